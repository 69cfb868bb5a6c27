/*
 * Cancels whichever dialog the button belongs to, so it works for any alert; the activity argument
 * is not kept.
 */
package com.fenneza.shivawallpaper;

import android.content.DialogInterface;

/**
 * The OK button of the no-internet alert: cancels the alert.
 */
class NoInternetOkListener implements DialogInterface.OnClickListener {

    NoInternetOkListener(StartingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
