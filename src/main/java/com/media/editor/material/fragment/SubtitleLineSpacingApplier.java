/*
 * Reapplies the background layer of one fixed subtitle view with a new line spacing. It ignores
 * the visited view and sticker, and reuses the fragment's colorBefore and radiusBefore, so colour
 * and radius stay at their earlier values while only the spacing changes.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.helper.BackgroundHelper;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.material.view.BaseSubtitleTextView;
import com.media.editor.video.data.XunfeiSubtitleSticker;

class SubtitleLineSpacingApplier implements StickerActionListener {
    final FragmentFontBackground fragment;
    final BaseSubtitleRelativeView subtitleView;
    final float lineSpace;

    SubtitleLineSpacingApplier(FragmentFontBackground fragmentFontBackground, BaseSubtitleRelativeView subtitleRelativeView, float lineSpacing) {
        fragment = fragmentFontBackground;
        subtitleView = subtitleRelativeView;
        lineSpace = lineSpacing;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // getChildAt returns null for an index outside the children, which the next line turns
        // into a no-op. A child of another type would fail the cast instead.
        BaseSubtitleTextView subtitleTextView = (BaseSubtitleTextView) subtitleView.getChildAt(fragment.backgroundLayer);
        if (subtitleTextView == null) return;
        // colorBefore and radiusBefore are read at visit time, so changes made after construction
        // are used.
        BackgroundHelper.applyBackgroundLayer(subtitleTextView, fragment.colorBefore, fragment.radiusBefore, lineSpace);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
