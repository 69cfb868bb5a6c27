/*
 * Reads exitDialog from the activity when tapped, dismissing it before finishing, so the dialog
 * must exist before the button can be used.
 */
package com.fenneza.shivawallpaper;

import android.view.View;

/**
 * The exit dialog's Exit button: dismisses the dialog and finishes the activity.
 */
class ExitClickListener implements View.OnClickListener {
    final StartingActivity activity;

    ExitClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
