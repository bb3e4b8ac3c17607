/*
 * Lifecycle observer with no callbacks, visible only within this package.
 */
package com.jaltatia.mercusys.Utils.delayhandler;

import androidx.lifecycle.LifecycleObserver;

class EmptyLifecycleObserver implements LifecycleObserver {
}
