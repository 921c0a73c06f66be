package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import java.util.List;
import com.qihoo.vue.configs.QhEffectFilter;

/**
 * Fastjson type token for list of QhEffectFilter (clip and template effects); it only stores the MediaData.
 */
class EffectParseTypeRef extends TypeReference<List<QhEffectFilter>> {
    final MediaData mediaData;
    EffectParseTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
