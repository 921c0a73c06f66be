package com.media.editor.material;

import com.media.editor.video.data.PIPVideoSticker;

/**
 * Notifications of audio and pip sticker changes; each kind has its own set of events.
 */
public interface AudioStickerListener {
    void onPipAdded(PIPVideoSticker sticker);
    void onAudioRemoved(BaseAudioBean audio);
    void onPipRemoved(PIPVideoSticker sticker);
    void onAudioUpdated(BaseAudioBean audio);
    void onPipUpdated(PIPVideoSticker sticker);
    void onAudioMoved(BaseAudioBean audio);
}
