/*
 * Handles taps on the whole language switcher row exactly as the swap button does, rotating that
 * button and swapping direction, so the row acts as one control.
 */
package com.altefen.translator.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.altefen.rues.R;

class SwitcherClickListener implements View.OnClickListener {
    final MainActivity activity;

    SwitcherClickListener(MainActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        Animation myRotation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.rotate);
        activity.swapButton.startAnimation(myRotation);
        activity.swapLanguages();
    }
}
