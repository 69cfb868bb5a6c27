package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
        String pkg = app.localPaths.get(app.localIndex);
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getMarketUrl() + pkg)));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getStoreUrl() + pkg)));
        }
    }
}
