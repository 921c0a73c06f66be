/*
 * Applies background alpha only when the finger leaves the seek bar. When isXunfeiSticker is set,
 * the progress goes to the fragment's alpha-progress path. In the film edit type it goes to a
 * deferred callback, and otherwise straight to the content view and sticker.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.material.view.BaseSubtitleRelativeView;

class BackgroundAlphaSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final FragmentFontBackground fragment;
    BackgroundAlphaSeekListener(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }
    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        // Progress is read once at release, so intermediate drag values are never applied;
        // onProgressChanged is empty.
        int i = seekbar.getProgress();
        if (fragment.isXunfeiSticker)
        {
            fragment.applyAlphaProgress(i);
            // Returning here keeps the film and direct paths from also running.
            return;
        }
        // In film mode contentView is cast to BaseSubtitleRelativeView, and the progress is
        // captured inside the callback.
        if(BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(fragment.editType))
            fragment.applyWithCallback((BaseSubtitleRelativeView)fragment.contentView, new BackgroundAlphaApplyCallback(this, i));
        else{
            fragment.applyBackgroundAlpha(i, fragment.contentView, fragment.sticker);
        }
    }
}
