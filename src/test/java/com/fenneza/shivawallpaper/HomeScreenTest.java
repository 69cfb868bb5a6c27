/*
 * Drives StartingActivity, the home screen, under Robolectric: default labels, promo tiles and
 * drawer rows; the offline alert; storage-permission gating of category and download taps; drawer
 * and promo links to store pages; the exit dialog; and two network paths, the form POST of
 * JsonHttpClient and applyRemoteData, both aimed at an in-process HttpServer on a free loopback
 * port. Helpers pop started intents from the activity's shadow, which hands each one out once.
 * Every click that starts something must therefore be matched, in order, by exactly one started,
 * opens or answer call. The server, when one was started, is stopped after each test.
 */
package com.fenneza.shivawallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import network.JsonHttpClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Fixed strings compared with started intents: the store-page prefix, the shared package
     * prefix and this app's id, plus the action and extra names the platform uses for a runtime
     * permission request.
     */
    static final String M = "market://details?id=", P = "com.fenneza.", APP = "com.fenneza.shivawallpaper",
            REQ = "android.content.pm.action.REQUEST_PERMISSIONS", REQ_N = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * The two storage permissions the app requests together, in this order.
     */
    static final String[] PERMS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Body served for /c.png, compared byte for byte with the file the app saves.
     */
    static final byte[] PNG = {1, 2, 3, 4};
    HttpServer srv;
    /**
     * One entry per request the server receives: method, Content-Type and body.
     */
    List<String> seen = new ArrayList<>();

    /**
     * Port 0 means each test gets a fresh port; stopping with delay 0 frees it at once, and srv
     * stays null in tests that never call serve.
     */
    @After public void stop() { if (srv != null) srv.stop(0); }

    StartingActivity start() { return Robolectric.buildActivity(StartingActivity.class).setup().get(); }

    /**
     * Pops the next started intent and returns its target class, or null when nothing has started
     * since the last pop.
     */
    String started(StartingActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Pops the next started intent and requires an ACTION_VIEW for exactly this url.
     */
    void opens(StartingActivity a, String url) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    void settle(StartingActivity a) {
        // Sixty 16 ms frames (about 1 s), stepping the drawer's scroller each frame so the open or
        // close animation finishes before drawer state is checked.
        for (int i = 0; i < 60; i++) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16)); a.drawerLayout.computeScroll(); }
    }

    static int res(ImageView v) { return shadowOf(v.getDrawable()).getCreatedFromResId(); }

    String serve() throws IOException {
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            // The body is read before replying, so it is recorded even for paths that get a 404.
            seen.add(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Content-Type") + " " + new String(x.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] b = p.equals("/api") ? "{\"data\":[]}".getBytes() : p.equals("/c.png") ? PNG : null;
            x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            if (b != null) x.getResponseBody().write(b);
            x.close();
        });
        srv.start();
        return "http://127.0.0.1:" + srv.getAddress().getPort();
    }

    @Test public void homeScreenComesUpWithDefaults() {
        // Robolectric builds the manifest's application class, and getInstance must return that
        // same object.
        assertSame(RuntimeEnvironment.getApplication(), AdsApplication.getInstance());
        StartingActivity a = start();
        assertEquals("Shivay Wallpaper|Mahakal Status|Shivay Neon Wallpaper", a.firstButton.getText() + "|" + a.secondButton.getText() + "|" + a.thirdButton.getText());
        // Nineteen promo tiles fill the horizontal scroll layout.
        assertEquals(19, a.scrollLayout.getChildCount());
        assertEquals("Ganesha\nWallpaper|Skull\nWallpaper", a.gifText.getText() + "|" + a.letterText.getText());
        assertEquals(R.drawable.icon_ganesha_4k, res(a.gifIcon));
        assertEquals(R.drawable.icon_skull, res(a.letterIcon));
        ListAdapter ad = a.listView.getAdapter();
        // The drawer holds 14 rows, from the first wallpaper link down to the share entry.
        assertEquals(14, ad.getCount());
        assertEquals("Lord Krishna Wallpaper", ((TextView) ad.getView(0, null, a.listView).findViewById(R.id.text)).getText().toString());
        assertEquals("Share this app", ((TextView) ad.getView(13, null, a.listView).findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, a.adBar.getVisibility());
        // The ad bar is visible and holds a banner AdView as its first child.
        assertTrue(a.adBar.getChildAt(0) instanceof AdView);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void offlineShowsAttentionAlertThatOkCancels() {
        ActivityController<StartingActivity> c = Robolectric.buildActivity(StartingActivity.class);
        ConnectivityManager cm = (ConnectivityManager) c.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // Network info is cleared between building and setup, so the connectivity check made
        // during creation already sees no network.
        c.setup();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Attention", shadowOf(d).getTitle().toString());
        List<Object> cancelled = new ArrayList<>();
        // The positive button must cancel the dialog, not only dismiss it: the cancel listener has
        // to fire exactly once.
        d.setOnCancelListener(cancelled::add);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(1, cancelled.size());
    }

    // answers the app's permission request the way the system does (as the request's activity result)
    void answer(StartingActivity a, int... r) {
        // The request arrives as a started intent with the permission-request action; popping it
        // here keeps later started() calls in step.
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(REQ, req.getAction());
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Result code -1 is RESULT_OK, and r holds one grant result per entry of PERMS: 0 means
        // granted, -1 denied.
        shadowOf(a).receiveResult(req, -1, new Intent().putExtra(REQ_N, PERMS).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", r));
    }

    @Test public void categoriesAndDownloadsNeedStoragePermissions() {
        StartingActivity a = start();
        TextView[] b = {a.firstButton, a.secondButton, a.thirdButton};
        // With nothing granted, the download icon asks first and starts DownloadGrid only once
        // both permissions are granted.
        a.downloadIcon.performClick();
        answer(a, 0, 0);
        assertEquals(DownloadGrid.class.getName(), started(a));
        for (int i = 0; i < 3; i++) {
            // Set to 9, out of range, so the next assert proves that the click itself stores i
            // before any permission answer.
            a.settings.categoryIndex = 9;
            b[i].performClick();
            assertEquals(i, a.settings.categoryIndex);
            // Denying either permission, the first for button 1 and the second for the others,
            // starts nothing; a second tap followed by a grant then starts MainActivity.
            answer(a, i == 1 ? new int[] {-1, 0} : new int[] {0, -1});
            assertNull(started(a));
            b[i].performClick();
            answer(a, 0, 0);
            assertEquals(MainActivity.class.getName(), started(a));
        }
        // With the permissions already held, taps start MainActivity directly, with no request
        // intent in between.
        shadowOf(a.getApplication()).grantPermissions(PERMS);
        for (int i = 0; i < 3; i++) {
            b[i].performClick();
            assertEquals(i, a.settings.categoryIndex);
            assertEquals(MainActivity.class.getName(), started(a));
        }
        // Category starts use the right-to-left slide as their enter animation.
        assertEquals(R.anim.from_righttoleft, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        a.downloadIcon.performClick();
        assertEquals(DownloadGrid.class.getName(), started(a));
    }

    @Test public void drawerOpensAndEachEntryActsAndCloses() {
        StartingActivity a = start();
        // Store suffixes for drawer rows 0 to 10, each appended to the shared prefix; row 10 alone
        // takes the plural "wallpapers".
        String[] pk = "krishna love nature animalbirds colorful skull fire golden galaxy motivationquotes tiger".split(" ");
        ListAdapter ad = a.listView.getAdapter();
        View row = null;
        for (int i = 0; i < 14; i++) {
            a.menuIcon.performClick();
            settle(a);
            assertTrue(a.drawerLayout.isDrawerOpen(a.drawerFrame));
            row = ad.getView(i, row, a.listView); // rows after the first are recycled
            row.performClick();
            settle(a);
            assertFalse(a.drawerLayout.isDrawerOpen(a.drawerFrame));
            // Rows 0 to 10 open app pages, row 11 a publisher search, row 12 this app's own page
            // and row 13 a text share chooser; every row also closes the drawer.
            if (i < 11) opens(a, M + P + pk[i] + (i == 10 ? "wallpapers" : "wallpaper"));
            else if (i == 11) opens(a, "market://search?q=pub:4k%20Wallpapers");
            else if (i == 12) opens(a, M + APP);
            else {
                Intent c = shadowOf(a).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, c.getAction());
                Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND + " text/plain", s.getAction() + " " + s.getType());
                // The share text embeds a web store link built from this app's id.
                assertEquals("Hey, I have found best 4k Ultra HD Lord Shiva Wallpaper. You can download from from here\n"
                        + "http://play.google.com/store/apps/details?id=" + APP, s.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    @Test public void promoTilesOpenTheirStorePages() {
        StartingActivity a = start();
        String[] pk = "creative fire cool unique skull texture minimal butterfly galaxy autumn rain blur nightsky - abstract dark amoled psychedelic red".split(" ");
        for (int i = 0; i < 19; i++) {
            // Each tile's click target is its image view, not the tile root.
            a.scrollLayout.getChildAt(i).findViewById(R.id.image).performClick();
            // Tile 13 opens a package outside the shared prefix; every other tile opens P + suffix
            // + "wallpaper".
            opens(a, M + (i == 13 ? "com.hero.superherowallpaper" : P + pk[i] + "wallpaper"));
        }
        a.gifLayout.performClick();
        opens(a, M + P + "ganeshawallpaper");
        a.letterLayout.performClick();
        opens(a, M + P + "skullwallpaper");
    }

    @Test public void backShowsExitDialogWithExitRateLater() {
        StartingActivity a = start();
        // The first back press shows the exit dialog, with an endlessly repeating animation on the
        // rate button.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        Animation pulse = d.findViewById(R.id.rate).getAnimation();
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());
        // A back press while the dialog is up shows no second dialog and does not replace the
        // animation.
        a.onBackPressed();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertSame(pulse, d.findViewById(R.id.rate).getAnimation());
        // Later only dismisses; the activity keeps running.
        d.findViewById(R.id.later).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        // The next back press shows the same dialog instance again.
        a.onBackPressed();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(d.isShowing());
        // Rate opens this app's own store page; Exit then dismisses the dialog and finishes the
        // activity.
        d.findViewById(R.id.rate).performClick();
        opens(a, M + APP);
        d.findViewById(R.id.exit).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.isFinishing());
    }

    @Test public void jsonHttpClientPostsFormAndThrowsOnFailure() throws Exception {
        String base = serve();
        List<NameValuePair> ps = new ArrayList<>();
        ps.add(new BasicNameValuePair("app", APP));
        ps.add(new BasicNameValuePair("q", "a b&c"));
        // The response body comes back as a string.
        assertEquals("{\"data\":[]}", new JsonHttpClient().makeHttpRequest(base + "/api", "POST", ps));
        // Parameters are sent form-encoded in their list order: the space becomes + and the &
        // becomes %26.
        assertEquals("POST application/x-www-form-urlencoded app=" + APP + "&q=a+b%26c", seen.get(0));
        // A 404 reply and an empty URL must both surface as IOException rather than as a returned
        // value.
        for (String url : new String[] {base + "/none", ""}) {
            try {
                new JsonHttpClient().makeHttpRequest(url, "POST", ps);
                fail(url);
            } catch (IOException expected) {
            }
        }
    }

    @Test public void applyRemoteDataFillsPromoAdListsAndDownloadsIcons() throws Exception {
        StartingActivity a = start();
        AdsApplication s = a.settings;
        // Ad logos are fetched from baseUrl plus the logo path, so only /c.png, which this server
        // answers, can produce a saved file.
        s.baseUrl = serve();
        s.titles[0] = "T0";
        s.titles[1] = "T1";
        s.imageUrls[0] = "/a.png";
        s.imageUrls[1] = "/b.png";
        // Entries are routed by their flags. ads:1 fills the banner lists and supplies the three
        // ad unit ids, int:1 the local lists, ntv_big:1 the remote lists and ntv_small:1 the
        // small-native lists, while an entry with no flag (F) is left out. X carries both int and
        // ntv_big yet lands only in the local lists, so int wins.
        a.apps = new JSONArray("[{name:A,package:p.a,logo:'/a.png',ads:1,banner:B,interstitial:I,native:N},"
                + "{name:X,package:p.x,logo:'/x.png',int:1,ntv_big:1},{name:C,package:p.c,logo:'/c.png',int:1},"
                + "{name:D,package:p.d,logo:'/d.png',ntv_big:1},{name:E,package:p.e,logo:'/e.png',ntv_small:1},{name:F,package:p.f,logo:'/f.png'}]");
        a.applyRemoteData();
        // Promo titles come from titles[0] and titles[1], and the icons show the loader until
        // their fetch ends.
        assertEquals("T0|T1", a.gifText.getText() + "|" + a.letterText.getText());
        assertEquals(R.drawable.loader, res(a.gifIcon));
        assertEquals(Arrays.asList(Arrays.asList("p.a"), Arrays.asList("/a.png"), Arrays.asList("p.x", "p.c"), Arrays.asList("/x.png", "/c.png"),
                Arrays.asList("p.d"), Arrays.asList("/d.png"), Arrays.asList("p.e"), Arrays.asList("/e.png")),
                Arrays.asList(s.bannerNames, s.bannerUrls, s.localNames, s.localUrls, s.remoteNames, s.remoteUrls, s.smallNativeNames, s.smallNativeUrls));
        assertEquals("B I N", s.bannerAdUnitId + " " + s.interstitialAdUnitId + " " + s.nativeAdUnitId);
        // Polls for up to 200 rounds, until a local ad file exists and both icons have fallen back
        // to their defaults.
        for (int i = 0; i < 200 && (s.localAdFiles.isEmpty() || res(a.gifIcon) != R.drawable.icon_ganesha_4k || res(a.letterIcon) != R.drawable.icon_skull); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // the image addresses are "" + logo: the icons fall back to their defaults
        assertEquals(R.drawable.icon_ganesha_4k, res(a.gifIcon));
        assertEquals(R.drawable.icon_skull, res(a.letterIcon));
        // Only C's logo is saved: X's /x.png gets a 404, so no file is kept for it. The file is
        // named after the logo's last path segment, inside the app's files directory.
        assertEquals(Arrays.asList(new File(a.getFilesDir(), "c.png").getAbsolutePath()), s.localAdFiles);
        assertArrayEquals(PNG, Files.readAllBytes(new File(s.localAdFiles.get(0)).toPath()));
    }
}
