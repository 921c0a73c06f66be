/*
 * Relays SubtitleView selection events to a StickerHelper. It resolves the view's id to a sticker,
 * first through StickerController and then through the picture-in-picture lookup, and stores the
 * result as the host's currentSticker. Selecting a subtitle whose child shows action buttons opens
 * a FragmentSubtitleViewEdit for it in the host fragment at the host's edit index. Removal shows
 * or hides the host's pops.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.RelativeLayout;

import com.media.editor.material.MaterialManager;
import com.media.editor.material.fragment.FragmentSubtitleViewEdit;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

class SubtitleViewCallback implements SubtitleView.SelectionListener {
    final StickerHelper host;

    SubtitleViewCallback(StickerHelper host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int id) {
        // The result replaces currentSticker even when both lookups return null.
        host.currentSticker = StickerController.getInstance().getSticker(id);
        if (host.currentSticker == null) {
            host.currentSticker = MaterialManager.getInstance().findPipStickerAt(id);
        }
        if (host.currentSticker != null) {

            if (host.currentSticker instanceof SubtitleSticker) {
                //选中后的控制图标的按钮通过这里加入,找到后，放入字幕编辑面板中
                //这里传值影响只针对当前的字幕类型，而非统一的一级UI属性，所以需要单独判断type
                SubtitleView.BaseChildView childView = host.mSubtitleView.getCurImageView();
                // Expects the view to have a current child; the edit fragment is built only when
                // that child's action container holds at least one view.
                RelativeLayout aContainer = childView.getRlActionContainer();
                if (aContainer != null && aContainer.getChildCount() > 0) {
                    host.subtitleViewEditFragment = FragmentSubtitleViewEdit.newInstance(((SubtitleSticker) host.currentSticker).getEditType());
                    host.subtitleViewEditFragment.setTargets(null, childView, ((SubtitleSticker) host.currentSticker), host.mSubtitleView);
                    host.subtitleViewEditFragment.bindToContainer(host.hostFragment,host.editIndex);
                }
            }
        }

    }

    @Override
    public void onItemRemoved(int id) {
        host.currentSticker = StickerController.getInstance().getSticker(id);
        if (host.currentSticker == null) {
            host.currentSticker = MaterialManager.getInstance().findPipStickerAt(id);
        }
        // -1 hides the pops. Any other id shows them.
        if (id == -1) {
            host.updateStickerPops(View.GONE);
        } else {
            host.updateStickerPops(View.VISIBLE);
        }

    }

    @Override
    public void onFinish() {
    }
}
