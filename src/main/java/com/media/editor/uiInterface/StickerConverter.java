/*
 * Static helpers converting between the engine's QhSticker and the UI's BaseSticker.
 */
package com.media.editor.uiInterface;

import android.graphics.RectF;

import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.ChartletSticker;
import com.qihoo.vue.configs.QhClip;
import com.qihoo.vue.configs.QhSticker;

/**
 * 贴纸数据转换工具
 */
public class StickerConverter {

    /**
     * 从 QhSticker 提取 UI 侧 BaseSticker
     */
    public static BaseSticker toBaseSticker(QhSticker sticker) {
        // The UI copy is always a ChartletSticker carrying the id, the position rectangle and the
        // playback range.
        BaseSticker base = new    ChartletSticker();
        base.setId(sticker.getId());
        RectF rect = sticker.getPosition();
        base.setPosition(rect.left, rect.top, rect.right, rect.bottom);
        base.setRange(sticker.getBeginPlayback(), sticker.getEndPlayback());
        return base;
    }

    /**
     * 从 UI 侧 BaseSticker 创建 QhSticker
     */
    public static QhSticker toQhSticker(BaseSticker base, QhClip clip) {
        QhSticker sticker = new QhSticker();
        sticker.setId(base.getId());
        sticker.setResource(base.getSdcardPath());
        // The engine copy takes only id and resource from base; position is the full unit square
        // and playback is fixed at 0 to 40.
        sticker.setPosition(0.0, 0.0, 1.0, 1.0);
        sticker.setPlayback((long) 0, (long) 40);
        return sticker;
    }
}
