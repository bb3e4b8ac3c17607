/*
 * Handler that forwards each message to a callback held through a weak reference, and drops
 * messages once it is marked destroyed or once the callback has been garbage collected.
 */
package com.jaltatia.mercusys.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private boolean ignoreMessages = false;
    
    /**
     * Set by the owner when it is destroyed and checked before every dispatch.
     */
    public boolean destroyed;
    
    private WeakReference<HandlerCallback> listenerRef;
    
    public SafeHandler(HandlerCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }
    
    @Override
    public void handleMessage(Message msg) {
        if(ignoreMessages || destroyed) {
            return;
        }
        
        HandlerCallback listener = listenerRef.get();
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
    
    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
