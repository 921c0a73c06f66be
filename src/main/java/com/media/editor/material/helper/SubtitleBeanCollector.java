/*
 * Sticker visitor that builds one subtitle bean for each visited subtitle sticker. Each bean
 * copies the sticker's text, overall and in-clip times, media id, index and type, and carries the
 * font and JSON paths fixed at construction. isSelectable always returns true and onBatchFinished
 * does nothing.
 */
package com.media.editor.material.helper;

import android.view.View;

import com.media.editor.material.bean.XunFeiSubtitleBean;
import com.media.editor.material.listener.StickerActionListener;
import com.media.editor.video.data.XunfeiSubtitleSticker;

import java.util.ArrayList;

class SubtitleBeanCollector implements StickerActionListener{
    @Override
    public boolean isSelectable() {
        return true;
    }
    @Override
    public void visit(View view, XunfeiSubtitleSticker s) {
        XunFeiSubtitleBean xunFeiSubtitleBean = new XunFeiSubtitleBean();
        xunFeiSubtitleBean.setText(s.getText());
        xunFeiSubtitleBean.setFontTypefacePath(fontPath);
        xunFeiSubtitleBean.setJsonFilePath(jsonPath);
        xunFeiSubtitleBean.setBeginTime(s.getStartTime());
        xunFeiSubtitleBean.setEndTime(s.getEndTime());
        xunFeiSubtitleBean.lStartTimeInClip = s.lStartTimeInClip;
        xunFeiSubtitleBean.lEndTimeInClip = s.lEndTimeInClip;
        xunFeiSubtitleBean.strMediaId = s.mStrMediaId;
        // The source sticker's index is stored as oldStickerId on the new bean.
        xunFeiSubtitleBean.oldStickerId = s.getIndex();
        xunFeiSubtitleBean.xfType = s.xfType;
        // Appends to the caller's own list object, not a copy, so the caller sees the beans in
        // visit order once visiting ends.
        subtitleList.add(xunFeiSubtitleBean);
    }

    @Override
    public void onBatchFinished() {

    }

    final String fontPath;
    final String jsonPath;
    final ArrayList subtitleList;
    final BatchCreateModifySubtitleHelper owner;

    SubtitleBeanCollector(BatchCreateModifySubtitleHelper owner, String fontPath, String jsonPath, ArrayList subtitleBeans) {
        this.owner = owner;
        this.fontPath = fontPath;
        this.jsonPath = jsonPath;
        this.subtitleList = subtitleBeans;
    }

}
