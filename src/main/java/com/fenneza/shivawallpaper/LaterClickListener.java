/*
 * Handles the exit dialog's second button by dismissing the activity's exitDialog and leaving the
 * activity running.
 */
package com.fenneza.shivawallpaper;

import android.view.View;

/**
 * The exit dialog's Later button: dismisses the dialog.
 */
class LaterClickListener implements View.OnClickListener {
    final StartingActivity activity;

    LaterClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
