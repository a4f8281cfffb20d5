/*
 * Handles the rate dialog's neutral button by pushing the next offer of that dialog one day later.
 */
package com.altefen.translator.ui;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LaterClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        activity.postponeRateDialogOneDay();
    }
}
