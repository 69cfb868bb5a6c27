/*
 * On a tap, reads remoteNames at the shared remoteIndex, so it opens whichever remote entry is
 * current then, through BannerClickListener's store-then-web helper.
 */
package com.fenneza.shivawallpaper;

import android.content.Context;
import android.view.View;

/**
 * Opens the store page of the remote banner at remoteIndex.
 */
class RemoteBannerClickListener implements View.OnClickListener {
    final AdsApplication app;
    final Context ctx;

    RemoteBannerClickListener(AdsApplication app, Context ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        BannerClickListener.openStorePage(app, ctx, app.remoteNames.get(app.remoteIndex));
    }
}
