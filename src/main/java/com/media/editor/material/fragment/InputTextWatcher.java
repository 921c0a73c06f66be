package com.media.editor.material.fragment;

import android.text.Editable;

import com.media.editor.material.view.ClearableEditText;

/**
 * Image-text subtitles: the typed text is shown on the text view being edited; the sticker itself
 * takes it on confirm.
 */
class InputTextWatcher implements ClearableEditText.ClearableTextWatcher {
    final FragmentSubtitleViewEdit editView;

    InputTextWatcher(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editView.currentTextView != null) {
            editView.currentTextView.setContent(editable.toString());
            editView.currentTextView.setText(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
