/*
 * Keeps an editable copy of the position and scale of either a media clip or a picture-in-picture
 * sticker, copied in by a constructor and written back by fillData. Changes to the public fields
 * reach the source only when fillData runs.
 */
package com.media.editor.video.template;

import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.PIPVideoSticker;
import com.qihoo.qme_glue.view.QhDisplayMode;

public class TemplateScaleMoveDataUnit {
    public MediaData mediaData;
    public float scale_w = 1;
    public float scale_h = 1;
    public float centreX_Per = 0.5f;
    public float centreY_Per = 0.5f;
    public QhDisplayMode scale_type = QhDisplayMode.Fit;// 渲染模式
    /**
     * The four frame fields keep these defaults when built from a sticker, since only the
     * MediaData constructor copies them.
     */
    public int frame_height_show = -1;//用来显示时用
    public int frame_width_show = -1;//用来显示时用
    public int frame_height = 0;
    public int frame_width = 0;

    PIPVideoSticker pIPVideoSticker;

    public TemplateScaleMoveDataUnit(MediaData mediaData) {
        this.mediaData = mediaData;
        scale_w = mediaData.scale_w;
        scale_h = mediaData.scale_h;
        centreX_Per = mediaData.centreX_Per;
        centreY_Per = mediaData.centreY_Per;
        frame_height_show = mediaData.frame_height_show;
        frame_width_show = mediaData.frame_width_show;
        frame_height = mediaData.frame_height;
        frame_width = mediaData.frame_width;
        scale_type = mediaData.scale_type;
    }

    public TemplateScaleMoveDataUnit(PIPVideoSticker pIPVideoSticker) {
        this.pIPVideoSticker = pIPVideoSticker;
        // The sticker has one uniform scale, so both axes start equal.
        scale_w = pIPVideoSticker.getScalePIP();
        scale_h = pIPVideoSticker.getScalePIP();
        centreX_Per = pIPVideoSticker.getCentreX_Per();
        centreY_Per = pIPVideoSticker.getCentreY_Per();
        scale_type = pIPVideoSticker.scale_type;
    }

    /**
     * Writes to whichever source is non-null; the sticker takes only scale_w, and frame sizes and
     * scale_type are never written back.
     */
    public void fillData() {
        if (pIPVideoSticker != null) {
            pIPVideoSticker.setCentreX_Per(centreX_Per);
            pIPVideoSticker.setCentreY_Per(centreY_Per);
            pIPVideoSticker.setScalePIP(scale_w);
        }
        if (mediaData != null) {
            mediaData.centreX_Per = centreX_Per;
            mediaData.centreY_Per = centreY_Per;
            mediaData.scale_w = scale_w;
            mediaData.scale_h = scale_h;
        }
    }

    /**
     * After the sticker constructor, setting this makes fillData update both targets.
     */
    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
