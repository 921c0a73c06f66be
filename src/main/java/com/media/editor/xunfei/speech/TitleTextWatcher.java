/*
 * Keeps the page's input state current by asking the fragment to refresh after every title change;
 * the before and during callbacks do nothing.
 */
package com.media.editor.xunfei.speech;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Title edits update the too-long hint and the start button.
 */
class TitleTextWatcher implements TextWatcher {
    final SpeechFragmentMain fragment;

    TitleTextWatcher(SpeechFragmentMain fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.refreshInputState();
    }
}
