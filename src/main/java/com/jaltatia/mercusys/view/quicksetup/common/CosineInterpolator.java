/*
 * Eases an animation from 0 to 1 using the signed square root of a half cosine wave, so inputs 0,
 * 0.5 and 1 map to 0, 0.5 and 1.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.view.animation.AccelerateDecelerateInterpolator;

public class CosineInterpolator extends AccelerateDecelerateInterpolator {
    @Override
    public float getInterpolation(float input) {
        double cos = Math.cos((input + 1) * Math.PI);
        return (((float) (cos >= 0.0d ? Math.sqrt(cos) : -Math.sqrt(-cos))) / 2.0f) + 0.5f;
    }
}
