package com.media.editor.material.listener;

import com.media.editor.material.bean.SubtitleClassifyBean;
import java.util.List;

/**
 * Result of loading the subtitle style categories.
 */
public interface SubtitleResultListener {
    void onSubClassifySuccess(List<SubtitleClassifyBean> list);

    void onSubClassifyFailure(int code, String msg);
}
