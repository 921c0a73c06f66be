/*
 * fastjson TypeReference subclass recording HashMap<QhLayerAdjust, QhIntensityKeyFrame>, letting a
 * parse call rebuild the map of layer adjustments to intensity key frames with those types.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhIntensityKeyFrame;
import com.qihoo.vue.configs.QhLayerAdjust;

import java.util.HashMap;

final class LayerAdjustKeyFrameMapType extends TypeReference<HashMap<QhLayerAdjust, QhIntensityKeyFrame>> {

    final MediaData mediaData;

    LayerAdjustKeyFrameMapType(MediaData mediaData) {
        this.mediaData = mediaData;
    }

}
