package com.fenneza.shivawallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
        String pkg = app.remoteNames.get(app.remoteIndex);
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getMarketUrl() + pkg)));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getStoreUrl() + pkg)));
        }
    }
}
