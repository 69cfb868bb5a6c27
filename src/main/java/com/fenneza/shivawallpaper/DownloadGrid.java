/*
 * Lists PagerActivity's download folder once, in onCreate, and shows the result in a grid whose
 * adapter reads that array; Picasso loads each file into an image view. Files saved later appear
 * only when the activity is created again.
 */
package com.fenneza.shivawallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * A grid of the wallpapers saved in PagerActivity's download folder; empty when none are saved.
 */
public class DownloadGrid extends Activity {
    /**
     * Filled once in onCreate and read by every adapter call; it never changes afterwards.
     */
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_grid);
        files = PagerActivity.downloadFolder(this).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and the empty array
        // then keeps getCount at 0.
        if (files == null)
            files = new File[0];
        ((GridView) findViewById(R.id.gridView)).setAdapter(new FileAdapter());
    }

    class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int i) {
            return files[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the view the grid hands back; this adapter only ever returns image views, so
            // the cast holds.
            ImageView image = view == null ? new ImageView(DownloadGrid.this) : (ImageView) view;
            // Scales each picture to its column's width.
            image.setAdjustViewBounds(true);
            Picasso.with(DownloadGrid.this).load(files[i]).into(image);
            return image;
        }
    }
}
