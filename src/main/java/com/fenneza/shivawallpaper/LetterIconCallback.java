/*
 * Picasso callback for MainActivity's second promo icon: success leaves the downloaded image, and
 * an error restores the bundled drawable in valentineLetterIcon.
 */
package com.fenneza.shivawallpaper;

import com.squareup.picasso.Callback;

/**
 * When the second promo icon cannot be loaded, the default icon is put back.
 */
class LetterIconCallback implements Callback {
    final MainActivity activity;

    LetterIconCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        activity.valentineLetterIcon.setImageResource(R.drawable.icon_tiger);
    }
}
