/*
 * Builds the main wallpaper screen: a header, two promo tiles that open store pages, a banner ad,
 * and a grid of wallpaper thumbnails mixed with ad cells. onCreate sizes every view against a
 * 720x1280 reference using the shared AdsApplication singleton's screen size. It then rebuilds the
 * singleton's shuffled id list, with ad markers spliced in, which GridAdapter reads by position. A
 * tapped image opens PagerActivity at that position. loadValentineImages replaces the promo icons
 * with remote images whose base address comes from a decrypted asset file.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Shared application-wide singleton holding screen size, category data, ad ids and the image
     * id list that this activity and its adapter read and rewrite.
     */
    AdsApplication config = AdsApplication.getInstance();
    LinearLayout topLinear;
    ImageView menuIcon, downloadButton;
    TextView topText, downloadTitle;
    FrameLayout adBar;
    GridView gridView;
    LinearLayout valentineFrame, valentineGif, valentineLetter;
    TextView valentineGifText, valentineLetterText;
    ImageView valentineGifIcon, valentineLetterIcon;
    /**
     * Grid length reported by GridAdapter.getCount; every position up to this count is looked up
     * in config.imageIds.
     */
    int itemCount = 45;
    Handler handler;
    GridAdapter adapter;
    /**
     * Name of the asset that readAssetFile opens; it must be set before that call, as
     * loadValentineImages does.
     */
    public String assetName;

    /**
     * Decrypts with CryptoUtil and a fixed key; any exception is printed and the empty result is
     * returned, so callers get a string rather than a throw.
     */
    public String decryptString(String encString) {
        String str = "";
        try {
            str = CryptoUtil.decrypt("YourSecKey", encString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
     StartupInitializer init = new StartupInitializer();

    @Override
    public void onBackPressed() {
        // The superclass call runs first, so the activity is already finishing when the ad helper
        // is asked to show with the flag true.
        super.onBackPressed();
        config.maybeShowAd(this, true);
    }

    @Override
    public void onClick(View v) {

        // The menu icon acts as a close button: it finishes the activity and then asks for an ad,
        // the same as the back key.
        if (v == menuIcon) {
            finish();
            config.maybeShowAd(this, true);

        } else if (v == downloadButton) {
            Intent intent = new Intent(getApplicationContext(), DownloadGrid.class);
            startActivity(intent);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else if (v == valentineGif) {
            // Each promo tile first tries the market address with its image name appended; if no
            // app handles it, ActivityNotFoundException sends the same name to the store address
            // instead. The gif tile uses index 2 and the letter tile index 3.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getMarketUrl() + config.imageNames[2])));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreUrl() + config.imageNames[2])));
            }
        } else if (v == valentineLetter) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getMarketUrl() + config.imageNames[3])));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreUrl() + config.imageNames[3])));
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Asks the ad helper for an ad on entry, with the flag false, unlike the true used on
        // leaving.
        config.maybeShowAd(this, false);

        topLinear = findViewById(R.id.top_linear);
        menuIcon = findViewById(R.id.menu_icon);
        topText = findViewById(R.id.top_text);
        downloadButton = findViewById(R.id.download_list);
        adBar = findViewById(R.id.ad_bar);
        gridView = findViewById(R.id.gridView);
        downloadTitle = findViewById(R.id.download_title);

        valentineFrame = findViewById(R.id.valentine_frame);
        valentineGif = findViewById(R.id.valentine_gif);
        valentineLetter = findViewById(R.id.valentine_letter);
        valentineGifText = findViewById(R.id.valentine_gif_text);
        valentineGifIcon = findViewById(R.id.valentine_gif_icon);
        valentineLetterText = findViewById(R.id.valentine_letter_text);
        valentineLetterIcon = findViewById(R.id.valentine_letter_icon);

        valentineGif.setOnClickListener(this);
        valentineLetter.setOnClickListener(this);

        // Sizes scale with the real screen against a 720x1280 reference; for example a 1080 px
        // width gives 1080 * 28 / 720 = 42 px text.
        valentineGifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 28 / 720);
        valentineLetterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 28 / 720);
        downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth * 20 / 720);
        downloadTitle.setPadding(0, config.screenHeight * 5/ 1280, 0, config.screenHeight * 5 / 1280);

        // Header spans the width and is 80/1280 of the screen height, so 120 px on a 1920 px
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, config.screenHeight * 80 / 1280);
        topLinear.setLayoutParams(params);
        // One params object serves both icons, so the menu and download icons share the same
        // square size and right margin.
        params = new LinearLayout.LayoutParams(config.screenHeight * 60 / 1280, config.screenHeight * 60 / 1280);
        params.rightMargin = config.screenWidth * 10 / 720;
        menuIcon.setLayoutParams(params);
        downloadButton.setLayoutParams(params);

        // These edits change each view's existing params object in place; since onCreate runs
        // before the first layout pass, they take effect without setLayoutParams.
        LinearLayout.LayoutParams valparams = (LinearLayout.LayoutParams)valentineFrame.getLayoutParams();
        valparams.bottomMargin = valparams.leftMargin = valparams.rightMargin = config.screenHeight * 5 / 1280;
        valparams = (LinearLayout.LayoutParams)valentineLetter.getLayoutParams();
        valparams.leftMargin = config.screenHeight * 8 / 1280;

        valparams = (LinearLayout.LayoutParams)valentineGifIcon.getLayoutParams();
        valparams.width = valparams.height = config.screenHeight * 100 / 1280;
        valparams.topMargin = config.screenHeight * 8 / 1280;
        valparams = (LinearLayout.LayoutParams)valentineLetterIcon.getLayoutParams();
        valparams.width = valparams.height = config.screenHeight * 100 / 1280;
        valparams.topMargin = config.screenHeight * 8 / 1280;

        valparams = (LinearLayout.LayoutParams)valentineGifText.getLayoutParams();
        valparams.topMargin = valparams.bottomMargin = config.screenHeight * 2 / 1280;
        valparams = (LinearLayout.LayoutParams)valentineLetterText.getLayoutParams();
        valparams.bottomMargin = valparams.topMargin = config.screenHeight * 2 / 1280;

        gridView.setVerticalSpacing(config.screenHeight * 2 / 1280);

        // Category 1 uses two columns and every other category uses three; GridAdapter.getView
        // sizes its cells from the same test.
        if (config.categoryIndex == 1)
            gridView.setNumColumns(2);
        else
            gridView.setNumColumns(3);

        menuIcon.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(35));
        topText.setText(config.categoryNames[config.categoryIndex]);
        topText.setTypeface(config.typeface);
        // The ad bar starts hidden; the banner is added to it below, and its listener is given the
        // handler.
        adBar.setVisibility(View.GONE);

        // Any message whose arg1 is 0 sets the static AdsApplication.prevAdPopped flag, and every
        // message counts as handled.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.arg1 == 0)
                    AdsApplication.prevAdPopped = true;
                return true;
            }
        });

        /* Show the Banner Ad */
        AdView adView = new AdView(this);
        adView.setAdUnitId(config.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        // AdEventListener gets this activity and the handler, so ad events can reach
        // handleMessage.
        adView.setAdListener(new AdEventListener(this, handler));
        adBar.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        downloadTitle.setText("Download more Wallpapers");
        valentineGifText.setText("Krishna\nWallpaper");
        valentineLetterText.setText("Tiger\nWallpaper");
        valentineGifIcon.setImageResource(R.drawable.icon_krishna_hd);
        valentineLetterIcon.setImageResource(R.drawable.icon_tiger);

        loadValentineImages();

        // Only shown when there is no network. The dialog does not block, so the grid is still
        // built behind it, and OK just dismisses it.
        if(!config.isNetworkAvailable(this))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Attention");
            builder.setMessage("You are not connected with Internet, Please check your Internet.");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
            }
             });
            builder.show();
        }

        // config is a shared singleton, so the list is cleared and rebuilt on every onCreate. Ids
        // run from 1 to imageCounts[categoryIndex] and are then shuffled.
        config.imageIds.clear();
        for (int i = 0; i < config.imageCounts[config.categoryIndex]; i++) {
            config.imageIds.add(i + 1);
        }
        Collections.shuffle(config.imageIds);

        // Insert an ad slot at every 19th position
        for (int i = 0; i < config.imageIds.size(); i++) {
            if (i != 0 && i % 19 == 0) {
                // nextInt(3) returns 0, 1 or 2, so two in three slots get defaultId and one in
                // three gets fallbackId. The list grows with each insert and the loop bound
                // follows it: 40 ids gain slots at 19 and 38, ending with 42 entries.
                int ran = (new Random()).nextInt(3);
                if (ran <= 1)
                    config.imageIds.add(i, config.defaultId);
                else
                    config.imageIds.add(i, config.fallbackId);
            }
        }
        // Builds and attaches the adapter the first time; if one already exists, it only tells it
        // the data changed.
        if (adapter == null) {
            adapter = new MainActivity.GridAdapter();
            gridView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


/**
 * Reads the whole asset named by assetName into one buffer sized by available() and decodes it as
 * UTF-8. On an IOException it prints the error and returns an empty string instead of null.
 */
public String readAssetFile(Context context) {
	String json = null;
	try {
	    InputStream is = context.getAssets().open(assetName);
	    int size = is.available();
	    byte[] buffer = new byte[size];
	    is.read(buffer);
	    is.close();
	    json = new String(buffer, "UTF-8");
	} catch (IOException ex) {
	    ex.printStackTrace();
	    return "";
	}
	return json;
}
    /**
     * Serves grid cells from config.imageIds: each position is either an image id or one of the
     * two ad markers, and the cell type is decided again on every bind.
     */
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Views are inflated and sized only when the grid has none to recycle; recycled views
            // get their ViewHolder back from the tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.main_list_item, viewGroup, false);
                holder = new ViewHolder();
                holder.frame = view.findViewById(R.id.main_frame);
                holder.adsLayout = view.findViewById(R.id.ads_layout);
                holder.image = view.findViewById(R.id.image);

                int gridWidth;
                FrameLayout.LayoutParams params;
                // Two-column cells are square at screenWidth / 2.02 (1080 gives 534 px).
                // Three-column cells are screenWidth / 3.03 wide (1080 gives 356) and 356 * 1280 /
                // 720 = 632 px tall, keeping a portrait ratio.
                if (config.categoryIndex == 1) {
                    gridWidth = (int) (config.screenWidth / 2.02);
                    params = new FrameLayout.LayoutParams(gridWidth, gridWidth, Gravity.CENTER);
                } else {
                    gridWidth = (int) (config.screenWidth / 3.03);
                    params = new FrameLayout.LayoutParams(gridWidth, gridWidth * 1280 / 720, Gravity.CENTER);
                }
                holder.frame.setLayoutParams(params);

                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
                // Inset of 4/1280 of the height on every side lets the black frame background show
                // as a border around the image.
                params.topMargin = params.bottomMargin = params.leftMargin = params.rightMargin = config.screenHeight * 4 / 1280;

                holder.image.setLayoutParams(params);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.frame.setBackgroundColor(getResources().getColor(R.color.black));

                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            // Any id other than the two ad markers is treated as a wallpaper: the image is shown,
            // the ad area hidden, and the thumbnail address is built from the grid position.
            if (config.imageIds.get(i) != config.defaultId && config.imageIds.get(i) != config.fallbackId) {
                holder.adsLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                String url = config.buildImageUrl(getApplicationContext(), i);
                // Loaded as a Uri, so an empty address ends in the placeholder and onError() rather
                // than a throw.
                Picasso.with(getApplicationContext()).load(Uri.parse(url))
                        .placeholder(R.drawable.loading2)
                        .into(holder.image, new GridImageCallback(this));
                // The position passed to the pager is the grid index, which counts the ad slots
                // spliced in before it.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), PagerActivity.class);
                        intent.putExtra("pagePosition", i);
                        startActivity(intent);
                        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                    }
                });
            } else {
                // Clears the listener a recycled image cell may carry, so tapping an ad cell never
                // opens the pager.
                view.setOnClickListener(null);
                holder.image.setVisibility(View.GONE);
                holder.adsLayout.setVisibility(View.VISIBLE);

                // An ad layout is filled only while it is empty, so a recycled ad cell keeps its
                // existing ad. A native unit id of "0" selects the fallback image over a native
                // ad.
                if(holder.adsLayout.getChildCount()<=0) {
                    if (config.nativeAdUnitId.equals("0"))
                        config.showFallbackImage(MainActivity.this, holder.adsLayout, R.layout.ads_install_recycle);
                    else
                        config.populateNativeAd(MainActivity.this, holder.adsLayout, R.layout.ads_install_recycle);
                }
            }
            return view;
        }

        /**
         * Caches the cell's frame, image and ad container so a recycled view skips findViewById.
         */
        class ViewHolder {
            FrameLayout frame;
            ImageView image;
            FrameLayout adsLayout;
        }
    }

    /**
     * Runs only when config.titles[2] is set. It swaps the promo labels for titles 2 and 3 and
     * loads icons for image urls 2 and 3, each prefixed with the decrypted text of array2.json.
     * Any exception is swallowed, leaving the labels and icons set in onCreate.
     */
    void loadValentineImages() {
        try {
        if (config.titles[2] != null) {
            valentineGifText.setText(config.titles[2]);
            valentineLetterText.setText(config.titles[3]);
    		// Set first because readAssetFile reads this field. The asset is then read and
    		// decrypted once for each icon.
    		assetName = "array2.json";
    		Picasso.with(getApplicationContext()).load(Uri.parse(decryptString(readAssetFile(getApplicationContext())) + config.imageUrls[2]))
                    .placeholder(R.drawable.loader)
                    .into(valentineGifIcon, new GifIconCallback(this));
            Picasso.with(getApplicationContext()).load(Uri.parse(decryptString(readAssetFile(getApplicationContext())) + config.imageUrls[3]))
                    .placeholder(R.drawable.loader)
                    .into(valentineLetterIcon, new LetterIconCallback(this));
        }
        } catch (Exception ex) {
        }
    }
}
