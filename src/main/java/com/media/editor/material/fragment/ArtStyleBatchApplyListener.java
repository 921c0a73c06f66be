/*
 * Batch form of the art-style visitor. For each non-null sticker it logs the page number and this
 * listener's hash code, then applies the stored style straight to the sticker's data through the
 * page's style helper. The visited view is not used.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import common.logger.Logger2;

/**
 * 批量样式应用监听
 */
class ArtStyleBatchApplyListener implements StickerActionListener {
    final FragmentFontArtStylePage page;
    final ArtStyleBean.ListBean styleBean;

    ArtStyleBatchApplyListener(FragmentFontArtStylePage page, ArtStyleBean.ListBean styleBean) {
        this.page = page;
        this.styleBean = styleBean;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker xunfeiSubtitleSticker) {
        // Null stickers are skipped, so a batch pass over mixed entries never calls the helper
        // without a target.
        if (xunfeiSubtitleSticker == null) return;
        Logger2.e("mtest", "样式批量: "+page.pageNum+"  this :"+this.hashCode());
        // The same false flag is passed for every sticker in the batch.
        page.styleHelper.applyArtStyleToSticker(xunfeiSubtitleSticker, styleBean, false);
    }

    @Override
    public void onBatchFinished() {

    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
