/*
 * Converts stickers between the editor's BaseSticker and the library's QhSticker. Going to
 * BaseSticker copies the id, the position rectangle and the playback range into a new
 * ChartletSticker.
 */
package com.media.editor.filter;

import android.graphics.RectF;

import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.qihoo.vue.configs.QhClip;
import com.qihoo.vue.configs.QhSticker;

public class VueConvertData {


    public static BaseSticker convertSticker(QhSticker qhSticker){

        BaseSticker baseSticker = new ChartletSticker();
        baseSticker.setId(qhSticker.getId());

        RectF rectF = qhSticker.getPosition();

        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;

       baseSticker.setPosition(left,top,right,bottom );

       long startTime = qhSticker.getBeginPlayback();
       long endTime = qhSticker.getEndPlayback();

       baseSticker.setRange(startTime,endTime);

        return baseSticker;

    }

    /**
     * Copies only the id and the sdcard path; the position is always the full 0..1 rectangle and
     * the playback range is always 0 to 40, whatever the source sticker holds.
     */
    public static QhSticker convertSticker( BaseSticker baseSticker,QhClip qhClip){

        QhSticker qhSticker = new QhSticker();
        qhSticker.setId(baseSticker.getId());

        String path = baseSticker.getSdcardPath();

        qhSticker.setResource(path);

        double left = 0;
        double top = 0;
        double right = 1;
        double bottom = 1;

        qhSticker.setPosition(left,top,right,bottom);

        long startTime = 0;
        long endTime = 40;

        qhSticker.setPlayback(startTime,endTime);

        return qhSticker;



    }
}
