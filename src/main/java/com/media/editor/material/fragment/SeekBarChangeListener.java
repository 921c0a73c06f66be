package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.widget.SeekBarLayoutView;

/**
 * Hands the text size chosen on the bar (the position plus the smallest size) to the style
 * listener, if one is set.
 */
class SeekBarChangeListener implements SeekBarLayoutView.OnSeekBarListener {
    final FragmentProgressTextStyle fragment;

    SeekBarChangeListener(FragmentProgressTextStyle fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.styleChangeListener != null) {
            fragment.styleChangeListener.onTextSizeChanged(progress + fragment.minProgress);
        }
    }
}
