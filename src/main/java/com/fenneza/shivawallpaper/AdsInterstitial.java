/*
 * Full-screen activity for the app's own local ads: on creation it moves the shared local index
 * forward, loads the image at that index into the view, and makes the close button finish the
 * activity.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The local full-screen ad: shows the next local image; the close button finishes it.
 */
public class AdsInterstitial extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_interstitial);
        AdsApplication app = AdsApplication.getInstance();
        // The index moves before the load, so both the picture and its tap target follow the new
        // index.
        app.advanceLocalIndex();
        app.loadLocalImage(findViewById(R.id.image), this);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
