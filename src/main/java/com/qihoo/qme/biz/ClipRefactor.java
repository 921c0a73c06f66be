/*
 * Turns editor materials (stickers, media items and QhClip configs) into engine elements, and
 * reports the selection tool's selected id as the current id. toElement resolves a material
 * through its id. For audio beans, picture-in-picture video stickers and media items, it also
 * writes the material's time range onto the element as frame numbers at 25 fps. toObject and
 * toClip return null.
 */
package com.qihoo.qme.biz;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;
import com.qihoo.qme.tool.ToolRegistry;
import com.qihoo.qmeengine.core.element;
import com.qihoo.qmeengine.core.engine;
import com.qihoo.vue.Refactor;
import com.qihoo.vue.configs.QhClip;

public class ClipRefactor extends Refactor {
    @Override
    public String currentId(engine instance) {
        // The id comes from the selection tool of the tool registry that is current at call time;
        // an empty id is reported as null.
        String selected = ToolRegistry.current().getSelectionTool().getSelectedId();
        if (!selected.isEmpty()) {
            return selected;
        }
        return null;
    }

    /**
     * Passes the id of a sticker, media item or QhClip to toElement and returns its result without
     * writing any time range; any other source, including null, yields null.
     */
    public element resolveElement(engine instance, Object source) {
        element clip;
        if (source instanceof StickerObject) {
            StickerObject sticker = (StickerObject) source;
            sticker.getStartTime();
            clip = toElement(instance, sticker.getId());
        } else if (source instanceof MediaData) {
            MediaData media = (MediaData) source;
            clip = toElement(instance, media.getId());
        }  else if (source instanceof QhClip) {
            clip = toElement(instance, ((QhClip) source).getId());
        } else {
            clip = null;
        }

        return clip;
    }

    @Override
    public Object toObject(engine instance, String clipId) {
        return null;
    }

    @Override
    public element toElement(engine instance, Object source) {
        // hasRange stays false for plain stickers and QhClip sources, so their elements come back
        // without the clip time keys being touched.
        element object = null;
        boolean hasRange = false;
        long beginTime = 0;
        long endTime = 0;
        if (source instanceof StickerObject) {
            StickerObject sticker = (StickerObject) source;
            object = toElement(instance, sticker.getId());
            // Audio beans and picture-in-picture video stickers carry an offset and a duration,
            // and the end is their sum: offset 1000 ms with duration 3000 ms gives 1000..4000 ms.
            if (source instanceof BaseAudioBean) {
                BaseAudioBean audio = (BaseAudioBean) source;
                beginTime = audio.getPlayOffsetTime();
                endTime = beginTime + audio.getDuration();
                hasRange = true;
            } else if (source instanceof PIPVideoSticker) {
                PIPVideoSticker vs = (PIPVideoSticker)source;
                beginTime = vs.getPlayOffsetTime();
                endTime = beginTime + vs.getDuration();
                hasRange = true;
            }
        } else if (source instanceof MediaData) {
            MediaData media = (MediaData) source;
            object = toElement(instance, media.getId());
            // Media items already hold absolute begin and end times, which are used as they are.
            beginTime = media.beginTime;
            endTime = media.endTime;
            hasRange = true;
        } else if (source instanceof QhClip) {
            object = toElement(instance, ((QhClip) source).getId());
        }
        if (hasRange) {
            if (object != null) {
                // 毫秒换算为25fps下的帧号
                object.set_int("startTime_clip", (int) (beginTime / 1000F * 25));
                // A range is written only when the id lookup found an element. The cast truncates
                // toward zero: 4000 ms gives 100 frames, while 1999 ms gives 49.975 and so 49.
                object.set_int("endTime_clip", (int) (endTime / 1000F * 25));
            }
        }
        return object;
    }

    @Override
    public QhClip toClip(engine instance, String clipId) {
        return null;
    }

}
