/*
 * A LiveData whose observers receive each set value at most once. setValue raises a shared pending
 * flag, and each observer's wrapper delivers only if it clears that flag first.
 */
package app.setup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.log.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
public class SingleLiveEvent<T> extends MediatorLiveData<T> {

    private final AtomicBoolean hasPendingValue = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasObservers()) {
            AppLog.debug("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Deliver each value at most once
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // The flag is shared, so with several observers only the first wrapper to run
                // delivers the value.
                if (hasPendingValue.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        hasPendingValue.set(true);
        super.setValue(value);
    }

    /**
     * Emits a null value.
     */
    public void clear() {
        // setValue raises the flag, so the null is delivered once like any other value.
        setValue(null);
    }
}
