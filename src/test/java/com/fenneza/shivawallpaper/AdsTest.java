/*
 * Robolectric tests of the shared AdsApplication's ad flow: interstitial gating and the cooldown,
 * fallback choices, native ad pages in PagerActivity, the local interstitial, banner click
 * targets, store links and helper arithmetic. Every test works on the one instance from
 * getInstance and assigns the fields its assertions use. Started activities are read from the
 * shadow application, and main-looper time is advanced by hand so timers fire.
 */
package com.fenneza.shivawallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The singleton under test, the same object that production listeners and timers write to.
     */
    AdsApplication app;
    Activity act;
    /**
     * Joined with relative image names so loads use a file url and the assertions can compare
     * exact strings.
     */
    static final String BASE = "file:/ads/";

    @Before
    public void setUp() {
        app = AdsApplication.getInstance();
        // A plain activity that gives the ad calls a context; setup runs it through create, start
        // and resume.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs everything that falls due, which
     * is how CountDownTimer callbacks such as AdCooldownTimer's onFinish fire.
     */
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Gives the data uri of the next started activity when it has one, else its component
        // class name, and null when nothing started; each call consumes one intent.
        return i == null ? null : i.getData() != null ? i.getDataString() : i.getComponent().getClassName();
    }
    static Object model(View v) throws Exception { // what Glide was asked to load into v
        Object r = v.getTag();
        // Reads a private field named model from the request object stored in the view's tag, so
        // this depends on the image loader's internal class.
        Field f = r.getClass().getDeclaredField("model");
        f.setAccessible(true);
        return f.get(r);
    }
    /**
     * Wraps the values in a mutable ArrayList, because the application's lists are assigned from
     * it and some tests add to them.
     */
    @SafeVarargs static <T> ArrayList<T> list(T... a) { return new ArrayList<>(Arrays.asList(a)); }

    @Test
    public void interstitialShownOnSecondCallThenCooldown() {
        // The first call returns false but leaves an interstitial stored and ads still enabled;
        // the second call shows it and returns true.
        assertFalse(app.showInterstitial(act));
        Object first = app.interstitialAd;
        assertNotNull(first);
        assertTrue(app.adsEnabled);
        assertTrue(app.showInterstitial(act));
        Object second = app.interstitialAd;
        assertNotSame(first, second); // closing it loaded the next one
        assertTrue(app.interstitialAd.isLoaded());
        // Showing an ad turns ads off until the cooldown timer finishes.
        assertFalse(app.adsEnabled);
        app.localAdFiles.add("/ads/a.png");
        // While ads are off, forty maybeShowAd calls change nothing: the same interstitial stays
        // and no activity starts, even with a local file available.
        for (int i = 0; i < 40; i++) app.maybeShowAd(act, true);
        assertSame(second, app.interstitialAd);
        assertNull(next());
        // Ads are still off 17.9 seconds after the show and back on by 18.1 seconds, which places
        // the cooldown's end between the two.
        idle(17900);
        assertFalse(app.adsEnabled);
        idle(200);
        assertTrue(app.adsEnabled);
        // Once ads are enabled, repeated calls are expected to show something within 80 tries and
        // turn ads off again; the loop stops as soon as that happens.
        for (int i = 0; i < 80 && app.adsEnabled; i++) app.maybeShowAd(act, true);
        assertFalse(app.adsEnabled);
    }

    @Test
    public void fallbacksLocalAdOrStartAppAllStartCooldown() {
        app.showAd(act); // nothing ready, no local file: StartApp
        assertNull(next());
        // The fallback path also starts the cooldown.
        assertFalse(app.adsEnabled);
        app.localAdFiles.add("/ads/a.png");
        int opened = 0, declined = 0;
        // Repeats until both outcomes have been seen: with a local file present, showAd sometimes
        // opens AdsInterstitial and sometimes starts nothing next() can see, so the choice varies
        // between calls.
        for (int i = 0; i < 60 && (opened == 0 || declined == 0); i++) {
            // Clearing the interstitial and enabling ads each round forces the fallback path every
            // time.
            app.interstitialAd = null;
            app.adsEnabled = true;
            app.showAd(act);
            assertFalse(app.adsEnabled);
            String s = next();
            if (s == null) declined++;
            else { assertEquals(AdsInterstitial.class.getName(), s); opened++; }
        }
        assertTrue(opened > 0 && declined > 0);
        idle(17000); // a new cooldown replaces the running one
        app.startIdleTimer();
        // 17 seconds after the restart ads are still off, although 34 seconds have passed since
        // the last show, so the earlier timer did not end the cooldown.
        idle(17000);
        assertFalse(app.adsEnabled);
        idle(1100);
        // The restarted cooldown ends between 17 and 18.1 seconds after it began, consistent with
        // the first test.
        assertTrue(app.adsEnabled);
    }

    @Test
    public void nativeAdSlotsInPager() throws Exception {
        // Two ad slots and no wallpapers, so both pages go through the ad branch of
        // instantiateItem.
        app.imageIds = list(app.defaultId, app.defaultId);
        // A 1080 by 1920 screen is what gives the text sizes 48, 31 and 45 and the icon width of
        // 120 checked below.
        app.screenWidth = 1080;
        app.screenHeight = 1920;
        app.baseUrl = BASE;
        app.remoteNames = list("com.r");
        app.remoteUrls = list("r.png");
        PagerActivity p = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // Lets the pager's layout and posted work run so both pages are created.
        idle(50);
        assertEquals(2, p.pager.getChildCount());
        // The first page holds a plain ImageView loading BASE plus the first remote url, and
        // tapping it opens the first remote name's store link.
        View fallback = ((FrameLayout) p.pager.getChildAt(0)).getChildAt(0);
        assertEquals(ImageView.class, fallback.getClass());
        assertEquals(BASE + "r.png", model(fallback));
        fallback.performClick();
        assertEquals("market://details?id=com.r", next());
        // By the time both pages exist a native ad is stored, and the second page shows its
        // headline, body and call to action.
        assertNotNull(app.nativeAd);
        View ad = ((FrameLayout) p.pager.getChildAt(1)).getChildAt(0);
        TextView head = ad.findViewById(R.id.ad_headline), body = ad.findViewById(R.id.ad_body);
        TextView cta = ad.findViewById(R.id.ad_call_to_action);
        assertEquals(app.nativeAd.getHeadline(), head.getText().toString());
        assertEquals(app.nativeAd.getBody(), body.getText().toString());
        assertEquals(app.nativeAd.getCallToAction(), cta.getText().toString());
        assertEquals(48f, head.getTextSize(), 0);
        assertEquals(31f, body.getTextSize(), 0);
        assertEquals(45f, cta.getTextSize(), 0);
        for (int id : new int[]{R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars})
            assertEquals(View.INVISIBLE, ad.findViewById(id).getVisibility());
        assertEquals(120, ad.findViewById(R.id.ad_app_icon).getLayoutParams().width);
    }

    @Test
    public void nativeRecycleLayoutAndFailedInflateFallsBack() {
        app.screenWidth = 1440;
        app.screenHeight = 2560;
        // Loads a native ad directly so populateNativeAd has one without going through the pager.
        app.loadNativeAd(act);
        FrameLayout f = new FrameLayout(act);
        // A leftover child checks that populateNativeAd replaces the frame's content instead of
        // adding to it: the count stays at one.
        f.addView(new View(act));
        app.populateNativeAd(act, f, R.layout.ads_install_recycle);
        assertEquals(1, f.getChildCount());
        View ad = f.getChildAt(0);
        // On the 1440-wide screen the recycle layout gives a headline of 56, a body of 36 and an
        // icon width of 140.
        assertEquals(56f, ((TextView) ad.findViewById(R.id.ad_headline)).getTextSize(), 0);
        assertEquals(36f, ((TextView) ad.findViewById(R.id.ad_body)).getTextSize(), 0);
        assertEquals(140, ad.findViewById(R.id.ad_app_icon).getLayoutParams().width);
        app.populateNativeAd(act, f, R.layout.list_item); // not an ad view
        assertEquals(1, f.getChildCount());
        // A layout that is not an ad view makes populateNativeAd fall back to a single ImageView,
        // and remoteIndex stays 0.
        assertEquals(ImageView.class, f.getChildAt(0).getClass());
        assertEquals(0, app.remoteIndex);
    }

    @Test
    public void localInterstitialShowsNextFileAndCloses() throws Exception {
        // Starts from an empty list so indexes 0 and 1 map to the two files written below.
        app.localAdFiles = list();
        for (String n : new String[] {"a.png", "b.png"}) { // real small images, as the icon download saves them
            File f = new File(act.getFilesDir(), n);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            app.localAdFiles.add(f.getAbsolutePath());
        }
        app.localNames = list("com.a", "com.b");
        for (int k = 0; k < 2; k++) {
            Intent shown = null; // as the app opens it: showStartAppAd picks the local ad two times in three
            // Retries until showStartAppAd starts an activity, since some calls choose a different
            // ad.
            while (shown == null) {
                app.showStartAppAd(act);
                shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Builds the started AdsInterstitial from the captured intent, so its onCreate
            // advances the local index and loads the file.
            AdsInterstitial a = Robolectric.buildActivity(AdsInterstitial.class, shown).setup().get();
            // After the k-th opening the index is k, so openings go through the files in order:
            // a.png, then b.png.
            assertEquals(k, app.localIndex);
            ImageView img = a.findViewById(R.id.image);
            assertEquals(new File(app.localAdFiles.get(k)), model(img));
            for (int t = 0; t < 200 && img.getDrawable() == null; t++) { // Glide decodes off the main thread
                Thread.sleep(10);
                idle(10);
            }
            assertNotNull("the picture shows", img.getDrawable());
            img.performClick();
            // Tapping the picture opens the store link for the package name at the same index as
            // the file.
            assertEquals("market://details?id=" + app.localNames.get(k), next());
            a.findViewById(R.id.close).performClick();
            // Close finishes the activity, and the loop then opens the next local ad.
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void bannersNeedAdvancedIndexAndFallBackToWebStore() throws Exception {
        app.baseUrl = BASE;
        app.bannerNames = list("com.b0", "com.b1");
        app.bannerUrls = list("b0.png", "b1.png");
        app.remoteNames = list("com.r");
        app.remoteUrls = list("r.png");
        app.localAdFiles = list("/ads/a.png");
        ImageView b = new ImageView(act), r = new ImageView(act), l = new ImageView(act);
        app.loadBanner(b, act);
        app.loadRemoteBanner(r, act);
        app.loadLocalImage(l, act);
        // Until an index has been advanced, none of the three loaders attaches a click listener.
        assertFalse(b.hasOnClickListeners() || r.hasOnClickListeners() || l.hasOnClickListeners());
        app.advanceBannerIndex();
        app.advanceBannerIndex();
        app.loadBanner(b, act);
        // After two advances the banner loads the second entry's image.
        assertEquals(BASE + "b1.png", model(b));
        b.performClick();
        assertEquals("market://details?id=com.b1", next());
        // no app takes market://: the web store page opens instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getStoreUrl() + "com.b1"));
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        b.performClick();
        assertEquals(web.getDataString(), next());
    }

    @Test
    public void storeLinksScaleFileNamesAndRotation() {
        String[][] u = {{"market://details?id=", "http://play.google.com/store/apps/details?id="},
                {"amzn://apps/android?p=", "http://www.amazon.com/gp/mas/dl/android?p="},
                {"samsungapps://ProductDetail/", "http://www.samsungapps.com/appquery/appDetail.as?appId="}, {"", ""}};
        // Store codes 0 to 2 each pair an app link with a web link, and code 3 gives empty strings
        // for both.
        for (int s = 0; s < 4; s++) {
            app.store = s;
            assertEquals(u[s][0], app.getMarketUrl());
            assertEquals(u[s][1], app.getStoreUrl());
        }
        app.screenWidth = 1080;
        // At 1080 pixels wide, one unit scales to 1.5.
        assertEquals(1.5f, app.scale(1), 0);
        app.categoryIndex = 2;
        app.imageIds = list(5, 7);
        // The name uses the image id at the position, not the position itself: position 1 of ids 5
        // and 7 gives image_n7.jpg, and categoryIndex 2 does not appear in it.
        assertEquals("image_n7.jpg", app.getImageFileName(1));
        app.bannerNames = list("a", "b");
        app.remoteNames = list("a");
        int[] seq = {0, 1, 0};
        // With two banner names, three advances give 0, 1, 0, so the index wraps after the last
        // entry.
        for (int want : seq) { app.advanceBannerIndex(); assertEquals(want, app.bannerIndex); }
        app.advanceRemoteIndex();
        app.advanceRemoteIndex();
        // With a single remote name, any number of advances stays at 0.
        assertEquals(0, app.remoteIndex);
        app.advanceLocalIndex(); // empty list
        // Advancing over an empty local list leaves the index at 0 without throwing.
        assertEquals(0, app.localIndex);
    }
}
