/*
 * Keeps the paste and search buttons in step with the input field: empty input shows the paste
 * icon and hides search, and any text shows the clear icon and search.
 */
package com.altefen.translator.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.altefen.rues.R;

class InputTextWatcher implements TextWatcher {
    final MainActivity activity;

    InputTextWatcher(MainActivity activity) {
        this.activity = activity;
    }
    public void afterTextChanged(Editable s) {}

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.inputText.getText().toString().length() == 0) {
            activity.pasteButton.setImageResource(R.drawable.ic_content_paste_24dp);
            activity.searchButton.setVisibility(View.GONE);
        }
        else {
            // MainActivity.onClick uses the same emptiness test to choose between pasting and
            // clearing, so icon and action agree.
            activity.pasteButton.setImageResource(R.drawable.ic_highlight_off_24dp);
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
