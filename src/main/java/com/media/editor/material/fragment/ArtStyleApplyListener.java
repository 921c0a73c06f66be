/*
 * Applies one preset art style to each sticker it visits. Each visit hands the view, the sticker
 * and the stored style entry to the page's style helper. Batch completion needs no work, and every
 * sticker reports as selectable.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * 单个预设应用监听
 */
class ArtStyleApplyListener implements StickerActionListener {
    final FragmentFontArtStylePage page;
    final ArtStyleBean.ListBean styleBean;

    ArtStyleApplyListener(FragmentFontArtStylePage page, ArtStyleBean.ListBean styleBean) {
        this.page = page;
        this.styleBean = styleBean;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // The view and sticker are forwarded unchecked, so a null sticker reaches applyArtStyle as
        // is.
        page.styleHelper.applyArtStyle(v, styleBean, xunfeiSubtitleSticker);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
