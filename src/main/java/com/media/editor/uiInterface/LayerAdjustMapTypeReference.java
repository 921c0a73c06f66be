/*
 * fastjson type token that keeps the generic type HashMap<QhLayerAdjust, Double> at runtime, so
 * JSON parses into that map type.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhLayerAdjust;

import java.util.HashMap;

class LayerAdjustMapTypeReference extends TypeReference<HashMap<QhLayerAdjust, Double>> {
    final editor_context editor;
    LayerAdjustMapTypeReference(editor_context editor) { super(); this.editor = editor; }
}
