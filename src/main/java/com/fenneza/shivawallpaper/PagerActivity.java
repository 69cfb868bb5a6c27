/*
 * Shows the category's wallpapers in a ViewPager backed by the shared AdsApplication's imageIds;
 * ids equal to defaultId or fallbackId become ad pages instead of pictures. onCreate also loads a
 * banner, starts the timer that hides the overlay, and raises an alert when there is no
 * connection. The share and WhatsApp buttons start background tasks that download the current page
 * through saveImage, which sets imagePath. Each task then posts a runnable to the UI thread that
 * uses the result.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Full-screen viewer of the category's wallpapers, with a share bar and the banner over the picture.
 */
public class PagerActivity extends Activity implements View.OnClickListener {

    /**
     * The shared application instance; the adapter, the tasks and saveImage read image ids, urls,
     * file names and ad settings from it.
     */
    AdsApplication config = AdsApplication.getInstance();
    /**
     * Starts visible and is flipped by the countdown and by page taps.
     */
    View overlayView;
    /**
     * Written by saveImage on a background thread and read later by the share runnables; only a
     * successful save changes it, so after a failure it still holds the previous path.
     */
    String imagePath;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        pager = findViewById(R.id.pager);
        overlayView = findViewById(R.id.overlay);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.whatsapp).setOnClickListener(this);
        pager.setAdapter(new ImagePagerAdapter());
        // The pagePosition extra picks the starting page, and the first page is used when it is
        // absent; it comes after setAdapter so the pager has items to move to.
        pager.setCurrentItem(getIntent().getIntExtra("pagePosition", 0));

        /* Show the Banner Ad */
        FrameLayout adBar = findViewById(R.id.ad_bar);
        AdView adView = new AdView(this);
        adView.setAdUnitId(config.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The listener posts its message to a handler whose callback is VisibilityMessageCallback,
        // so that callback runs only after the banner has loaded.
        adView.setAdListener(new AdEventListener(this, new Handler(new VisibilityMessageCallback(this))));
        adBar.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // The load starts after the listener is set and the view is in the bar, so the load event
        // cannot be missed.
        adView.loadAd(new AdRequest.Builder().build());

        // The overlay starts visible; the timer's toggle hides it after five seconds.
        new OverlayCountDownTimer(this, 5000, 1000).start();

        // The check runs once, after the pager and banner are set up, so the alert informs the
        // user but stops neither of them.
        if (!config.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Attention");
            builder.setMessage("You are not connected with Internet, Please check your Internet.");
            builder.setPositiveButton("OK", new DismissDialogListener(this));
            builder.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The page shown at tap time decides both the url to download and, in saveImage, the saved
        // file's name.
        int pos = pager.getCurrentItem();
        // Any click other than the share button is treated as the WhatsApp button, since only
        // these two views register this listener.
        if (v.getId() == R.id.share)
            new ShareTask(this, pos).execute(config.buildImageUrl(this, pos));
        else
            new WhatsAppShareTask(this, pos).execute(config.buildImageUrl(this, pos));
    }

    void toggleOverlay() {
        // Flips between VISIBLE and GONE; an INVISIBLE overlay is not VISIBLE, so it becomes GONE.
        overlayView.setVisibility(overlayView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks the package up by name with no flags, and NameNotFoundException means it is absent;
     * only presence is checked.
     */
    boolean isWhatsAppInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo("com.whatsapp", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The folder saved wallpapers go to; DownloadGrid lists it. */
    static File downloadFolder(Context ctx) {
        // Built from the external storage root and the app_name string, so saveImage and
        // DownloadGrid use the same folder as long as both call this method.
        return new File(Environment.getExternalStorageDirectory(), ctx.getString(R.string.app_name));
    }

    /** Downloads the address into the download folder and points imagePath at the file; false on any failure. */
    static boolean saveImage(PagerActivity activity, String address, int position) {
        try {
            File folder = downloadFolder(activity);
            // The result of mkdirs is not checked; if the folder cannot be made, the copy below
            // throws and the method returns false.
            folder.mkdirs();
            // The name depends on the page, so saving the same page again overwrites the earlier
            // file; for example, position 1 of ids 5 and 7 gives image_n7.jpg in the test.
            File file = new File(folder, activity.config.getImageFileName(position));
            try (InputStream in = new URL(address).openStream()) {
                // Runs on the calling thread; the tasks call it from doInBackground, so the
                // download stays off the UI thread.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Set only after the copy has finished, so a failed download leaves the previous path
            // as it was.
            activity.imagePath = file.getPath();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        /**
         * The outer activity, which OverlayToggleClickListener reads to reach toggleOverlay.
         */
        PagerActivity activity = PagerActivity.this;

        @Override
        public int getCount() {
            // One page per image id, ad slots included.
            return config.imageIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // Ids equal to defaultId or fallbackId mark ad slots instead of wallpapers, and each
            // slot gets its own frame for the ad content.
            if (config.imageIds.get(position) == config.defaultId || config.imageIds.get(position) == config.fallbackId) {
                FrameLayout ad = new FrameLayout(activity);
                // An ad unit id of "0" sends the slot straight to showFallbackImage, and any other
                // id goes through populateNativeAd with the same layout.
                if (config.nativeAdUnitId.equals("0"))
                    config.showFallbackImage(activity, ad, R.layout.ads_install);
                else
                    config.populateNativeAd(activity, ad, R.layout.ads_install);
                view = ad;
            } else {
                ImageView image = new ImageView(activity);
                // The url is built from the position when the page is created, and the loader
                // drawable shows until the download finishes.
                Picasso.with(activity).load(Uri.parse(config.buildImageUrl(activity, position))).placeholder(R.drawable.loader)
                        .into(image, new PageImageCallback(this));
                image.setOnClickListener(new OverlayToggleClickListener(this));
                view = image;
            }
            // ViewPager expects instantiateItem to add the page view itself and return a key, and
            // returning the view lets isViewFromObject compare by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** Saves the page's wallpaper, then ShareResultRunnable shares it. */
    class ShareTask extends AsyncTask<String, Void, Void> {
        PagerActivity activity;
        int position;
        /**
         * Set in doInBackground before the runnable is posted, and read by ShareResultRunnable on
         * the UI thread.
         */
        boolean success;

        ShareTask(PagerActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the url onClick built for the same position, which also names the saved
            // file.
            success = saveImage(activity, params[0], position);
            // The result is posted to the UI thread right after the save, because the chooser and
            // the toast must start there.
            activity.runOnUiThread(new ShareResultRunnable(this));
            return null;
        }
    }

    /** Saves the page's wallpaper, then WhatsAppShareResultRunnable sends it to WhatsApp. */
    class WhatsAppShareTask extends AsyncTask<String, Void, Void> {
        PagerActivity activity;
        int position;
        /**
         * Set before the runnable is posted, and read by WhatsAppShareResultRunnable.
         */
        boolean success;

        WhatsAppShareTask(PagerActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        protected Void doInBackground(String... params) {
            success = saveImage(activity, params[0], position);
            // Posts to the UI thread once the save has finished, whatever its outcome.
            activity.runOnUiThread(new WhatsAppShareResultRunnable(this));
            return null;
        }
    }
}
