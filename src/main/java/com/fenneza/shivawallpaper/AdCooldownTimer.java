/*
 * Counts down once and, when the time is up, sets the shared application's adsEnabled flag back to
 * true so ads can show again.
 */
package com.fenneza.shivawallpaper;

import android.os.CountDownTimer;

/**
 * Enables ads again when the cooldown runs out; ticks do nothing.
 */
class AdCooldownTimer extends CountDownTimer {
    final AdsApplication app;

    AdCooldownTimer(AdsApplication app, long millis, long countDownInterval) {
        // millis is the whole cooldown; the tick interval only paces ticks, which are ignored.
        super(millis, countDownInterval);
        this.app = app;
    }

    @Override
    public void onFinish() {
        app.adsEnabled = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
