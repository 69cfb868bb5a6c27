/*
 * Keeps app-wide state as a singleton: screen metrics for scaling, wallpaper category arrays, ad
 * unit ids and rotating lists of banner, remote and local ads. Ad requests flow from maybeShowAd
 * or showAdRandomly into showInterstitial and then showStartAppAd, which tries the local
 * AdsInterstitial screen before the StartApp network. Each display path calls startIdleTimer,
 * which clears adsEnabled so maybeShowAd stays silent until it is set again. populateNativeAd
 * renders the current native ad, or a remote banner as a fallback, and requests the next native ad
 * each time. The advance methods must run before the banner loaders read their indexes.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class AdsApplication extends Application {

    UnifiedNativeAd
            nativeAd;
    /**
     * The defaults of 720 by 1280 equal the design baseline, so until real metrics are stored
     * every scaled size equals its unscaled value.
     */
    public int screenHeight = 1280;
    public int screenWidth = 720;
    public int currentStyle = 0;
    public int textSize = 25;
    public String[] imageNames = new String[4];
    public String[] imageUrls = new String[4];
    public String[] titles = new String[4];
    public ArrayList<Integer> imageIds = new ArrayList<>();
    public java.util.ArrayList<String> imageTitles = new ArrayList<>();
    public int defaultId = 9999;
    public int fallbackId = 9998;
    /**
     * imageCounts, imagePrefixes and categoryNames are parallel arrays indexed by categoryIndex;
     * index 1, for example, pairs prefix s with a count of 400.
     */
    int[] imageCounts = { 221, 400, 117 };
    String[] imagePrefixes = { "a", "s", "n" };
    String[] categoryNames = { "Shivay Wallpaper", "Mahakal Status", "Shivay Neon Wallpaper" };
    int categoryIndex = 0;
    public String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public String nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
    /**
     * This is the gate read by maybeShowAd; startIdleTimer clears it after each ad display, and
     * nothing in this class sets it back to true.
     */
    boolean adsEnabled = true;
    CountDownTimer idleTimer = null;
    InterstitialAd interstitialAd = null;
    /**
     * Rotation indices start at -1 so the first advance call yields 0; reading a list before any
     * advance means get(-1), which the loaders catch.
     */
    int bannerIndex = -1;
    public ArrayList<String> bannerNames = new ArrayList<>();
    public ArrayList<String> bannerUrls = new ArrayList<>();
    public String baseUrl = "";
    int localIndex = -1;
    public ArrayList<String> localNames = new ArrayList<>();
    public ArrayList<String> localUrls = new ArrayList<>();
    public ArrayList<String> localAdFiles = new ArrayList<>();
    int remoteIndex = -1;
    public ArrayList<String> remoteNames = new ArrayList<>();
    public ArrayList<String> remoteUrls = new ArrayList<>();
    public ArrayList<String> smallNativeNames = new ArrayList<>();
    public ArrayList<String> smallNativeUrls = new ArrayList<>();
    public String secretKey;
    int store = 0;
    /**
     * Set in onCreate to the application object the system creates, so getInstance returns that
     * object once the app has started.
     */
    public static AdsApplication instance;
    static boolean prevAdPopped;
    public Typeface typeface;
    static SharedPreferences prefs;
    String imageUrlCache = "";
    public static AdsApplication getInstance() {
        if(instance==null)
            instance = new AdsApplication();
        return instance;
    }

    /**
     * Scales a size designed for a 720-pixel-wide screen to the current width: with screenWidth
     * 1080, scale(40) gives 40 * 1080 / 720 = 60.
     */
    public float scale(float original) {
        return original * screenWidth / 720;
    }


    /**
     * Tries a loaded interstitial first and falls back to the local or StartApp path only when
     * none was shown; exceptions are swallowed so ad failures never reach the caller.
     */
    public void showAd(Activity ctx) {
        try {
            if (!showInterstitial(ctx)) {
                showStartAppAd(ctx);
            }
        } catch (Exception e) { }
    }

    public boolean tryShowLocalAd(Activity ctx) {
        // Skips the local ad on roughly one call in three (when nextInt(3) returns 1), letting the
        // caller fall through to the network ad.
        if (new Random().nextInt(3) == 1) {
            return false;
        }
        // A local ad needs at least one downloaded file; the AdsInterstitial screen opens only
        // when localAdFiles has entries.
        if (this.localAdFiles == null || this.localAdFiles.size() <= 0) {
            return false;
        }
        ctx.startActivity(new Intent(ctx, AdsInterstitial.class));
        // Starting the cooldown here keeps maybeShowAd from stacking another ad right after this
        // one.
        startIdleTimer();
        return true;
    }

    public void showStartAppAd(Activity ctx) {
        try {
            if (!this.tryShowLocalAd(ctx)) {
                // The StartApp ad is the last fallback, and it is also used when the local attempt
                // throws.
                StartAppAd.showAd(ctx);
                startIdleTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StartAppAd.showAd(ctx);
            startIdleTimer();
        }
    }

    public void loadInterstitial(Activity ctx) {
        try {
            // Each call replaces any earlier InterstitialAd object, dropping its load result; the
            // listener receives both this application and the activity.
            this.interstitialAd = new InterstitialAd(ctx);
            this.interstitialAd.setAdUnitId(this.interstitialAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
            this.interstitialAd.setAdListener(new InterstitialAdListener(this, ctx));
        } catch (Exception e) { }
    }

    /**
     * Steps through remoteNames cyclically: with three names the index goes 0, 1, 2, 0. With an
     * empty list it becomes 0, and a later get(0) throws, which loadRemoteBanner catches.
     */
    public void advanceRemoteIndex() {
        remoteIndex ++;
        if (remoteIndex >= remoteNames.size())
            remoteIndex = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishing the instance first makes getInstance usable even if the SDK setup below
        // fails.
        instance = this;

        // Failures in push notification setup are ignored so they cannot stop the app from
        // starting.
        try {
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        } catch (Exception e) { }

        try {
            // Installs a VM policy built with no checks enabled, replacing whatever VM policy was
            // active.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The file name comes from the app_name string.
        prefs = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefs.edit();
    }


    /**
     * Builds an image URL from a decrypted template that is read once from assets and cached in
     * imageUrlCache. An empty cache means not yet loaded, so a read or decrypt that yields an
     * empty string is retried on every call. The template's placeholder is replaced with the
     * category prefix and image id: with categoryIndex 1 and imageIds.get(index) equal to 42, it
     * becomes s%20(42.
     */
    public String buildImageUrl(Context ctx, int index) {
        if (imageUrlCache.equals(""))
            imageUrlCache = decryptValue(readArrayJson(ctx));
        return imageUrlCache.replace("a%20(JAINEX", imagePrefixes[categoryIndex] + "%20(" + imageIds.get(index));
    }

    public void loadNativeAd(Context ctx) {
        // The loaded ad goes to NativeAdLoadedListener and load events go to AdEventListener;
        // populateNativeAd reads the nativeAd field when rendering.
        AdLoader.Builder builder = new AdLoader.Builder(ctx, this.nativeAdUnitId);
        builder.forUnifiedNativeAd(
                new NativeAdLoadedListener(this));

        // Set ad loader options.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        // Video native ads start muted through these options.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(
                new AdEventListener(ctx, new Handler())).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the whole array.json asset as UTF-8 text, sizing the buffer from available(); an
     * IOException gives an empty string instead of throwing.
     */
    public String readArrayJson(Context ctx) {
        String json = null;
        try {
            InputStream is = ctx.getAssets().open("array.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Builds a local file name from the category prefix and the image id: categoryIndex 2 with id
     * 7 gives image_n7.jpg.
     */
    public String getImageFileName(int index) {
        return "image_" + imagePrefixes[categoryIndex] + imageIds.get(index).intValue() + ".jpg";
    }

    /**
     * Cycles localIndex over localAdFiles, wrapping to 0 after the last file.
     */
    public void advanceLocalIndex() {
        localIndex ++;
        if (localIndex >= localAdFiles.size())
            localIndex = 0;
    }

    /**
     * Decrypts with secretKey; any exception is logged and an empty string is returned, so callers
     * see a failure only as an empty result.
     */
    public String decryptValue(String orig) {
        String toRet = "";
        try {
            toRet = CryptoUtil.decrypt(secretKey, orig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toRet;
    }

    /**
     * Maps store codes 0 to 2 to web URL prefixes, each ending in an id parameter; any other code
     * gives an empty string.
     */
    public String getStoreUrl() {
        if (store == 0)
            return "http://play.google.com/store/apps/details?id=";
        if (store == 1)
            return "http://www.amazon.com/gp/mas/dl/android?p=";
        if (store == 2)
            return "http://www.samsungapps.com/appquery/appDetail.as?appId=";
        return "";
    }

    /**
     * Uses the same store codes as getStoreUrl but returns app-scheme prefixes that open a store
     * app directly.
     */
    public String getMarketUrl() {
        if (store == 0)
            return "market://details?id=";
        if (store == 1)
            return "amzn://apps/android?p=";
        if (store == 2)
            return "samsungapps://ProductDetail/";
        return "";
    }

    /**
     * Cycles bannerIndex over bannerNames like the other advance methods, wrapping to 0.
     */
    public void advanceBannerIndex() {
        bannerIndex ++;
        if (bannerIndex >= bannerNames.size())
            bannerIndex = 0;
    }

    /**
     * Only a connected mobile or Wi-Fi network counts as online; any other network counts as
     * offline, and a null context gives false.
     */
    public boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true only when a loaded interstitial was shown. An absent or still-loading ad, or a
     * failure, starts a fresh load so a later call can succeed, and the caller must supply another
     * ad this time.
     */
    public boolean showInterstitial(Activity ctx) {
        boolean toRet = false;
        try {
            if (this.interstitialAd != null) {
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    toRet = true;
                    startIdleTimer();
                } else {
                    loadInterstitial(ctx);
                }
            } else
                loadInterstitial(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            loadInterstitial(ctx);
        }
        return toRet;
    }

    /**
     * Cancels any running cooldown before starting a new one, so each new ad restarts the
     * countdown and two timers never run at once.
     */
    public void startIdleTimer() {
        try {
            if (this.idleTimer != null) {
                this.idleTimer.cancel();
                this.idleTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This blocks maybeShowAd during the cooldown; the timer runs for 18000 ms and ticks every
        // 1000 ms.
        adsEnabled = false;
        this.idleTimer = new AdCooldownTimer(this, 18000, 1000).start();
    }

    /**
     * Loads the remote banner at remoteIndex, prefixed with baseUrl, center-cropped into the view,
     * and makes the view clickable. remoteIndex must have been advanced at least once, as
     * showFallbackImage does, because -1 is out of range.
     */
    public void loadRemoteBanner(ImageView imageView, Context ctx) {
        try {
            Glide.with(ctx)
                    .load(this.baseUrl + this.remoteUrls.get(this.remoteIndex))
                    .centerCrop()
                    .into(imageView);
            imageView.setOnClickListener(new RemoteBannerClickListener(this, ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing while the cooldown is active and acts on about half of the remaining calls. Of
     * those, one third go through showAdRandomly and two thirds through showAd, so roughly 1 call
     * in 6 takes the random path and 1 in 3 the interstitial-first path.
     */
    public void maybeShowAd(Activity ctx, boolean localFiles) {
        if (adsEnabled == false)
            return;
        Random rnd = new Random();
        if (rnd.nextInt(2) != 1)
            return;
        if (rnd.nextInt(3) < 1) {
            showAdRandomly(ctx);
        } else {
            showAd(ctx);
        }
    }

    /**
     * Renders nativeAd into ad_frame with the given layout, or falls back to a remote banner image
     * when there is no ad or rendering throws. Both paths end by requesting a new native ad, so a
     * fresh one is asked for on every call.
     */
    public void populateNativeAd(Context ctx, FrameLayout ad_frame, int layout) {
        try {
            if (this.nativeAd != null) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(ctx)
                        .inflate(layout, null);
                // Locate the view that will hold the icon for the app
                ImageView imgIcon = adView.findViewById(R.id.ad_app_icon);
                // Locate the view that will hold the headline for the ad
                TextView txtHead = adView.findViewById(R.id.ad_headline);
                // Locate the view that will hold the body for the ad
                TextView txtBody = adView.findViewById(R.id.ad_body);
                // Locate the view that will hold the price for the ad
                TextView txtPrice = adView.findViewById(R.id.ad_price);
                // Locate the view that will hold the call to action for the ad
                Button button = adView.findViewById(R.id.ad_call_to_action);

                // Sizes are integer-scaled from the 720 by 1280 baseline: on a 1080 by 1920 screen
                // the headline is 32 * 1080 / 720 = 48 px and the button is 100 * 1920 / 1280 =
                // 150 px tall. Other layouts keep their XML sizes.
                if (layout == R.layout.ads_install) {
                    txtHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, (32 * this.screenWidth) / 720);
                    txtBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, (21 * this.screenWidth) / 720);
                    txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (25 * this.screenWidth) / 720);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (25 * this.screenWidth) / 720);

                    LinearLayout.LayoutParams lp_2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (this.screenHeight * 100) / 1280
                    );
                    button.setLayoutParams(lp_2);
                    // This later call sets the button text size that applies, 30 scaled units, and
                    // replaces the one set above.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * this.screenWidth) / 720);
                    // The icon is square, and both sides come from the screen height: 80 * 1280 /
                    // 1280 = 80 px at the baseline.
                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                            (this.screenHeight * 80) / 1280,
                            (this.screenHeight * 80) / 1280
                    );

                    iconLp.leftMargin = (5 * this.screenWidth) / 720;
                    iconLp.rightMargin = (5 * this.screenWidth) / 720;
                    imgIcon.setLayoutParams(iconLp);
                } else if (layout == R.layout.ads_install_recycle) {
                    txtHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, (28 * this.screenWidth) / 720);
                    txtBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, (18 * this.screenWidth) / 720);
                    txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (25 * this.screenWidth) / 720);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (23 * this.screenWidth) / 720);

                    LinearLayout.LayoutParams lp_2 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (this.screenHeight * 70) / 1280
                    );
                    button.setLayoutParams(lp_2);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (30 * this.screenWidth) / 720);
                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                            (this.screenHeight * 70) / 1280,
                            (this.screenHeight * 70) / 1280
                    );

                    imgIcon.setLayoutParams(iconLp);
                }
                // Failures in media and video setup are logged and skipped so the text assets
                // below still get filled.
                try {
                    VideoController vc = nativeAd.getVideoController();
                    vc.setVideoLifecycleCallbacks(new NativeVideoCallbacks(this));
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    adView.setMediaView(mediaView);
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Replacing the frame's children keeps only one ad view in it across repeated
                // calls.
                ad_frame.removeAllViews();
                ad_frame.addView(adView);
                // Register the view used for each individual asset.

                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

                // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());


                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
                // check before trying to display them.
                if (nativeAd.getIcon() == null) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the layout does not
                    // shift.
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }


                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }


                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                // Assign native ad object to the native view.
                adView.setNativeAd(nativeAd);
            } else {
                // With no native ad yet, a rotating remote banner fills the frame instead.
                showFallbackImage(ctx, ad_frame, layout);
            }
            loadNativeAd(ctx);

        } catch (Exception ex) {
            ex.printStackTrace();
            showFallbackImage(ctx, ad_frame, layout);
            loadNativeAd(ctx);
        }
    }

    /**
     * Half the time this tries an interstitial before the StartApp path; otherwise it goes
     * straight to showStartAppAd.
     */
    public void showAdRandomly(Activity ctx) {
        try {
            int action = new Random().nextInt(2);
            if (action == 1) {
                if (!showInterstitial(ctx))
                    showStartAppAd(ctx);
            } else {
                showStartAppAd(ctx);
            }
        } catch (Exception e) { }
    }

    /**
     * Uses bannerIndex as it stands, so advanceBannerIndex must run first; any failure, including
     * an out-of-range index, is silently ignored.
     */
    public void loadBanner(ImageView banner, Context ctx) {
        try {
            Glide.with(ctx)
                    .load(this.baseUrl + this.bannerUrls.get(this.bannerIndex))
                    .centerCrop()
                    .into(banner);
            banner.setOnClickListener(new BannerClickListener(this, ctx));
        } catch (Exception e) { }
    }

    /**
     * Loads the local ad file at localIndex from disk without cropping and attaches a click
     * listener; errors are logged.
     */
    public void loadLocalImage(ImageView banner, Activity ctx) {
        try {
            Glide.with(ctx)
                    .load(new File(this.localAdFiles.get(this.localIndex)))
                    .into(banner);
            banner.setOnClickListener(new LocalAdClickListener(this, ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the frame, adds a plain ImageView and shows the next remote banner in it, advancing
     * remoteIndex on each call so banners rotate.
     */
    public void showFallbackImage(Context ctx, FrameLayout ad, int layout) {
        try {
            ad.removeAllViews();
            ImageView img = new ImageView(ctx);
            ad.addView(img);
            advanceRemoteIndex();
            loadRemoteBanner(img, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
