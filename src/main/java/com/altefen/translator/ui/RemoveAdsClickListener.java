/*
 * Handles the remove-ads dialog's yes button. It opens the remove-ads page, which also records the
 * page as shown, and then closes the dialog.
 */
package com.altefen.translator.ui;

import android.content.DialogInterface;

class RemoveAdsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RemoveAdsClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog,int which) {
        activity.openRemoveAdsPage();
        dialog.dismiss();
    }
}
