package com.media.editor.material.listener;

import com.media.editor.material.bean.DecorationBean;
import java.util.List;

/**
 * Result of loading a decoration list.
 */
public interface DecorationListListener {
    void onLoaded(List<DecorationBean> list);

    void onLoadFailed(int code, String msg);
}
