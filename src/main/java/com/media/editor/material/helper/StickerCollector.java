/*
 * Listener that turns each visited recognition sticker into a new subtitle bean appended to a
 * caller-owned list. Text, timing, clip times and media id are copied from the sticker. Font and
 * style paths come from the constructor, so every collected bean gets the new style.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import java.util.ArrayList;

class StickerCollector implements StickerActionListener {
    final BatchCreateModifySubtitleHelper owner;
    final String fontPath;
    final String jsonPath;
    final ArrayList beans;

    StickerCollector(BatchCreateModifySubtitleHelper owner, String fontPath, String jsonPath, ArrayList beans) {
        this.owner = owner;
        this.fontPath = fontPath;
        this.jsonPath = jsonPath;
        this.beans = beans;
    }

    @Override
    public void visit(View v, XunfeiSubtitleSticker sticker) {
        XunFeiSubtitleBean bean = new XunFeiSubtitleBean();
        bean.setText(sticker.getText());
        bean.setFontTypefacePath(fontPath);
        bean.setJsonFilePath(jsonPath);
        bean.setBeginTime(sticker.getStartTime());
        bean.setEndTime(sticker.getEndTime());
        bean.lStartTimeInClip = sticker.lStartTimeInClip;
        bean.lEndTimeInClip = sticker.lEndTimeInClip;
        bean.strMediaId = sticker.mStrMediaId;
        // Keeps the old sticker's index so that StickerIdMapEventTask can map it to the id
        // assigned on re-render.
        bean.oldStickerId = sticker.getIndex();
        beans.add(bean);
    }

    @Override
    public boolean isSelectable() {
        // Always accepts, so the visit loops never stop at the selectability check.
        return true;
    }

    @Override
    public void onBatchFinished() {}
}
