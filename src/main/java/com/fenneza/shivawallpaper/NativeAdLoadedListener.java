/*
 * Each ad the loader delivers overwrites the one before in the shared application field; nothing
 * else happens on load.
 */
package com.fenneza.shivawallpaper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the loaded native ad for the next populateNativeAd.
 */
class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdsApplication app;

    NativeAdLoadedListener(AdsApplication app) {
        this.app = app;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        app.nativeAd = ad;
    }
}
