/*
 * Its constructor attaches an observer with no callbacks to the owner's lifecycle, but returns
 * early on null arguments or an owner already in the DESTROYED state. mark queries the
 * elapsed-realtime clock.
 */
package com.jaltatia.mercusys.Utils.timerecorder;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class TimeRecorder {

    public interface Callback {
    }

    public TimeRecorder(LifecycleOwner owner, final Callback callback) {
        if (owner == null || callback == null) {
            return;
        }

        // skip owners that have already been destroyed
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            return;
        }

        owner.getLifecycle().addObserver(new LifecycleObserver() {
        });
    }

    public void mark() {
        // elapsedRealtime counts from boot and includes time spent in deep sleep.
        SystemClock.elapsedRealtime();
    }
}
