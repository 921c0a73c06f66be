/*
 * Loaded sticker categories arrive as a list of beans; a failed load reports a numeric code and a
 * message.
 */
package com.media.editor.material.listener;

import com.media.editor.material.bean.StickerClassifyBean;
import java.util.List;

/**
 * Result of loading the sticker categories.
 */
public interface StickerClassifyCallback {
    void onClassifyListLoaded(List<StickerClassifyBean> list);

    void onClassifyLoadFailure(int code, String msg);
}
