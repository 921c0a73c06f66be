package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import java.util.List;

/**
 * Fastjson type token for the list of Xunfei subtitle ids; it only stores the MediaData.
 */
class XunfeiIdsTypeRef extends TypeReference<List<Integer>> {
    final MediaData mediaData;
    XunfeiIdsTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
