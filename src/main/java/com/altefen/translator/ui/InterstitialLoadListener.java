/*
 * Passes the ad SDK's close event to MainActivity.reloadInterstitialAd; the other AdListener
 * callbacks keep their inherited behaviour, so load and failure events trigger nothing here.
 */
package com.altefen.translator.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the interstitial that loadAds creates: once it closes, a new one is built and loaded.
 */
class InterstitialLoadListener extends AdListener {
    final MainActivity activity;

    InterstitialLoadListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.reloadInterstitialAd();
    }
}
