/*
 * Video lifecycle callbacks that override nothing, so every callback keeps its inherited body; the
 * application argument is not kept.
 */
package com.fenneza.shivawallpaper;

import com.google.android.gms.ads.VideoController;

class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {

    NativeVideoCallbacks(AdsApplication app) {
    }
}
