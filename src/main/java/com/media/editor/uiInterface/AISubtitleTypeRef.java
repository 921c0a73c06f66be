package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import java.util.List;
import com.media.editor.record.RecordSubtitleStickerNew;

/**
 * Fastjson type token for the list of AI subtitle stickers; it only stores the MediaData.
 */
class AISubtitleTypeRef extends TypeReference<List<RecordSubtitleStickerNew>> {
    final MediaData mediaData;
    AISubtitleTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
