/*
 * Closes the dialog when its button is clicked; the activity passed in is not kept.
 */
package com.fenneza.shivawallpaper;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(PagerActivity pagerActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
