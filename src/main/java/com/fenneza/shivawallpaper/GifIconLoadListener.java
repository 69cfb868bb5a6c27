/*
 * Picasso callback for StartingActivity's gifIcon: success changes nothing, and on error the
 * bundled drawable replaces what the failed request left.
 */
package com.fenneza.shivawallpaper;

import com.squareup.picasso.Callback;

/**
 * On a failed load the first promo tile gets its default icon back.
 */
class GifIconLoadListener implements Callback {
    final StartingActivity activity;

    GifIconLoadListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        activity.gifIcon.setImageResource(R.drawable.icon_ganesha_4k);
    }
}
