package com.media.editor.material.listener;

import com.media.editor.material.bean.PIPMaterialBean;
import java.util.List;

/**
 * Result of loading one category's picture-in-picture materials.
 */
public interface ClassifyListener {
    void onMaterialLoaded(List<PIPMaterialBean> list);

    void onClassifyFailure(int code, String msg);
}
