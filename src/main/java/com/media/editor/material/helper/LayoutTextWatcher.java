package com.media.editor.material.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

/**
 * Watches the top layer of a layered subtitle: its text is copied to the layers below and their
 * sizes follow.
 */
class LayoutTextWatcher implements TextWatcher {
    final SubtitleTextUpdater updater;
    final RelativeLayout parent;

    LayoutTextWatcher(SubtitleTextUpdater updater, RelativeLayout parent) {
        this.updater = updater;
        this.parent = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updater.applyTextToSegments(s.toString(), parent);
    }
}
