package com.fenneza.shivawallpaper;

/**
 * Both callbacks are empty, so neither success nor the other event has any effect.
 */
class AdCallbackAdapter implements com.squareup.picasso.Callback {

    AdCallbackAdapter(PagerActivity.ImagePagerAdapter _activity) {
    }

    @Override
    public void onError() {

    }
    @Override
    public void onSuccess() {}
};
