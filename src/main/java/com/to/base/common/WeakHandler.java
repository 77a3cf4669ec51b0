/*
 * Forwards each message to a callback held only through a WeakReference, so a pending message does
 * not keep the callback alive; once the callback has been collected, messages are dropped.
 */
package com.to.base.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<MessageCallback> callback;

    public interface MessageCallback {
        void onMessage(Message message);
    }

    /**
     * Binds to the calling thread's Looper, which the Handler constructor requires to exist.
     */
    public WeakHandler(MessageCallback back) {
        this.callback = new WeakReference<>(back);
    }

    public WeakHandler(Looper l, MessageCallback back) {
        super(l);
        this.callback = new WeakReference<>(back);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback cb = this.callback.get();
        if (!(cb == null || msg == null)) {
            cb.onMessage(msg);
        }
    }
}
