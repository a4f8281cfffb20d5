/*
 * Dismisses the dialog and does nothing else; the which index is not read, and
 * removeAdsOfferedAfterRatingUntilAccepted checks that the remove-ads flag is still false
 * afterwards.
 */
package com.altefen.translator.ui;

import android.content.DialogInterface;

/**
 * "No" on the remove-ads dialog closes it and records nothing, so the offer comes again at the
 * next start.
 */
class AdsCancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    AdsCancelClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
