package com.fenneza.shivawallpaper;

/**
 * Constructed by StartingActivity; it holds nothing.
 */
class AppUtils {
}
