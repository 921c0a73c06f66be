package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.recorder.business.CombineSegment;
import java.util.List;

/**
 * Fastjson type token for the list of combine segments; it only stores the MediaData.
 */
class CombineListTypeRef extends TypeReference<List<CombineSegment>> {
    final MediaData mediaData;
    CombineListTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
