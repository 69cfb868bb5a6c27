/*
 * Picasso callback for MainActivity's first promo icon: success leaves the downloaded image, and
 * an error puts the bundled drawable back into valentineGifIcon.
 */
package com.fenneza.shivawallpaper;

import com.squareup.picasso.Callback;

/**
 * When the first promo icon cannot be loaded, the default icon is put back.
 */
class GifIconCallback implements Callback {
    final MainActivity activity;

    GifIconCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        activity.valentineGifIcon.setImageResource(R.drawable.icon_krishna_hd);
    }
}
