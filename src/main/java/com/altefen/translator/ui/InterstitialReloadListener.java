/*
 * Inherits onAdClosed unchanged, so every reloaded interstitial triggers the next reload once it
 * closes.
 */
package com.altefen.translator.ui;

/**
 * Listens to each reloaded interstitial, which is replaced in the same way once it closes.
 */
class InterstitialReloadListener extends InterstitialLoadListener {
    InterstitialReloadListener(MainActivity activity) {
        super(activity);
    }
}
