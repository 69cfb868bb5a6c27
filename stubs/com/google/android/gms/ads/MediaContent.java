// Stand-in for the ad service's media content of a native ad: holds nothing.
package com.google.android.gms.ads;

public class MediaContent {
}
