package com.media.editor.xunfei.speech;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Body edits update the character counter ("n/1600") and the start button.
 */
class ContentTextWatcher implements TextWatcher {
    final SpeechFragmentMain fragment;

    ContentTextWatcher(SpeechFragmentMain fragment) {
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
        fragment.editNumText.setText(s.toString().trim().length() + "/1600");
        fragment.refreshInputState();
    }
}
