/*
 * StartingActivity is the home screen of a wallpaper app. onCreate stores the screen size and
 * typeface in the shared AdsApplication settings, sizes every view against a 720x1280 reference,
 * fills the drawer list and a strip of wallpaper-app tiles, loads a banner ad and, when a network
 * is available, starts DataFetchTask. That task posts the package name to a URL built from an
 * asset file and copies the first four returned entries into settings. Its onPostExecute then
 * calls applyRemoteData on the UI thread, which updates the two promo tiles and sorts the entries
 * into ad lists and ad unit ids. Category buttons and the download icon first check storage
 * permissions; when permissions are missing, pendingAction records where to go and
 * onRequestPermissionsResult finishes the navigation. Store links try the market scheme first and
 * fall back to a web store URL.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import androidx.core.content.ContextCompat;
import network.IconDownloadTask;
import network.JsonHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick dispatches taps from the toolbar icons, the
 * promo tiles, the category buttons and the wallpaper tiles by comparing view identity.
 */
public class StartingActivity extends Activity implements OnClickListener {

    /**
     * Both entries must be granted before MainActivity or DownloadGrid opens; hasPermissions
     * checks each one, and requestPermissions asks for both in one request with code 0.
     */
    private static final String[] storagePermissions = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    /**
     * Names the asset that readAssetJson opens. It is reassigned before every read: getbanner.json
     * in onCreate, array1.json in DataFetchTask and array2.json in applyRemoteData. The value set
     * just before a read decides what that read returns.
     */
    public String jsonFileName;
    /**
     * Shared application singleton holding the screen size, typeface, store URL helpers and the
     * arrays filled from the server; this activity writes into it and other screens read from it.
     */
    AdsApplication settings = AdsApplication.getInstance();
    DrawerLayout drawerLayout;
    LinearLayout topLinear, drawerFrame, scrollLayout, valentineFrame, gifLayout, letterLayout;
    ImageView menuIcon, downloadIcon, gifIcon, letterIcon;
    TextView topText, drawerText, firstButton, secondButton, thirdButton;
    TextView bottomTitle, gifText, letterText, downloadTitle;
    /**
     * wallpaperFrames holds one inflated tile frame per entry of wallpaperIconIds, built in
     * onCreate.
     */
    FrameLayout adBar, wallpaperFrames[];
    ListView listView;
    /**
     * Filled in onCreate in the same order as wallpaperIconIds, so the index of a tapped icon
     * selects its package in wallpaperPackages.
     */
    ImageView wallpaperIcons[];

    /**
     * The server's "data" array, set by DataFetchTask on its background thread and read by
     * applyRemoteData; it stays null when the request fails or the response has no "data".
     */
    JSONArray apps;
    /**
     * Created on the main thread in onCreate, so messages sent to it are handled by its
     * MessageCallback on that thread.
     */
    Handler handler;

    /**
     * Loaded once when the exit dialog is built and replayed on the rate button each time the
     * dialog is shown.
     */
    Animation scaleAnimation;
    Dialog exitDialog;
    TextView rate;

    {
        // Instance initializer: it runs the AppUtils constructor once for each activity instance,
        // before the constructor body runs; the created object is not kept.
        new AppUtils();
    }

    /**
     * Parallel to wallpaperPackages: the icon at index i opens the package at index i. Both arrays
     * hold 19 entries and must keep the same order and length.
     */
    int wallpaperIconIds[] = {
            R.drawable.icon_creative_new,

            R.drawable.icon_fire,
            R.drawable.icon_cool_wallpaper,
            R.drawable.icon_unique_wallpaper,

            R.drawable.icon_skull,
            R.drawable.icon_texture_wallpaper,
            R.drawable.icon_minimal_new,

            R.drawable.icon_butterfly_wallpaper,
            R.drawable.icon_galaxy,
            R.drawable.icon_autumn_wallpaper,

            R.drawable.icon_rain_wallpaper,
            R.drawable.icon_blur_wallpaper,
            R.drawable.icon_night_sky,

            R.drawable.icon_super_hero,
            R.drawable.icon_abstract,
            R.drawable.icon_dark,

            R.drawable.icon_amoled,
            R.drawable.icon_psychedelic,
            R.drawable.icon_red};

    /**
     * Each entry is appended to a market or web store URL in onClick when the tile with the same
     * index is tapped.
     */
    String wallpaperPackages[] = {
            "com.fenneza.creativewallpaper",

            "com.fenneza.firewallpaper",
            "com.fenneza.coolwallpaper",
            "com.fenneza.uniquewallpaper",

            "com.fenneza.skullwallpaper",
            "com.fenneza.texturewallpaper",
            "com.fenneza.minimalwallpaper",

            "com.fenneza.butterflywallpaper",
            "com.fenneza.galaxywallpaper",
            "com.fenneza.autumnwallpaper",

            "com.fenneza.rainwallpaper",
            "com.fenneza.blurwallpaper",
            "com.fenneza.nightskywallpaper",

            "com.hero.superherowallpaper",
            "com.fenneza.abstractwallpaper",
            "com.fenneza.darkwallpaper",

            "com.fenneza.amoledwallpaper",
            "com.fenneza.psychedelicwallpaper",
            "com.fenneza.redwallpaper"
    };

    /**
     * Parallel to menuTitles, with 14 entries each. getCount returns the length of this array, so
     * menuTitles must be at least as long. Positions 0 to 13 match the branches in openMenuItem.
     */
    int menuIcons[] = {
            R.drawable.icon_krishna_hd,
            R.drawable.icon_love,
            R.drawable.icon_nature,
            R.drawable.icon_animal,
            R.drawable.icon_colorful,
            R.drawable.icon_skull,
            R.drawable.icon_fire,
            R.drawable.icon_gold,
            R.drawable.icon_galaxy,
            R.drawable.icon_motive,
            R.drawable.icon_tiger,
            R.drawable.more, R.drawable.rate, R.drawable.share_black};

    /**
     * Row labels for the drawer list, bound by position in ListItemAdapter.getView.
     */
    String menuTitles[] = {
            "Lord Krishna Wallpaper",
            "Love Wallpaper",
            "Nature Wallpaper",
            "Animal & Birds Wallpaper",
            "Colorful Wallpaper",
            "Skull Wallpaper",
            "Fire Wallpaper",
            "Golden Wallpaper",
            "Galaxy Wallpaper",
            "Motivational Quotes",
            "Tiger Wallpaper",
            "More Apps", "Rate this app", "Share this app"};

    /**
     * Divides densityDpi by the 160 dpi baseline to get the pixels per dp. For example, 52 dp on a
     * 480 dpi screen is 52 * 3 = 156 px. The cast to int truncates any fraction.
     */
    public int dpToPx(float dp, Context context) {
        float px = context.getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dp * px);
    }

    /**
     * Set just before each permission request: 0 means open MainActivity and 1 means open
     * DownloadGrid once the request is granted.
     */
    int pendingAction = 0;

    /**
     * Does not call super, so back never finishes the activity directly; it only shows the exit
     * dialog, and leaving depends on that dialog's button listeners.
     */
    @Override
    public void onBackPressed() {

        // The dialog and its views are built on the first back press only; later presses reuse
        // them, including the rate field and the animation.
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.Theme_Transparent);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.exit);
            exitDialog.setCancelable(true);
            scaleAnimation = AnimationUtils.loadAnimation(StartingActivity.this, R.anim.scale_anim);
            LinearLayout mainLinear = exitDialog.findViewById(R.id.main_linear);
            TextView title = exitDialog.findViewById(R.id.title), desc = exitDialog.findViewById(R.id.desc);
            LinearLayout buttonLinear = exitDialog.findViewById(R.id.button_linear);
            TextView exit = exitDialog.findViewById(R.id.exit);
            rate = exitDialog.findViewById(R.id.rate);
            TextView later = exitDialog.findViewById(R.id.later);
            // Text sizes scale with screen width against a 720 px reference. On a 1080 px wide
            // screen the title gets 50 * 1080 / 720 = 75 px. Integer division truncates.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 50 / 720);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 40 / 720);
            exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 42 / 720);
            rate.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 42 / 720);
            later.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 42 / 720);
            title.setTypeface(settings.typeface);
            desc.setTypeface(settings.typeface);
            exit.setTypeface(settings.typeface);
            rate.setTypeface(settings.typeface);
            later.setTypeface(settings.typeface);
            // Heights scale against a 1280 px reference; on a 1920 px tall screen the 100 px title
            // height becomes 150 px and the 15 px margin becomes 22 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, settings.screenHeight * 100 / 1280);
            params.bottomMargin = settings.screenHeight * 15 / 1280;
            title.setLayoutParams(params);
            // The button row spans 670/720 of the screen width and sits 55/1280 of the height
            // below the description.
            params = new LinearLayout.LayoutParams(settings.screenWidth * 670 / 720, settings.screenHeight * 100 / 1280);
            params.bottomMargin = settings.screenHeight * 15 / 1280;
            params.topMargin = settings.screenHeight * 55 / 1280;
            buttonLinear.setLayoutParams(params);
            // exit and later share one params object with weight 1; rate gets its own params so
            // its side margins apply only to it.
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            exit.setLayoutParams(params);
            later.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = params.rightMargin = settings.screenWidth * 20 / 720;
            rate.setLayoutParams(params);
            // Centers the dialog body in its frame with a 10/720-width margin on each side.
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params1.leftMargin = params1.rightMargin = settings.screenWidth * 10 / 720;
            mainLinear.setLayoutParams(params1);
            // Each listener receives the activity so it can act on it when its button is tapped.
            exit.setOnClickListener(new ExitClickListener(StartingActivity.this));
            rate.setOnClickListener(new RateClickListener(StartingActivity.this));
            later.setOnClickListener(new LaterClickListener(StartingActivity.this));
        }

        if (exitDialog != null) {
            // show is called only while the dialog is hidden. The pulse starts only when the rate
            // button has no animation attached, so repeated openings do not restart it.
            if (!exitDialog.isShowing()) {
                exitDialog.show();
                if (rate.getAnimation() == null)
                    rate.startAnimation(scaleAnimation);
            }
        }
    }

    /**
     * Views are matched by identity. Anything not matched by the named branches falls to the loop
     * that scans the wallpaper tiles.
     */
    @Override
    public void onClick(View v) {

        if (v == menuIcon) {
            drawerLayout.openDrawer(drawerFrame);
        } else if (v == downloadIcon) {
            // With permissions granted, DownloadGrid opens at once; otherwise pendingAction = 1
            // routes the grant result to DownloadGrid.
            if (hasPermissions(StartingActivity.this, storagePermissions)) {
                startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
            } else {
                pendingAction = 1;
                ActivityCompat.requestPermissions(StartingActivity.this, storagePermissions, 0);
            }
        } else if (v == gifLayout) {
            // Opens the store page for imageNames[0]. onCreate sets a default package there, and
            // DataFetchTask replaces it with the server's first entry. If no app handles the
            // market URL, the web store URL is used instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getMarketUrl() + settings.imageNames[0])));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getStoreUrl() + settings.imageNames[0])));
            }
        } else if (v == letterLayout) {
            // Same as the branch above, for imageNames[1], which the server's second entry can
            // overwrite.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getMarketUrl() + settings.imageNames[1])));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getStoreUrl() + settings.imageNames[1])));
            }
        } else if (v == firstButton) {
            // categoryIndex is written to the shared settings before navigating or requesting, so
            // MainActivity reads which of the three categories was chosen even when it opens later
            // from onRequestPermissionsResult.
            settings.categoryIndex = 0;
            if (hasPermissions(StartingActivity.this, storagePermissions)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            } else {
                pendingAction = 0;
                ActivityCompat.requestPermissions(StartingActivity.this, storagePermissions, 0);
            }
        } else if (v == secondButton) {
            settings.categoryIndex = 1;
            if (hasPermissions(StartingActivity.this, storagePermissions)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            } else {
                pendingAction = 0;
                ActivityCompat.requestPermissions(StartingActivity.this, storagePermissions, 0);
            }
        } else if (v == thirdButton) {
            settings.categoryIndex = 2;
            if (hasPermissions(StartingActivity.this, storagePermissions)) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
            } else {
                pendingAction = 0;
                ActivityCompat.requestPermissions(StartingActivity.this, storagePermissions, 0);
            }
        } else {
            // Every tile is checked with no early exit; only the tile identical to v launches,
            // using wallpaperPackages at the same index.
            for (int i = 0; i < wallpaperIcons.length; i++) {
                if (v == wallpaperIcons[i]) {
                    try {
                        // The market scheme targets the store app. If no activity resolves it,
                        // ActivityNotFoundException switches to the web listing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + wallpaperPackages[i])));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + wallpaperPackages[i])));
                    }
                }
            }
        }
    }

    /**
     * onCreate appends a newline and this app's store URL. Since this is an instance field, the
     * text is extended once per activity instance.
     */
    String shareText = "Hey, I have found best 4k Ultra HD Lord Shiva Wallpaper. You can download from from here";


    /**
     * Used only by DataFetchTask, off the main thread, to post the package name to the server.
     */
    JsonHttpClient requester = new JsonHttpClient();

    /**
     * Order matters here: settings are filled before any view is sized, the views are sized before
     * the ad and the data fetch start, and the default promo values are set before DataFetchTask
     * can overwrite them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starting_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Failures in ad SDK setup are caught, so the rest of the screen is still built.
        try {MobileAds.initialize(StartingActivity.this, getResources().getString(R.string.app_id), null);} catch (Exception e) {e.printStackTrace();}
        try {StartAppSDK.init(StartingActivity.this, "YOUR_STARTAPP_APP_ID", true); StartAppAd.disableAutoInterstitial();} catch (Exception e) {}
        jsonFileName = "getbanner.json";
        // baseUrl receives the getbanner.json contents after they pass through encrypt. It is an
        // empty string if the asset read or CryptoUtil fails.
        settings.baseUrl = encrypt(readAssetJson(getApplicationContext()));
        settings.secretKey = getPackageName();
        // Screen metrics are stored before any sizing, because every later size in this method,
        // the exit dialog and the list adapter reads settings.screenWidth and
        // settings.screenHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        settings.screenHeight = metrics.heightPixels;
        settings.screenWidth = metrics.widthPixels;
        settings.typeface = Typeface.createFromAsset(getAssets(), "title.ttf");
        shareText += "\n" + settings.getStoreUrl() + getPackageName();
        drawerLayout = findViewById(R.id.drawer_layout);
        topLinear = findViewById(R.id.top_linear);
        menuIcon = findViewById(R.id.menu_icon);
        topText = findViewById(R.id.top_text);
        downloadIcon = findViewById(R.id.download_list);
        adBar = findViewById(R.id.ad_bar);
        drawerFrame = findViewById(R.id.drawer_frame);
        drawerText = findViewById(R.id.drawer_text);
        listView = findViewById(R.id.listview);
        firstButton = findViewById(R.id.no1);
        secondButton = findViewById(R.id.no2);
        thirdButton = findViewById(R.id.no3);
        // The category buttons show the first three entries of settings.categoryNames.
        firstButton.setText(settings.categoryNames[0]);
        secondButton.setText(settings.categoryNames[1]);
        thirdButton.setText(settings.categoryNames[2]);
        scrollLayout = findViewById(R.id.linear_scroll);
        scrollLayout.setPadding(0, settings.screenHeight * 8 / 1280, 0, settings.screenHeight * 8 / 1280);
        bottomTitle = findViewById(R.id.bottom_download_title);
        bottomTitle.setTypeface(settings.typeface);
        bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 28 / 720);
        bottomTitle.setPadding(0, settings.screenHeight * 8 / 1280, 0, settings.screenHeight * 8 / 1280);
        bottomTitle.setText("Download our more Awesome apps");
        downloadTitle = findViewById(R.id.download_title);
        valentineFrame = findViewById(R.id.valentine_frame);
        gifLayout = findViewById(R.id.valentine_gif);
        letterLayout = findViewById(R.id.valentine_letter);
        gifText = findViewById(R.id.valentine_gif_text);
        gifIcon = findViewById(R.id.valentine_gif_icon);
        letterText = findViewById(R.id.valentine_letter_text);
        letterIcon = findViewById(R.id.valentine_letter_icon);
        drawerLayout.addDrawerListener(new DrawerListener(StartingActivity.this));
        // One params object gives topLinear and drawerText the same height of 80/1280 of the
        // screen height; for example, 120 px on a 1920 px tall screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, settings.screenHeight * 80 / 1280);
        topLinear.setLayoutParams(params);
        drawerText.setLayoutParams(params);
        // Both sides of the menu and download icons come from the screen height, so the icons stay
        // square; 60/1280 of 1920 is 90 px.
        params = new LinearLayout.LayoutParams(settings.screenHeight * 60 / 1280, settings.screenHeight * 60 / 1280);
        params.rightMargin = settings.screenWidth * 10 / 720;
        menuIcon.setLayoutParams(params);
        downloadIcon.setLayoutParams(params);
        // Params taken from the inflated views are edited in place. Because this runs in onCreate
        // before the first layout pass, the new values apply without calling setLayoutParams.
        params = (LinearLayout.LayoutParams) valentineFrame.getLayoutParams();
        params.rightMargin = params.leftMargin = params.bottomMargin = settings.screenHeight * 5 / 1280;
        params = (LinearLayout.LayoutParams) letterLayout.getLayoutParams();
        params.leftMargin = settings.screenHeight * 8 / 1280;
        params = (LinearLayout.LayoutParams) gifIcon.getLayoutParams();
        params.width = params.height = settings.screenHeight * 100 / 1280;
        params.topMargin = settings.screenHeight * 8 / 1280;
        params = (LinearLayout.LayoutParams) letterIcon.getLayoutParams();
        params.width = params.height = settings.screenHeight * 100 / 1280;
        params.topMargin = settings.screenHeight * 8 / 1280;
        params = (LinearLayout.LayoutParams) gifText.getLayoutParams();
        params.topMargin = params.bottomMargin = settings.screenHeight * 2 / 1280;
        params = (LinearLayout.LayoutParams) letterText.getLayoutParams();
        params.topMargin = params.bottomMargin = settings.screenHeight * 2 / 1280;
        // All three category buttons are 480/720 of the width and 100/1280 of the height. Only the
        // middle button gets vertical margins, which space the three apart.
        params = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
        params.width = settings.screenWidth * 480 / 720;
        params.height = settings.screenHeight * 100 / 1280;
        params = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
        params.width = settings.screenWidth * 480 / 720;
        params.height = settings.screenHeight * 100 / 1280;
        params.topMargin = params.bottomMargin = settings.screenHeight * 15 / 1280;
        params = (LinearLayout.LayoutParams) thirdButton.getLayoutParams();
        params.width = settings.screenWidth * 480 / 720;
        params.height = settings.screenHeight * 100 / 1280;
        // The bottom_line view gets a bottom margin of 30/1280 of the screen height.
        params = (LinearLayout.LayoutParams) findViewById(R.id.bottom_line).getLayoutParams();
        params.bottomMargin = settings.screenHeight * 30 / 1280;
        listView.setDividerHeight(settings.screenHeight * 2 / 1280);
        menuIcon.setOnClickListener(StartingActivity.this);
        downloadIcon.setOnClickListener(StartingActivity.this);
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scale(35));
        drawerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scale(35));
        firstButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scale(45));
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scale(45));
        thirdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scale(45));
        topText.setTypeface(settings.typeface);
        drawerText.setTypeface(settings.typeface);
        firstButton.setTypeface(settings.typeface);
        secondButton.setTypeface(settings.typeface);
        thirdButton.setTypeface(settings.typeface);
        gifLayout.setOnClickListener(StartingActivity.this);
        letterLayout.setOnClickListener(StartingActivity.this);
        firstButton.setOnClickListener(StartingActivity.this);
        secondButton.setOnClickListener(StartingActivity.this);
        thirdButton.setOnClickListener(StartingActivity.this);
        gifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 28 / 720);
        letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 28 / 720);
        downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.screenWidth * 20 / 720);
        downloadTitle.setPadding(0, settings.screenHeight * 5 / 1280, 0, settings.screenHeight * 5 / 1280);
        listView.setAdapter(new ListItemAdapter());
        // Both arrays are sized from wallpaperIconIds, so adding a drawable there adds a tile
        // automatically; the matching package must be added too.
        wallpaperFrames = new FrameLayout[wallpaperIconIds.length];
        wallpaperIcons = new ImageView[wallpaperIconIds.length];
        // Each tile is a square 160/720 of the width with 7/720 on each side. On a 1080 px screen
        // that gives 240 px tiles with 10 px margins, since 7 * 1080 / 720 = 10.5 truncates to 10.
        int itemWidth = settings.screenWidth * 160 / 720;
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < wallpaperIconIds.length; i++) {
            // The tile is inflated with no parent, so its frame params are set explicitly before
            // the view is added to scrollLayout.
            View view = inflater.inflate(R.layout.frame_list_item, null);
            wallpaperFrames[i] = view.findViewById(R.id.frame);
            wallpaperIcons[i] = view.findViewById(R.id.image);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(itemWidth, itemWidth, Gravity.CENTER);
            params1.leftMargin = params1.rightMargin = settings.screenWidth * 7 / 720;
            wallpaperFrames[i].setLayoutParams(params1);
            wallpaperIcons[i].setOnClickListener(StartingActivity.this);
            // The icon is set as the view background, not as its image source.
            wallpaperIcons[i].setBackgroundResource(wallpaperIconIds[i]);
            scrollLayout.addView(view);
        }

        downloadTitle.setText("Download more Wallpapers");

        // These defaults fill the promo tiles and imageNames until applyRemoteData replaces the
        // titles and images. DataFetchTask replaces all four imageNames entries.
        gifText.setText("Ganesha\nWallpaper");
        letterText.setText("Skull\nWallpaper");
        gifIcon.setImageResource(R.drawable.icon_ganesha_4k);
        letterIcon.setImageResource(R.drawable.icon_skull);
        settings.imageNames[0] = "com.fenneza.ganeshawallpaper";
        settings.imageNames[1] = "com.fenneza.skullwallpaper";
        settings.imageNames[2] = "com.fenneza.krishnawallpaper";
        settings.imageNames[3] = "com.fenneza.tigerwallpapers";

        // The ad bar starts hidden; the AdView is still added to it and asked to load.
        adBar.setVisibility(View.GONE);

        handler = new Handler(new MessageCallback(StartingActivity.this));
        AdView adView = new AdView(this);
        // Uses whatever banner id settings holds at this moment. applyRemoteData may later
        // overwrite settings.bannerAdUnitId, but this AdView keeps the id it was given here.
        adView.setAdUnitId(settings.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdEventListener(StartingActivity.this, handler));
        adBar.addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The fetch runs only when settings reports a network. Otherwise an alert is shown and the
        // promo tiles keep their defaults.
        if (settings.isNetworkAvailable(StartingActivity.this)) {
            new DataFetchTask().execute();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(StartingActivity.this);
            alert.setTitle("Attention");
            alert.setMessage("You are not connected with Internet, Please check your Internet.");
            alert.setCancelable(true);
            alert.setPositiveButton("OK", new NoInternetOkListener(this));
            alert.show();
        }
        dpToPx(52, StartingActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every request code takes the same path; pendingAction alone chooses between MainActivity and
     * DownloadGrid.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denial cancels the pending navigation, and so does an interrupted request, whose
        // grantResults array is empty.
        if (grantResults.length == 0) {
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        // pendingAction is 0 for the category buttons and 1 for the download icon. For
        // MainActivity, settings.categoryIndex still holds the button chosen before the request.
        if (pendingAction == 0) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else {
            startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        }
    }

    /**
     * Passes the text to CryptoUtil.encrypt with a fixed key string and returns the result. Any
     * exception is printed and an empty string is returned, so callers then build URLs from an
     * empty prefix.
     */
    public String encrypt(String json) {
        String value = "";

        try {
            value = CryptoUtil.encrypt("YourSecKey", json);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return value;
    }

    /**
     * Reads the whole asset named by jsonFileName into a buffer sized from available() and decodes
     * it as UTF-8. On IOException it returns an empty string.
     */
    public String readAssetJson(Context context) {
        String data = "";
        try {
            InputStream is = context.getAssets().open(jsonFileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            data = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Runs on the UI thread from onPostExecute, and only after DataFetchTask has parsed four
     * entries. The first try block handles the promo tiles, and its failures are swallowed so the
     * ad-list parsing below still runs.
     */
    void applyRemoteData() {
        try {
            gifText.setText(settings.titles[0]);
            letterText.setText(settings.titles[1]);
            // Switches the asset before the two reads below; each image URL is the encrypt output
            // of array2.json followed by the server's logo value.
            jsonFileName = "array2.json";
            // Picasso shows the loader drawable while fetching, then places the image into gifIcon
            // and reports to GifIconLoadListener.
            Picasso.with(getApplicationContext()).load(Uri.parse(encrypt(readAssetJson(getApplicationContext())) + settings.imageUrls[0]))
                    .placeholder(R.drawable.loader)
                    .into(gifIcon, new GifIconLoadListener(this));
            Picasso.with(getApplicationContext()).load(Uri.parse(encrypt(readAssetJson(getApplicationContext())) + settings.imageUrls[1]))
                    .placeholder(R.drawable.loader)
                    .into(letterIcon, new LetterIconLoadListener(this));
        } catch (Exception e) {
        }

        // Each entry goes to one list pair chosen by the first marker key found, checked in the
        // order ads, int, ntv_big, ntv_small; entries with none of these keys are skipped. The
        // lists are appended to without being cleared.
        try {
            if (apps != null) {
                if (apps.length() > 0) {
                    for (int i = 0; i < apps.length(); i++) {
                        if (apps.getJSONObject(i).has("ads")) {
                            settings.bannerNames.add(apps.getJSONObject(i).getString("package"));
                            settings.bannerUrls.add(apps.getJSONObject(i).getString("logo"));
                        } else if (apps.getJSONObject(i).has("int")) {
                            settings.localNames.add(apps.getJSONObject(i).getString("package"));
                            settings.localUrls.add(apps.getJSONObject(i).getString("logo"));
                        } else if (apps.getJSONObject(i).has("ntv_big")) {
                            settings.remoteNames.add(apps.getJSONObject(i).getString("package"));
                            settings.remoteUrls.add(apps.getJSONObject(i).getString("logo"));
                        } else if (apps.getJSONObject(i).has("ntv_small")) {
                            settings.smallNativeNames.add(apps.getJSONObject(i).getString("package"));
                            settings.smallNativeUrls.add(apps.getJSONObject(i).getString("logo"));
                        }
                    }

                    // Ad unit ids come from entry 0 only. If that entry lacks one of these keys,
                    // getString throws, the exception is printed, and the ad loads and the icon
                    // download below do not run.
                    settings.bannerAdUnitId = apps.getJSONObject(0).getString("banner");
                    settings.interstitialAdUnitId = apps.getJSONObject(0).getString("interstitial");
                    settings.nativeAdUnitId = apps.getJSONObject(0).getString("native");
                    settings.loadNativeAd(getApplicationContext());
                    settings.loadInterstitial(StartingActivity.this);
                    onResume();
                    // The icon download receives the settings.localUrls list filled from the
                    // entries marked "int".
                    new IconDownloadTask(StartingActivity.this, settings.localUrls).execute();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // Handles a tap on a drawer menu entry: closes the drawer and opens the matching store page or share sheet.
    static void openMenuItem(StartingActivity activity, int position) {
        // The drawer is closed before the target opens, so it is already shut when the user comes
        // back.
        activity.drawerLayout.closeDrawer(activity.drawerFrame);
        if (position == 0) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.krishnawallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.krishnawallpaper")));
            }
        } else if (position == 1) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.lovewallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.lovewallpaper")));
            }
        } else if (position == 2) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.naturewallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.naturewallpaper")));
            }
        } else if (position == 3) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.animalbirdswallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.animalbirdswallpaper")));
            }
        } else if (position == 4) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.colorfulwallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.colorfulwallpaper")));
            }
        } else if (position == 5) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.skullwallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.skullwallpaper")));
            }
        } else if (position == 6) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.firewallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.firewallpaper")));
            }
        } else if (position == 7) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.goldenwallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.goldenwallpaper")));
            }
        } else if (position == 8) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.galaxywallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.galaxywallpaper")));
            }
        } else if (position == 9) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.motivationquoteswallpaper")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.motivationquoteswallpaper")));
            }
        } else if (position == 10) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + "com.fenneza.tigerwallpapers")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + "com.fenneza.tigerwallpapers")));
            }
        } else if (position == 11) {
            // Position 11 opens a publisher search in the store, with a web search URL as
            // fallback.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:4k%20Wallpapers")));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:4k%20Wallpapers")));
            }
        } else if (position == 12) {
            // Position 12 opens this app's own store listing, built from getPackageName.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getMarketUrl() + activity.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.settings.getStoreUrl() + activity.getPackageName())));
            }
        } else if (position == 13) {
            // Position 13 shares shareText as plain text through a chooser; a toast appears if the
            // chooser cannot start.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
            try {
                activity.startActivity(Intent.createChooser(intent, "Share App by..."));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(activity.getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. It returns true only when all are
     * granted, which includes an empty array.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Requests the server data off the main thread. completed turns true only after entries 0 to 3
     * are all read, so a response with fewer than four entries throws, leaves completed false and
     * skips applyRemoteData, even though apps may already be set.
     */
    private class DataFetchTask extends AsyncTask<String, Void, String> {

        boolean completed = false;

        @Override
        protected String doInBackground(String... strings) {
            try {
                ArrayList<NameValuePair> params = new ArrayList<>();
                // The only form field is the package name, posted with the key "app".
                params.add(new BasicNameValuePair("app", getPackageName()));
                // The request URL is the encrypt output of array1.json; this reassignment happens
                // on the background thread.
                jsonFileName = "array1.json";
                String result = requester.makeHttpRequest(encrypt(readAssetJson(getApplicationContext())), "POST", params);
                // A plain substring test precedes parsing; a response that mentions "data" but is
                // not a JSON object throws, and the exception is caught below.
                if (result.contains("data")) {
                    apps = new JSONObject(result).getJSONArray("data");
                    // Each line parses the whole response again and reads name, package and logo
                    // from one of entries 0 to 3 into titles, imageNames and imageUrls.
                    settings.titles[0] = new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("name");
                    settings.imageNames[0] = new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("package");
                    settings.imageUrls[0] = new JSONObject(result).getJSONArray("data").getJSONObject(0).getString("logo");
                    settings.titles[1] = new JSONObject(result).getJSONArray("data").getJSONObject(1).getString("name");
                    settings.imageNames[1] = new JSONObject(result).getJSONArray("data").getJSONObject(1).getString("package");
                    settings.imageUrls[1] = new JSONObject(result).getJSONArray("data").getJSONObject(1).getString("logo");
                    settings.titles[2] = new JSONObject(result).getJSONArray("data").getJSONObject(2).getString("name");
                    settings.imageNames[2] = new JSONObject(result).getJSONArray("data").getJSONObject(2).getString("package");
                    settings.imageUrls[2] = new JSONObject(result).getJSONArray("data").getJSONObject(2).getString("logo");
                    settings.titles[3] = new JSONObject(result).getJSONArray("data").getJSONObject(3).getString("name");
                    settings.imageNames[3] = new JSONObject(result).getJSONArray("data").getJSONObject(3).getString("package");
                    settings.imageUrls[3] = new JSONObject(result).getJSONArray("data").getJSONObject(3).getString("logo");
                    completed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (completed)
                applyRemoteData();
        }
    }

    /**
     * Backs the drawer list with the 14 menu entries. Each row's item and id are its position,
     * which openMenuItem maps to a destination.
     */
    class ListItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ListItemHolder holder;

            // Sizing, text size and typeface are applied only when a row is first inflated.
            // Recycled rows get their holder back from the tag and have only the icon and label
            // rebound.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
                holder = new ListItemHolder();
                holder.layout = convertView.findViewById(R.id.main_linear);
                holder.icon = convertView.findViewById(R.id.image);
                holder.label = convertView.findViewById(R.id.text);
                // Rows are 110/1280 of the screen height, and icons are squares of 90/1280 with
                // 20/720 side margins; on a 1080x1920 screen that is 165 px rows and 135 px icons
                // with 30 px margins.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, settings.screenHeight * 110 / 1280);
                holder.layout.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(settings.screenHeight * 90 / 1280, settings.screenHeight * 90 / 1280);
                params.leftMargin = params.rightMargin = settings.screenWidth * 20 / 720;
                holder.icon.setLayoutParams(params);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scale(32));
                holder.label.setTypeface(settings.typeface);
                convertView.setTag(holder);
            } else {
                holder = (ListItemHolder) convertView.getTag();
            }

            holder.icon.setBackgroundResource(menuIcons[position]);
            holder.label.setText(menuTitles[position]);

            // A new listener is attached on every bind, so a recycled row opens the position it
            // now shows rather than the one it first held.
            convertView.setOnClickListener(new MenuItemClickListener(this, position));
            return convertView;
        }

        /**
         * Caches the row's three child views so findViewById runs only when the row is first
         * inflated.
         */
        class ListItemHolder {
            LinearLayout layout;
            ImageView icon;
            TextView label;
        }
    }
}
