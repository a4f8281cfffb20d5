/*
 * Handles the rate dialog's positive button by opening the app's store page through
 * MainActivity.rateApp.
 */
package com.altefen.translator.ui;

import android.content.DialogInterface;

class RateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog,int which) {
        activity.rateApp();
    }
}
