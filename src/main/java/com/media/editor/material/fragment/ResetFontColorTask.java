/*
 * Visits subtitle stickers and puts the page's initial font color and alpha back on each one.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * Gives each recognised-speech subtitle back the color and alpha the page started with.
 */
class ResetFontColorTask implements StickerActionListener {
    final FragmentFontColor fragment;

    ResetFontColorTask(FragmentFontColor fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void visit(View view, XunfeiSubtitleSticker sticker) {
        // An empty color string skips the color step.
        if (!TextUtils.isEmpty(fragment.fontColor)) {
            FragmentFontColor.applyFontColor(fragment, fragment.fontColor, view, sticker);
        }
        // fontAlpha is a fraction; values outside 0 to 1 skip the alpha step. It scales the span
        // between maxAlpha and minAlpha, so 0.5 with a span from 0 to 255 gives 127.
        if (fragment.fontAlpha >= 0 && fragment.fontAlpha <= 1) {
            FragmentFontColor.applyFontAlpha(fragment, (int) ((fragment.maxAlpha - fragment.minAlpha) * fragment.fontAlpha), view, sticker);
        }
    }

    @Override
    public void onBatchFinished() {
    }
}
