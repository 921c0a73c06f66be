package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.media.editor.material.bean.SubtitleBean;

/**
 * Fastjson type token for the AI SubtitleBean; it only stores the MediaData.
 */
class AISubtitleBeanTypeRef extends TypeReference<SubtitleBean> {
    final MediaData mediaData;
    AISubtitleBeanTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
