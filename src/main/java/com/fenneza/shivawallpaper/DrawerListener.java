/*
 * Implements the drawer layout's listener with empty callbacks, so registering it changes nothing;
 * the activity argument is not kept.
 */
package com.fenneza.shivawallpaper;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Listens to the home screen's drawer; no event does anything.
 */
class DrawerListener implements DrawerLayout.DrawerListener {

    DrawerListener(StartingActivity activity) {
    }

    /**
     * The interface requires all four methods, so each stays even though it is empty.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
