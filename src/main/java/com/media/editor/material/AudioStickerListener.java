/*
 * Callback interface through which picture-in-picture video stickers and audio beans report being
 * added, removed or changed; each call receives the affected object.
 */
package com.media.editor.material;

import com.media.editor.video.data.PIPVideoSticker;

public interface AudioStickerListener {
    void onPipStickerAdded(PIPVideoSticker sticker);

    void onPipStickerRemoved(PIPVideoSticker sticker);

    void onPipStickerChanged(PIPVideoSticker sticker);

    void onAudioBeanAdded(BaseAudioBean audio);

    void onAudioBeanRemoved(BaseAudioBean audio);

    void onAudioBeanUpdated(BaseAudioBean audio);
}
