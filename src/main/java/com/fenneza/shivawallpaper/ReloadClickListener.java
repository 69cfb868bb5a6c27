package com.fenneza.shivawallpaper;

import android.view.View;

/**
 * The field holds the pager adapter; a tap toggles the overlay on that adapter's activity.
 */
class ReloadClickListener implements View.OnClickListener {
    final PagerActivity.ImagePagerAdapter activity;

    ReloadClickListener(PagerActivity.ImagePagerAdapter _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // the adapter's enclosing activity
        this.activity.activity.toggleOverlay();
    }
}
