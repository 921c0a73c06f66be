/*
 * Type token that lets fastjson parse the saved report file into an insertion-ordered
 * LinkedHashMap<String, VideoComposedReportBean> when the cache loads.
 */
package com.media.editor.material.helper;

import com.alibaba.fastjson.TypeReference;
import com.media.editor.material.bean.VideoComposedReportBean;

import java.util.LinkedHashMap;

class ReportMapInitRef extends TypeReference<LinkedHashMap<String, VideoComposedReportBean>> {
    final VideoReportCache owner;
    ReportMapInitRef(VideoReportCache owner) {
        this.owner=owner;
    }
}
