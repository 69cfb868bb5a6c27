/*
 * On a tap, reads localNames at the shared localIndex and opens that package through
 * BannerClickListener's helper, which tries the store app first and the web after.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.view.View;

/**
 * Opens the store page of the local ad at localIndex.
 */
class LocalAdClickListener implements View.OnClickListener {
    final AdsApplication app;
    final Activity ctx;

    LocalAdClickListener(AdsApplication app, Activity ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        BannerClickListener.openStorePage(app, ctx, app.localNames.get(app.localIndex));
    }
}
