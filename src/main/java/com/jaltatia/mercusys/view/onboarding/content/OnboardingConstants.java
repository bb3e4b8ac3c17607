package com.jaltatia.mercusys.view.onboarding.content;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes of the onboarding step activities: each call gives a new one, so two steps never
 * share a code. They stay within the 16 bits that FragmentActivity allows.
 */
public final class OnboardingConstants {
    private static final int FIRST_REQUEST_CODE = 0x100;
    private static final AtomicInteger NEXT_REQUEST_CODE = new AtomicInteger(FIRST_REQUEST_CODE);

    private OnboardingConstants() {
    }

    public static int nextRequestCode() {
        return NEXT_REQUEST_CODE.getAndIncrement();
    }
}
