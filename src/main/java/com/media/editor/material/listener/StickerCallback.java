package com.media.editor.material.listener;

import com.media.editor.material.bean.StickerAnimationClassifyBean;
import java.util.List;

/**
 * Result of loading the animated sticker categories.
 */
public interface StickerCallback {
    void onAnimationClassifyLoaded(List<StickerAnimationClassifyBean> list);

    void onAnimationClassifyFailure(int code, String msg);
}
