/*
 * Handles taps on the swap button by rotating the button and swapping the translation direction.
 * The swap also retranslates any text that is already in the input field.
 */
package com.altefen.translator.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.altefen.rues.R;

class SwapClickListener implements View.OnClickListener {
    final MainActivity activity;

    SwapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Animation myRotation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.rotate);
        activity.swapButton.startAnimation(myRotation);
        activity.swapLanguages();
    }
}
