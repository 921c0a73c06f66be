/*
 * Plain data holder for one screen recording: name, paths, thumbnail, duration, size, identity,
 * filter, stickers, subtitles, combine segments and screen info. RecordProjectManager both writes
 * it out as a project file and rebuilds it from one, so a new field needs handling in both
 * directions.
 */
package com.media.editor.record;

import android.graphics.Bitmap;

import com.media.editor.fragment.JsScreenInfo;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.video.data.BaseSticker;
import com.qihoo.recorder.business.CombineSegment;
import com.qihoo.vue.configs.QhLut;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordItem {

    public String strFileName;// 录屏的filename
    public String strPath;// 录屏的path
    public String strThumberPath;// 缩略图文件路径
    public Bitmap bmpThumber;//缩略图
    public String strEffectFilePath;//录屏后处理文件路径
    public String strProjectFilePath;//生成的项目文件
    public long lastTime;
    /**
     * Duration, passed to the clip when saving and taken from the clip's duration when parsing;
     * zero until set.
     */
    public long lTime = 0;
    public long size = 0;
    public long timeId;
    public QhLut mQhLut;
    /**
     * Iterated in insertion order, so stickers reach the project file in the order they were
     * added.
     */
    public Map<Integer, BaseSticker> stickerMap = new LinkedHashMap<>();
    public List<RecordSubtitleStickerNew> listSubtile = new ArrayList<>();
    public SubtitleBean aiSubtitleBean = null;
    public boolean isCombineFinish = false;
    public List<CombineSegment> listSegments = new ArrayList<>();
    public JsScreenInfo jsScreenInfo = new JsScreenInfo();

    @Override
    public String toString() {
        return "strFileName=" + strFileName + ".strPath=" + strPath;
    }
}
