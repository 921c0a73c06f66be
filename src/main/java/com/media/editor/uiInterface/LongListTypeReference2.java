/*
 * fastjson type token for List<Long>, so parsed elements keep the Long type.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class LongListTypeReference2 extends TypeReference<List<Long>> {
    final editor_context editor;
    LongListTypeReference2(editor_context editor) { super(); this.editor = editor; }
}
