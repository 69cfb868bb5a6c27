// Stand-in for the second ad network's ads: shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {}

    public static void disableAutoInterstitial() {}
}
