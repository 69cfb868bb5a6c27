/*
 * Turns the ad SDK's load event into a message on the given handler, so the handler's callback
 * reacts on the handler's own thread.
 */
package com.fenneza.shivawallpaper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the handler with message 123 (arg1 0) when the ad has loaded.
 */
class AdEventListener extends AdListener {
    final Handler handler;

    AdEventListener(Context ctx, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // obtainMessage sets this same handler as the target, so sendMessage delivers it to that
        // handler's callback.
        Message m = handler.obtainMessage(123);
        m.arg1 = 0;
        handler.sendMessage(m);
    }
}
