/*
 * fastjson TypeReference subclass whose generic superclass records HashMap<QhLayerAdjust, Double>,
 * so parsing keeps both key and value types.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhLayerAdjust;

import java.util.HashMap;

final class LayerAdjustDoubleMapType extends TypeReference<HashMap<QhLayerAdjust, Double>> {

    final MediaData mediaData;

    LayerAdjustDoubleMapType(MediaData mediaData) {
        this.mediaData = mediaData;
    }

}
