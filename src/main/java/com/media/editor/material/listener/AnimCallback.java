package com.media.editor.material.listener;

import java.util.List;

/**
 * Result of loading the clip animation list.
 */
public interface AnimCallback {
    void onSuccess(List list);

    void onFailure(int code, String msg);
}
