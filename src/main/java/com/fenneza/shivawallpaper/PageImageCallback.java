/*
 * Empty Picasso callback passed with each pager image load; the adapter argument is not kept.
 */
package com.fenneza.shivawallpaper;

/**
 * Both callbacks are empty, so neither success nor the other event has any effect.
 */
class PageImageCallback implements com.squareup.picasso.Callback {

    PageImageCallback(PagerActivity.ImagePagerAdapter adapter) {
    }

    @Override
    public void onError() {

    }
    @Override
    public void onSuccess() {}
};
