package com.media.editor.material.listener;

import java.util.List;

/**
 * Result of loading the visual effect list.
 */
public interface OnEffectLoadListener {
    void onSuccess(List list);

    void onFailure(int code, String msg);
}
