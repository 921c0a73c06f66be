/*
 * Declares adding, fetching, updating and removing stickers keyed by integer layer id;
 * getStickerMap exposes the whole map of layer id to BaseSticker.
 */
package com.media.editor.video;

import com.media.editor.video.data.BaseSticker;

import java.util.Map;

/**
 * Sticker layers of the project, keyed by layer id.
 */
public interface IStickersControl {
    void addSticker(BaseSticker sticker, boolean shouldUpdateProject, boolean isTrophyEvent);
    BaseSticker getSticker(int layerId);
    Map<Integer, BaseSticker> getStickerMap();
    void removeSticker(int layerId, boolean isTrophyEvent);
    void updateSticker(BaseSticker sticker, boolean shouldUpdateProject, boolean isTrophyEvent);
}
