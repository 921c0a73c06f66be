/*
 * Success hands over the category list; failure gives a numeric code and a message instead of a
 * list.
 */
package com.media.editor.material.listener;

import com.media.editor.material.bean.DecorateClassifyBean;
import java.util.List;

/**
 * Result of loading the picture-in-picture categories.
 */
public interface ClassifyLoadListener {
    void onSubClassifySuccess(List<DecorateClassifyBean> list);

    void onSubClassifyFailure(int code, String msg);
}
