/*
 * Starts a translation of the input field's text when Enter is pressed down, while key-up events
 * and other keys fall through to the field.
 */
package com.altefen.translator.ui;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    EnterKeyListener(MainActivity activity) {
        this.activity = activity;
    }
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            String text = activity.inputText.getText().toString();
            // Empty input still consumes Enter, so no new line is inserted and no task starts.
            if (text.length() == 0) return true;
            activity.new TranslateTask().execute(text);
            return true;
        }

        return false;
    }
}
