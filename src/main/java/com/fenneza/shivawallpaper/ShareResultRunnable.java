/*
 * Reads the finished task's success flag and its activity's imagePath, both set during the
 * background save, and turns them either into a send intent wrapped in a chooser or into a short
 * toast.
 */
package com.fenneza.shivawallpaper;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Runs the result of a PagerActivity.ShareTask. On success it opens a share chooser, otherwise it
 * shows a toast.
 */
class ShareResultRunnable implements Runnable{
    final PagerActivity.ShareTask task;

    ShareResultRunnable(PagerActivity.ShareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // When saveImage failed, imagePath may still name an older file, so the branch depends on
        // success alone.
        if(task.success)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Receiving apps are matched against this MIME type, so it decides which apps the
            // chooser lists.
            sendIntent.setType("image/text");
            // Shares a Play Store link to this app's own package along with the image.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + task.activity.getPackageName());
            // Sends the saved image as a file URI built from the activity's imagePath.
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + task.activity.imagePath));
            // createChooser shows the picker every time, even when the user has set a default app
            // for this action.
            task.activity.startActivity(Intent.createChooser(sendIntent, "Share Image by..."));
        }else
        {
            Toast.makeText(task.activity,"There is some problem to Share this Image",Toast.LENGTH_SHORT).show();
        }
    }
}
