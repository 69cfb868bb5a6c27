/*
 * Sends the user to a store page for a promoted package: the click reads the name at the shared
 * bannerIndex, and openStorePage, which other listeners reuse, tries the store app's link before
 * the web link.
 */
package com.fenneza.shivawallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the banner at bannerIndex.
 */
class BannerClickListener implements View.OnClickListener {
    final AdsApplication app;
    final Context ctx;

    BannerClickListener(AdsApplication app, Context ctx) {
        this.app = app;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        // The name is looked up when the tap happens, so it follows bannerIndex as it is at that
        // moment.
        openStorePage(app, ctx, app.bannerNames.get(app.bannerIndex));
    }

    /** Opens a package's page in the store app, or on the web when no store app takes the link. */
    static void openStorePage(AdsApplication app, Context ctx, String pkg) {
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getMarketUrl() + pkg)));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getStoreUrl() + pkg)));
        }
    }
}
