/*
 * Captures the generic type HashMap<String, SubtitlePropertyBean> so fastjson can deserialize into
 * that map type.
 */
package com.media.editor.material.helper;

import com.alibaba.fastjson.TypeReference;
import com.media.editor.material.bean.SubtitlePropertyBean;

import java.util.HashMap;

final class SubtitlePropertyMapType extends TypeReference<HashMap<String, SubtitlePropertyBean>> {
}
