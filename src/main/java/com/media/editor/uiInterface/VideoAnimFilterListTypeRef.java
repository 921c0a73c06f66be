/*
 * Fastjson type token for one QhVideoAnimFilter, keeping the MediaData passed to its constructor.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhVideoAnimFilter;

class VideoAnimFilterListTypeRef extends TypeReference<QhVideoAnimFilter> {
    final MediaData mediaData;
    VideoAnimFilterListTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
