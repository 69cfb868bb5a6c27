package com.fenneza.shivawallpaper;

/**
 * Both callbacks are empty, so neither success nor the other event has any effect.
 */
class AdCallbackAdapter implements d.f.a.j {

    AdCallbackAdapter(PagerActivity.ImagePagerAdapter _activity) {
    }

    @Override
    public void a() {

    }
    @Override
    public void onSuccess() {}
};
