package com.media.editor.material.listener;

import com.media.editor.material.bean.LightEffectBean;
import java.util.List;

/**
 * Result of loading the light effect list.
 */
public interface DataCallback {
    void onSuccess(List<LightEffectBean> list);

    void onFailure(int code, String msg);
}
