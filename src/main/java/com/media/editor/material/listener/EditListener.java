package com.media.editor.material.listener;

import com.media.editor.material.bean.MaterialCompoundStatus;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.video.data.BaseSticker;

/**
 * How material panels tell the editor about a material's progress (preview, confirm, cancel,
 * delete...).
 */
public interface EditListener {

    /** A material given by its sticker index changed state. */
    void onMaterialDeleted(MaterialTypeEnum type, int stickerId, MaterialCompoundStatus status, boolean channelModifyType);

    /** The current material is cancelled or deleted. */
    void onMaterialCancel(MaterialTypeEnum type, MaterialCompoundStatus status);

    /** The panel's state changed (confirm, unselect, operation cancelled). */
    void onMaterialStatus(MaterialTypeEnum type, MaterialCompoundStatus status);

    /** A sticker from the sticker list was picked. */
    void onStickerConfirm(MaterialTypeEnum type, MaterialCompoundStatus status, StickerBean stickerBean);

    /** A sticker was made or changed. */
    void onMaterialCompound(MaterialTypeEnum type, BaseSticker baseSticker, MaterialCompoundStatus status);

    /** A sticker is previewed; shouldUpdateSticker says whether the sticker is pushed to the engine. */
    void onMaterialStatusChanged(MaterialTypeEnum type, BaseSticker sticker, MaterialCompoundStatus status, boolean shouldUpdateSticker);

    /** The current sticker's text or style was edited. */
    void onStickerChanged(String editAttr);
}
