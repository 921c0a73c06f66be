package com.media.editor.material.listener;

import com.media.editor.material.bean.DecorateClassifyBean;
import java.util.List;

/**
 * Result of loading the official material list.
 */
public interface OfficialListListener {
    void onDataLoaded(List<DecorateClassifyBean> list);

    void onLoadFailed(int code, String msg);
}
