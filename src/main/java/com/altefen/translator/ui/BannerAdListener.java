package com.altefen.translator.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * A banner load or failure also requests an interstitial. onAdLoaded shows the banner and
 * loads the interstitial; onAdClosed hides the banner.
 */
class BannerAdListener extends AdListener {
    final MainActivity activity;

    BannerAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        activity.interstitialAd.loadAd(interstitialAdRequest );
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        activity.interstitialAd.loadAd(interstitialAdRequest );
    }
    @Override
    public void onAdClosed() {
        activity.adView.setVisibility(View.GONE);
    }
}
