/*
 * Handles the rate dialog's decline button by recording rating as done. This stops the rate dialog
 * and lets MainActivity offer the remove-ads dialog instead.
 */
package com.altefen.translator.ui;

import android.content.DialogInterface;

import lib.translate.common.settings.AppSettings;

class NoThanksClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoThanksClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.setRateDialogDone(activity.getApplicationContext(), true);
    }
}
