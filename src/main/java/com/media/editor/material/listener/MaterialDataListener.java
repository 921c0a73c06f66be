package com.media.editor.material.listener;

import com.media.editor.material.bean.DecorateClassifyBean;
import java.util.List;

/**
 * Result of loading the animated sticker list.
 */
public interface MaterialDataListener {
    void onLoadSuccess(List<DecorateClassifyBean> list);

    void onLoadFailed(int code, String msg);
}
