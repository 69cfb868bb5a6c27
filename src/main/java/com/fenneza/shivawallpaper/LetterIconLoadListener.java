/*
 * Picasso callback for StartingActivity's letterIcon: success changes nothing, and on error the
 * bundled drawable replaces what the failed request left.
 */
package com.fenneza.shivawallpaper;

import com.squareup.picasso.Callback;

/**
 * On a failed load the second promo tile gets its default icon back.
 */
class LetterIconLoadListener implements Callback {
    final StartingActivity activity;

    LetterIconLoadListener(StartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        activity.letterIcon.setImageResource(R.drawable.icon_skull);
    }
}
