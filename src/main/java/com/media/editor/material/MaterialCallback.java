/*
 * Operations the material editors call on their host to manage stickers, audio beans and
 * picture-in-picture video stickers: adding, moving, splitting, updating and removing them, and
 * reading back the current lists.
 */
package com.media.editor.material;

import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.video.data.StickerObject;

import java.util.List;

public interface MaterialCallback {

    //region sticker:文字，涂鸦贴图、音效
    long addSticker(StickerObject sticker, String direction);

    void addAudio(BaseAudioBean audio);

    void updateAudioStart(BaseAudioBean audio);

    void moveAudio(BaseAudioBean audio);

    void updateAudioInflexion(BaseAudioBean audio);

    /**
     * Returns the bean produced by splitting the given audio at the given time.
     */
    BaseAudioBean splitAudio(BaseAudioBean audio, long time);

    void removeAudio(BaseAudioBean targetSticker);

    /**
     * Sets the audio bean list from the passed result list.
     */
    void setAudioList(List<BaseAudioBean> resultList);
    //endregion

    //region pip
    void addPipSticker(PIPVideoSticker pipSticker, boolean immediateCompose);

    void addPipStickerAt(int atIndex, PIPVideoSticker pipSticker, boolean immediateCompose, boolean needMagnetic);

    void removePipSticker(PIPVideoSticker pipSticker);

    void updatePipSticker(int index, PIPVideoSticker pipSticker, boolean immediateCompose, boolean needMagnetic);

    /**
     * Looks up the pip sticker found at the given timeline position.
     */
    PIPVideoSticker findPipStickerAt(long timelineMs);
    //endregion

    void updateAudioEffect(BaseAudioBean audioBean);

    List<PIPVideoSticker> getPipStickerList();

    List<BaseAudioBean> getAudioList();

    void appendPipSticker(PIPVideoSticker videoSticker);

    /**
     * Refresh notice that carries the action type, sticker type, sticker index and the count of
     * deleted items.
     */
    interface StickerRefreshCallback {
        void onRefresh(int actionType, int stickerType, int stickerIndex, int deletedCount);
    }
}
