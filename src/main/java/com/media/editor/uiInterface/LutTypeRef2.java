/*
 * Fastjson type token for QhLut that also keeps the MediaData it was built with.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhLut;

class LutTypeRef2 extends TypeReference<QhLut> {
    final MediaData mediaData;
    LutTypeRef2(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
