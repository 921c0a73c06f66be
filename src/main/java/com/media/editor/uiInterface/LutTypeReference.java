/*
 * fastjson type token that lets JSON be parsed into a QhLut object.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.qihoo.vue.configs.QhLut;

class LutTypeReference extends TypeReference<QhLut> {
    final editor_context editor;
    LutTypeReference(editor_context editor) { super(); this.editor = editor; }
}
