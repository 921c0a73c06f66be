package com.media.editor.material.listener;

import com.media.editor.material.bean.PIPMaterialBean;
import java.util.List;

/**
 * Result of loading a picture-in-picture material list.
 */
public interface PipListener {
    void onMaterialsLoaded(List<PIPMaterialBean> list);

    void onDownloadUpdate(int code, String msg);
}
