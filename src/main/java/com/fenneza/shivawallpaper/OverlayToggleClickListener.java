/*
 * Page tap handler that reaches PagerActivity through the adapter's activity field and flips the
 * overlay, so taps alternate between showing and hiding it.
 */
package com.fenneza.shivawallpaper;

import android.view.View;

/**
 * A tap on a wallpaper page toggles the overlay of the pager's activity.
 */
class OverlayToggleClickListener implements View.OnClickListener {
    final PagerActivity.ImagePagerAdapter adapter;

    OverlayToggleClickListener(PagerActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.toggleOverlay();
    }
}
