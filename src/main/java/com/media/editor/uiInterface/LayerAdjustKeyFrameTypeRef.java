/*
 * Fastjson type token for a HashMap from QhLayerAdjust to QhIntensityKeyFrame, keeping the
 * MediaData passed to its constructor.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhIntensityKeyFrame;
import com.qihoo.vue.configs.QhLayerAdjust;

import java.util.HashMap;

class LayerAdjustKeyFrameTypeRef extends TypeReference<HashMap<QhLayerAdjust, QhIntensityKeyFrame>> {
    final MediaData mediaData;
    LayerAdjustKeyFrameTypeRef(MediaData mediaData) {
        this.mediaData = mediaData;
    }
}
