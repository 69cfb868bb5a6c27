/*
 * Covers PagerActivity, the full-screen wallpaper pager: opening at a chosen position with image
 * and native-ad pages, an overlay driven by taps, a timer and banner loads, the offline alert, and
 * the two share tasks that save a wallpaper and then start a chooser. setUp appends four ids to
 * the shared imageIds, one of them the ad marker, and serves a fixed four-byte JPEG at /w.jpg on a
 * loopback port. Tests run the share tasks on that URL directly. Saved files are checked through
 * DownloadGrid, whose grid grows by one cell after a save.
 */
package com.fenneza.shivawallpaper;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static com.fenneza.shivawallpaper.CategoryGridTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static final byte[] JPG = {1, 2, 3, 4};
    AdsApplication config;
    HttpServer server;
    String url;

    @Before
    public void setUp() throws Exception {
        config = AdsApplication.getInstance();
        config.adsEnabled = false;
        // The pager is expected to have exactly these four pages, so the list must start each test
        // empty; position 2 holds defaultId and becomes the ad page.
        config.imageIds.addAll(Arrays.asList(3, 8, config.defaultId, 4));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/w.jpg", x -> {
            x.sendResponseHeaders(200, JPG.length);
            x.getResponseBody().write(JPG);
            x.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/w.jpg";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Passes the position in the pagePosition extra, the same way a grid tap does.
     */
    PagerActivity open(int pos) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PagerActivity.class).putExtra("pagePosition", pos);
        return Robolectric.buildActivity(PagerActivity.class, i).setup().get();
    }

    View page(PagerActivity a, int pos) {
        // Has the pager's adapter build the page view at pos directly, without scrolling to it.
        return (View) a.pager.getAdapter().instantiateItem(a.pager, pos);
    }

    static int downloads() { // the cells laid out on screen
        DownloadGrid g = Robolectric.buildActivity(DownloadGrid.class).setup().get();
        // Idling lets the grid lay out its cells, so the child count reflects the saved files.
        shadowOf(getMainLooper()).idle();
        return ((GridView) g.findViewById(R.id.gridView)).getChildCount();
    }

    static void toast(String t) {
        // Toasts are posted from background tasks, so this waits until the latest toast carries
        // the expected text.
        waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(t, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for the chooser, checks that its inner send intent streams the saved file from the
     * download folder with the app's store link as text, and returns that inner intent.
     */
    static Intent shared(PagerActivity a, String file) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        File f = new File(PagerActivity.downloadFolder(a), file);
        assertEquals(f, new File(((Uri) s.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        assertEquals("http://play.google.com/store/apps/details?id=" + a.getPackageName(), s.getStringExtra(Intent.EXTRA_TEXT));
        return s;
    }

    @Test
    public void opensAtPositionWithWallpapersAndNativeAd() {
        config.nativeAd = new UnifiedNativeAd();
        PagerActivity a = open(1);
        assertEquals(1, a.pager.getCurrentItem());
        assertEquals(4, a.pager.getAdapter().getCount());
        // Image pages start with the loader drawable.
        assertEquals(R.drawable.loader, shadowOf(((ImageView) page(a, 1)).getDrawable()).getCreatedFromResId());
        TextView h = page(a, 2).findViewById(R.id.ad_headline);
        assertEquals("Sample ad", h.getText().toString());
        // The viewer's ad headline is 32 px, against 28 in the grid.
        assertEquals(32f, h.getTextSize(), 0);
    }

    @Test
    public void tapTimerAndBannerDriveOverlay() {
        PagerActivity a = open(0);
        View o = a.overlayView;
        View p = page(a, 0);
        assertEquals(VISIBLE, o.getVisibility());
        // Each tap toggles the overlay: the first hides it and the next shows it again.
        p.performClick();
        assertEquals(GONE, o.getVisibility());
        p.performClick();
        // Left alone, the overlay hides itself after about 5 s: still visible at 4.9 s and gone by
        // 5.1 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(VISIBLE, o.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(GONE, o.getVisibility());
        ((AdView) ((ViewGroup) a.findViewById(R.id.ad_bar)).getChildAt(0)).loadAd(new AdRequest.Builder().build());
        // Idling delivers the banner's load callback, which makes the overlay visible again.
        shadowOf(getMainLooper()).idle();
        assertEquals(VISIBLE, o.getVisibility());
    }

    @Test
    public void offlineShowsAttention() {
        offline();
        open(0);
        attentionThenOk();
    }

    @Test
    public void shareSavesWallpaperThenOpensChooserAndDownloadsListIt() throws Exception {
        PagerActivity a = open(1);
        a.findViewById(R.id.share).performClick(); // address "" in the app: save fails
        // The failed save leaves nothing in the download folder.
        toast("There is some problem to Share this Image");
        assertEquals(0, downloads());
        // Position 1 holds id 8, so the saved file is named image_a8.jpg.
        a.new ShareTask(a, 1).execute(url);
        shared(a, "image_a8.jpg");
        // imagePath holds the path the task wrote the served bytes to.
        assertArrayEquals(JPG, Files.readAllBytes(new File(a.imagePath).toPath()));
        assertEquals(1, downloads());
    }

    @Test
    public void whatsAppNeedsSavedImageAndInstalledApp() {
        PagerActivity a = open(3);
        a.findViewById(R.id.whatsapp).performClick();
        // Without a saved image, the button stops at an error toast.
        toast("There is some problem, Please try again!");
        a.new WhatsAppShareTask(a, 3).execute(url);
        // A successful save still ends in a toast while the com.whatsapp package is absent.
        toast("You don't have install WhatsApp!");
        PackageInfo w = new PackageInfo();
        w.packageName = "com.whatsapp";
        shadowOf(a.getPackageManager()).installPackage(w);
        a.new WhatsAppShareTask(a, 3).execute(url);
        // Once that package is installed, the inner send intent targets it; position 3 holds id 4,
        // giving image_a4.jpg.
        assertEquals("com.whatsapp", shared(a, "image_a4.jpg").getPackage());
    }
}
