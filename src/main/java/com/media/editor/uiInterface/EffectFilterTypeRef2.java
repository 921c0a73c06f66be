/*
 * Fastjson type token for QhEffectFilter that also keeps the MediaData it was built with.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhEffectFilter;

class EffectFilterTypeRef2 extends TypeReference<QhEffectFilter> {
    final MediaData mediaData;
    EffectFilterTypeRef2(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
