/*
 * Runs in the background and downloads each logo path in turn, from baseUrl plus the path into the
 * app's private files directory under the path's last segment. After each copy it appends the
 * file's absolute path to the shared localAdFiles. Entries keep download order, and failed ones
 * are left out, so the list can end up shorter than logos.
 */
package network;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenneza.shivawallpaper.AdsApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Downloads each local-ad image (baseUrl + logo) into the app's files and adds the saved file's
 * path to localAdFiles. A failing entry is skipped.
 */
public class IconDownloadTask extends AsyncTask<Void, Void, Void> {
    final Activity activity;
    final ArrayList<String> logos;

    public IconDownloadTask(Activity activity, ArrayList<String> logos) {
        this.activity = activity;
        this.logos = logos;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        AdsApplication settings = AdsApplication.getInstance();
        for (String logo : logos) {
            try {
                // Keeps the part after the last '/', so "icons/a.png" becomes "a.png"; a logo
                // without '/' keeps its whole name because lastIndexOf returns -1, and two logos
                // ending in the same name overwrite one file.
                File file = new File(activity.getFilesDir(), logo.substring(logo.lastIndexOf('/') + 1));
                InputStream in = new URL(settings.baseUrl + logo).openStream();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                in.close();
                // Added only after the copy succeeds, so each listed path points at a completed
                // file.
                settings.localAdFiles.add(file.getAbsolutePath());
            } catch (Exception e) {
            }
        }
        return null;
    }
}
