// Stand-in for the app's cipher of its server and image addresses. Those addresses live encrypted in assets
// (array.json, array1.json, array2.json, getbanner.json) that are not supplied, and by the rule on hidden strings
// no decoder is written: both methods always throw, and every caller falls back to "".
package com.fenneza.shivawallpaper;

public class CryptoUtil {
    public static String encrypt(String key, String text) throws Exception {
        throw new Exception("CryptoUtil is not available");
    }

    public static String decrypt(String key, String text) throws Exception {
        throw new Exception("CryptoUtil is not available");
    }
}
