package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.media.editor.fragment.JsScreenInfo;

/**
 * Fastjson type token for the JsScreenInfo of a combined video; it only stores the MediaData.
 */
class CombineVideoTypeRef extends TypeReference<JsScreenInfo> {
    final MediaData mediaData;
    CombineVideoTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
