/*
 * Exit dialog's rating button: opens the store page for this app's own package, using the store
 * links of the activity's settings object.
 */
package com.fenneza.shivawallpaper;

import android.view.View;

/**
 * The exit dialog's Rate button: opens this app's store page.
 */
class RateClickListener implements View.OnClickListener {
    final StartingActivity activity;

    RateClickListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BannerClickListener.openStorePage(activity.settings, activity, activity.getPackageName());
    }
}
