/*
 * Stores a drawer row's position and passes it to StartingActivity.openMenuItem on a tap; the
 * adapter argument is not kept.
 */
package com.fenneza.shivawallpaper;

import android.view.View;

/**
 * A tap on a drawer row opens that row's menu entry.
 */
class MenuItemClickListener implements View.OnClickListener {
    final int position;

    MenuItemClickListener(StartingActivity.ListItemAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the row's view to have been created with a StartingActivity as its
        // context.
        StartingActivity.openMenuItem((StartingActivity) v.getContext(), position);
    }
}
