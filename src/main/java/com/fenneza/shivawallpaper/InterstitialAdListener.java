/*
 * Keeps one interstitial ready: once the shown ad is closed, the application loads a fresh one for
 * the same activity.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed.
 */
class InterstitialAdListener extends AdListener {
    final AdsApplication app;
    final Activity activity;

    InterstitialAdListener(AdsApplication app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        app.loadInterstitial(activity);
    }
}
