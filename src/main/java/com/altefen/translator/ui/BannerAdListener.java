package com.altefen.translator.ui;

import android.view.View;

/**
 * A banner load or failure also requests an interstitial. d() shows the banner and loads the
 * interstitial; e() hides the banner.
 */
class BannerAdListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;

    BannerAdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(int i) {
        com.google.android.gms.ads.AdRequest interstitialAdRequest = new com.google.android.gms.ads.AdRequest.Builder().a();
        activity.interstitialAd.loadAd(interstitialAdRequest );
    }

    @Override
    public void d() {
        activity.adView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.AdRequest interstitialAdRequest = new com.google.android.gms.ads.AdRequest.Builder().a();
        activity.interstitialAd.loadAd(interstitialAdRequest );
    }
    @Override
    public void e() {
        activity.adView.setVisibility(View.GONE);
    }
}
