/*
 * Exercises MainActivity, the wallpaper grid, against the application singleton: each category's
 * title, column count and shuffled id list with ad slots; the adapter switching recycled cells
 * between image and native-ad content; the taps that start the viewer, the downloads screen and
 * store pages; and the offline alert. Tests write the singleton's fields directly, mostly before
 * start(), and then compare what the activity shows with them. The static helpers waitFor, resId,
 * offline and attentionThenOk are reused by ViewerTest.
 */
package com.fenneza.shivawallpaper;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {
    /**
     * Application singleton whose fields the tests set and then compare with what the activity
     * shows.
     */
    AdsApplication config;

    @Before
    public void setUp() {
        config = AdsApplication.getInstance();
        // Cleared before every test; tests that need a native ad put one into nativeAd by hand.
        config.adsEnabled = false;
    }

    /**
     * Runs MainActivity through create, start and resume, so everything done at creation has
     * already run against the current config.
     */
    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper 50 ms and sleeps 20 ms per round so background threads can post
     * their results. It gives up quietly after 200 rounds (10 s of looper time) and leaves the
     * caller's asserts to fail.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    /**
     * Resource id the view's current drawable was created from, which tells placeholder, fallback
     * and loaded images apart.
     */
    static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachCategoryGetsTitleColumnsAndShuffledIdsWithAdSlots() {
        for (int c = 0; c < 3; c++) { // one shared config: the list must be rebuilt, not appended to
            config.categoryIndex = c;
            MainActivity a = start();
            assertEquals(config.categoryNames[c], a.topText.getText().toString());
            // Category 1 lays out in two columns, the others in three.
            assertEquals(c == 1 ? 2 : 3, a.gridView.getNumColumns());
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < config.imageIds.size(); i++) {
                int id = config.imageIds.get(i);
                boolean ad = id == config.defaultId || id == config.fallbackId;
                // Every 19th slot after the first must hold an ad marker (defaultId or
                // fallbackId), and no other slot may; for example, in 40 entries only slots 19 and
                // 38 are ads.
                assertEquals("slot " + i, i > 0 && i % 19 == 0, ad);
                if (!ad) ids.add(id);
            }
            List<Integer> sorted = new ArrayList<>(ids);
            Collections.sort(sorted);
            // Ids left in ascending order count as not shuffled, so a shuffle that happened to
            // keep the order would also fail here.
            assertNotEquals(sorted, ids);
            assertEquals(config.imageCounts[c], sorted.size());
            // Once sorted, the ids must be exactly 1..imageCounts[c], so no id is lost or repeated
            // when the list is rebuilt.
            for (int i = 0; i < sorted.size(); i++) assertEquals(i + 1, (int) sorted.get(i));
        }
        // Startup with the default connectivity shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cellsLoadWallpapersOrHoldTheAd() {
        MainActivity a = start();
        // Set after start, so the adapter picks the ad up when getView runs.
        config.nativeAd = new UnifiedNativeAd();
        MainActivity.GridAdapter g = a.adapter;
        // Position 1 is an image cell: the image is shown, the ad layout is hidden and the loading
        // placeholder is in place.
        View v = g.getView(1, null, a.gridView);
        ImageView img = v.findViewById(R.id.image);
        ViewGroup ads = v.findViewById(R.id.ads_layout);
        assertEquals(VISIBLE, img.getVisibility());
        assertEquals(GONE, ads.getVisibility());
        assertEquals(R.drawable.loading2, resId(img));
        g.getView(19, v, a.gridView); // recycled image cell becomes an ad cell
        // The ad cell carries no click listener, so tapping it starts nothing.
        assertFalse(v.hasOnClickListeners());
        assertEquals(GONE, img.getVisibility());
        assertEquals(VISIBLE, ads.getVisibility());
        TextView h = ads.findViewById(R.id.ad_headline);
        assertEquals("Sample ad", h.getText().toString());
        // The grid's ad headline is 28 px.
        assertEquals(28f, h.getTextSize(), 0);
        View kept = ads.getChildAt(0);
        // After the unit id changes, rebinding an ad cell keeps the ad view already in the layout
        // instead of replacing it.
        config.nativeAdUnitId = "0";
        g.getView(38, v, a.gridView);
        assertSame(kept, ads.getChildAt(0));
        // A fresh ad cell built with unit id "0" holds an ImageView instead of a native ad view.
        View f = ((ViewGroup) g.getView(38, null, a.gridView).findViewById(R.id.ads_layout)).getChildAt(0);
        assertTrue(f instanceof ImageView);
        // Rebinding the same view to an image position restores the image and hides the ad layout.
        g.getView(2, v, a.gridView);
        assertEquals(VISIBLE, img.getVisibility());
        assertEquals(GONE, ads.getVisibility());
    }

    @Test
    public void tapsOpenViewerDownloadsPromosAndMenuFinishes() {
        // Promo titles and packages are read from indexes 2 and 3 of the config when the activity
        // is created.
        config.titles[2] = "G";
        config.titles[3] = "L";
        config.imageNames[2] = "p.g";
        config.imageNames[3] = "p.l";
        MainActivity a = start();
        ShadowActivity s = shadowOf(a);
        View cell = a.adapter.getView(5, null, a.gridView);
        cell.performClick();
        Intent i = s.getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), i.getComponent().getClassName());
        // The tapped grid position reaches the viewer as the pagePosition extra.
        assertEquals(5, i.getIntExtra("pagePosition", -1));
        a.downloadButton.performClick();
        assertEquals(DownloadGrid.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        assertEquals("G", a.valentineGifText.getText().toString());
        // Each promo icon shows the loader drawable until its image fetch ends.
        assertEquals(R.drawable.loader, resId(a.valentineGifIcon));
        // Waits until both icon fetches have ended, after which the icons show fallback drawables
        // instead of loaded images.
        waitFor(() -> resId(a.valentineGifIcon) != R.drawable.loader && resId(a.valentineLetterIcon) != R.drawable.loader);
        // the cell's "" address has failed too: its placeholder stays, no crash
        assertEquals(R.drawable.loading2, resId(cell.findViewById(R.id.image)));
        assertEquals(R.drawable.icon_krishna_hd, resId(a.valentineGifIcon));
        assertEquals(R.drawable.icon_tiger, resId(a.valentineLetterIcon));
        a.valentineGif.performClick();
        // Each promo tap opens the store page for the package set above.
        assertEquals("market://details?id=p.g", s.getNextStartedActivity().getDataString());
        a.valentineLetter.performClick();
        assertEquals("market://details?id=p.l", s.getNextStartedActivity().getDataString());
        a.menuIcon.performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Removes both the mobile and the Wi-Fi network info from the shadow connectivity service, so
     * any later connectivity check sees no network; it must run before the activity is built.
     */
    static void offline() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    /**
     * Checks that the newest alert is titled Attention, presses its positive button and idles the
     * looper so the dismissal is processed before the assert.
     */
    static void attentionThenOk() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(d).getTitle().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void offlineShowsAttention() {
        offline();
        start();
        attentionThenOk();
    }
}
