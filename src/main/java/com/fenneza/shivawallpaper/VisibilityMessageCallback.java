package com.fenneza.shivawallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityMessageCallback implements Handler.Callback {
    final PagerActivity activity;

    VisibilityMessageCallback(PagerActivity pagerActivity) {
        this.activity = pagerActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message code 123 acts. Returning false lets the Handler process the message too.
        if (msg.what == 123) {
            this.activity.overlayView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
