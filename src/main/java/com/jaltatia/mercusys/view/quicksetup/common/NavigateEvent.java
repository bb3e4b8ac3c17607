/*
 * Carries a screen name and an optional Bundle over EventBus from the fragments here; the bundle
 * stays null with the one-argument constructor.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;

public class NavigateEvent {
    private String name;
    private Bundle bundle;

    public NavigateEvent(String name) {
        this.name = name;
    }

    public NavigateEvent(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getName() {
        return name;
    }
}
