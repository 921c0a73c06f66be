package com.media.editor.material.listener;

import com.media.editor.material.bean.MediaTagBean;
import java.util.List;

/**
 * Result of loading the media tags.
 */
public interface TagListener {
    void onSuccess(List<MediaTagBean> list);

    void onFailure(int code, String msg);
}
