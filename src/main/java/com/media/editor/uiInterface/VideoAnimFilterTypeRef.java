/*
 * Fastjson type token for a single QhVideoAnimFilter, keeping the MediaData given to its
 * constructor.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhVideoAnimFilter;

class VideoAnimFilterTypeRef extends TypeReference<QhVideoAnimFilter> {
    final MediaData mediaData;
    VideoAnimFilterTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
