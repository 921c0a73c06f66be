/*
 * Handles the corner-radius seek bar, mirroring the alpha listener: dragging does nothing, and
 * only the released progress is used. That value goes to the isXunfeiSticker radius path, to a
 * film-mode callback, or straight to the content view and sticker.
 */
package com.media.editor.material.fragment;

import android.widget.SeekBar;

import com.media.editor.material.view.BaseSubtitleRelativeView;

class BackgroundRadiusSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final FragmentFontBackground fragment;
    BackgroundRadiusSeekListener(FragmentFontBackground fragmentFontBackground) {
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
        // Exactly one branch below receives the value; for example, releasing at 12 sends 12 to
        // just one of the three paths.
        int i = seekbar.getProgress();
        if (fragment.isXunfeiSticker)
        {
            fragment.applyRadiusProgress(i);
            return;
        } else
        {
            // The film path casts contentView to BaseSubtitleRelativeView and defers the work to
            // the callback with the captured progress.
            if(BaseSubtitleRelativeView.EditTypeEnum.FILM.getType().equals(fragment.editType)){
                fragment.applyWithCallback((BaseSubtitleRelativeView)fragment.contentView, new BackgroundRadiusApplyCallback(this, i));
            }else{
                fragment.applyBackgroundRadius(i, fragment.contentView, fragment.sticker);
            }
            return;
        }
    }
}
