/*
 * Handler callback that makes StartingActivity's adBar visible on any message, whatever its what
 * code; returning false lets the Handler's own handleMessage run afterwards.
 */
package com.fenneza.shivawallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A message from the banner's listener shows the ad bar.
 */
class MessageCallback implements Handler.Callback {
    final StartingActivity activity;

    MessageCallback(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        activity.adBar.setVisibility(View.VISIBLE);
        return false;
    }
}
