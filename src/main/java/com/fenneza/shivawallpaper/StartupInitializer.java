package com.fenneza.shivawallpaper;

/**
 * Constructed by MainActivity; it holds nothing.
 */
class StartupInitializer {
}
