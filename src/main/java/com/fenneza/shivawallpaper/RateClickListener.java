package com.fenneza.shivawallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + activity.getPackageName())));
        }
    }
}
