/*
 * Empty Picasso callback for MainActivity's grid cells; the adapter argument is not kept.
 */
package com.fenneza.shivawallpaper;

import com.squareup.picasso.Callback;

/**
 * A grid cell's image load; neither outcome needs anything, the placeholder stays on error.
 */
class GridImageCallback implements Callback {

    GridImageCallback(MainActivity.GridAdapter adapter) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
