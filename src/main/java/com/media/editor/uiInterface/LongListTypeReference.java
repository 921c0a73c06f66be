/*
 * fastjson type token for List<Long>, so parsed JSON arrays come back with Long elements.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/* List<Long> 的 JSON 类型引用 */
class LongListTypeReference extends TypeReference<List<Long>> {
    final editor_context editor;
    LongListTypeReference(editor_context editor) { this.editor = editor; }
}
