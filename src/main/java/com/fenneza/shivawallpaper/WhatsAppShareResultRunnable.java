/*
 * Handles a WhatsAppShareTask's result on the UI thread with three outcomes: the save failed,
 * WhatsApp is missing, or the image is sent. The checks run in that order, so a failed download
 * shows its own toast even when WhatsApp is also missing.
 */
package com.fenneza.shivawallpaper;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * WhatsApp variant of the share result. It checks that WhatsApp is installed before sending the
 * image there.
 */
class WhatsAppShareResultRunnable implements Runnable {
    final PagerActivity.WhatsAppShareTask task;

    WhatsAppShareResultRunnable(PagerActivity.WhatsAppShareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.success)
        {
            // Checked only after the download, so the file is already saved even when WhatsApp
            // turns out to be missing.
            if(task.activity.isWhatsAppInstalled(task.activity))
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/text");
                // Restricting the package targets WhatsApp only, even though the intent still goes
                // through a chooser.
                sendIntent.setPackage("com.whatsapp");
                // Uses the same text and stream extras as the general share, so both paths send
                // the same link and file.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + task.activity.getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + task.activity.imagePath));
                task.activity.startActivity(Intent.createChooser(sendIntent, "Share Image by..."));
            }else
            {
                Toast.makeText(task.activity, "You don't have install WhatsApp!", Toast.LENGTH_SHORT).show();
            }
        }else
        {
            Toast.makeText(task.activity,"There is some problem, Please try again!",Toast.LENGTH_SHORT).show();
        }
    }
}
