/*
 * Keeps the subtitle view and the classify fragment in step with the subtitle classify panel. Show
 * and hide both keep editing enabled, set the material layout visibility and the fragment's
 * user-visible flag to match, and report SUBTITLE visibility to stickerListener. On show, the
 * current selection is cleared only when the static operateStyle is ADD. In other modes, such as
 * the MODIFY set by StickerTextEditCallback.onStyle, the selected view is kept.
 */
package com.media.editor.material.helper;

import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentSubtitleClassify;

class SubtitleClassifyCallback implements BaseMaterialHelper.VisibilityListener {
    final StickerHelper host;

    SubtitleClassifyCallback(StickerHelper host) {
        this.host = host;
    }

    @Override
    public void onShow() {
        if (FragmentSubtitleClassify.operateStyle == SubtitleOperateStyleEnum.ADD) {
            host.mSubtitleView.unselectCurrentView();
        }
        host.mSubtitleView.editEnabled = true;//允许编辑
        host.mSubtitleView.setMaterialLayoutVisible(true);
        if (host.subtitleClassifyFragment != null) {
            host.subtitleClassifyFragment.setUserVisible(true);
        }
        if (host.stickerListener != null) {
            host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, true);
        }
    }

    @Override
    public void onHide() {
        host.mSubtitleView.editEnabled = true;//允许编辑
        host.mSubtitleView.setMaterialLayoutVisible(false);
        if (host.subtitleClassifyFragment != null) {
            // Hiding resets the subtitle id to -1, replacing the sticker index that onStyle
            // stored.
            host.subtitleClassifyFragment.setSubtitleId(-1);
            host.subtitleClassifyFragment.setUserVisible(false);
        }
        if (host.stickerListener != null) {
            host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, false);
        }
    }
}
