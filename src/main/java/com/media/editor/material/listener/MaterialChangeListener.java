package com.media.editor.material.listener;

import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.video.data.BaseSticker;

/**
 * Told when a material's state changes while it is edited.
 */
public interface MaterialChangeListener {
    void onMaterialChange(MaterialTypeEnum type, BaseSticker sticker, MaterialCompoundStatus status);
}
