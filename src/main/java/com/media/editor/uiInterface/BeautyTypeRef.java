package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhBeauty;

/**
 * Fastjson type token for QhBeauty; it only stores the MediaData.
 */
class BeautyTypeRef extends TypeReference<QhBeauty> {
    final MediaData mediaData;
    BeautyTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
