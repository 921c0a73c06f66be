/*
 * fastjson type token so JSON can be parsed into TemplateData.
 */
package com.media.editor.uiInterface;

import com.alibaba.fastjson.TypeReference;
import com.media.editor.video.template.TemplateData;

class TemplateDataTypeReference extends TypeReference<TemplateData> {
    final editor_context editor;
    TemplateDataTypeReference(editor_context editor) { super(); this.editor = editor; }
}
