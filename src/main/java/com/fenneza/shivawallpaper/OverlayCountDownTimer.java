/*
 * One-shot timer that calls PagerActivity.toggleOverlay when it ends; because toggling flips
 * visibility, the result depends on the overlay's state at that moment.
 */
package com.fenneza.shivawallpaper;

import android.os.CountDownTimer;

/**
 * Counts down once and toggles the activity's overlay when time runs out; ticks do nothing.
 */
class OverlayCountDownTimer extends CountDownTimer {
    final PagerActivity activity;

    OverlayCountDownTimer(PagerActivity activity, long millis, long countDownInterval) {
        super(millis, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.toggleOverlay();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
