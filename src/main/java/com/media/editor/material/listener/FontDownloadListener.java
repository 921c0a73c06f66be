package com.media.editor.material.listener;

import com.media.editor.material.bean.TypefaceBean;
import java.util.List;

/**
 * Result of loading the typeface list.
 */
public interface FontDownloadListener {
    void onDataLoaded(List<TypefaceBean> list);

    void onLoadFailed(int code, String msg);
}
