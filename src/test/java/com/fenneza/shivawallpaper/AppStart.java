/*
 * Builds the launcher activity through its full create, start and resume lifecycle under
 * Robolectric and prints what the home screen shows: the top bar, the three category buttons, the
 * promo tiles with line breaks flattened to spaces, and each drawer row's label. It asserts
 * nothing, so it passes whenever startup does not throw.
 */
package com.fenneza.shivawallpaper;

import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here (the manifest's AdsApplication first, then the launcher
 * StartingActivity), and prints what the home screen shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        System.out.println("Top bar: " + activity.topText.getText());
        System.out.println("Categories: " + activity.firstButton.getText() + " | " + activity.secondButton.getText()
                + " | " + activity.thirdButton.getText());
        System.out.println("Promo: " + activity.bottomTitle.getText() + " | " + activity.gifText.getText().toString().replace('\n', ' ')
                + " | " + activity.letterText.getText().toString().replace('\n', ' '));
        ListAdapter menu = activity.listView.getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            // Each row is inflated fresh from a null convertView, so every label comes from its
            // own view rather than a recycled one.
            TextView label = menu.getView(i, null, activity.listView).findViewById(R.id.text);
            System.out.println("Drawer " + i + ": " + label.getText());
        }
    }
}
