/*
 * Contract for an ordered sticker collection accessed by position, offering add, insert, replace,
 * remove, full-list access and index lookup.
 */
package com.media.editor.video.data;

import java.util.List;

public interface IStickerControlData {
    public void addSticker(BaseSticker stickerObject);
    public void insertSticker(int index, BaseSticker stickerObject);
    public void updateSticker(int index, BaseSticker stickerObject);
    public void removeSticker(int index);
    public List<BaseSticker> getStickerList();
    public int getStickerIndex(BaseSticker stickerObject);
    public BaseSticker getSticker(int index);
}
