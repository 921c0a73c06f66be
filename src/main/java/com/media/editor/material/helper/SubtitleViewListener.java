/*
 * Receives results from the subtitle text view and turns a success into a sticker through the
 * owning SubtitleEditHelper; failures are ignored.
 */
package com.media.editor.material.helper;

import android.graphics.Bitmap;

import com.media.editor.helper.AudioEditFlags;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.view.BaseSubtitleRelativeView;

class SubtitleViewListener implements SubtitleListener {

    final SubtitleEditHelper editHelper;
    @Override
    public void subtitleTVSuccess(String text, String jsonPath, Bitmap bitmap, float effectDuration, BaseSubtitleRelativeView subtitleView, SubtitleBean subtitleBean) {
        // The time arguments are fixed at 0 and 3000, and translation is truncated toward zero
        // (12.7 becomes 12, -3.9 becomes -3); the returned id replaces lastStickerId.
        editHelper.lastStickerId = editHelper.subtitleManager.addSubtitleSticker(text, jsonPath, bitmap, subtitleBean.getScale(), 0L, 3000L,
                                (int)  (subtitleBean.getTranslateX()), (int)  (subtitleBean.getTranslateY()), subtitleBean.getRotageDegree(), false, subtitleView,subtitleBean);
        // Only non-film edits dispatch the finger-scale flag with false.
        if(BaseSubtitleRelativeView.EditTypeEnum.FILM !=subtitleBean.editTypeEnum){
            AudioEditFlags.getInstance().dispatchMaterialFingerScale(false);
        }
    }
    SubtitleViewListener(SubtitleEditHelper fontEditHelper) {
        this.editHelper = fontEditHelper;
    }

    @Override
    public void subtitleTVFail(final String errorMsg) {
    }

}
