/*
 * Carries out the edit popup's actions on the host StickerHelper's current sticker. The typeface,
 * color, outline and projection actions share one flow. Each builds a dialog fragment and needs a
 * current child view. It shows the dialog only when the host's child fragment manager has nothing
 * under that tag. It then reports SUBTITLE visible and attaches a dismiss listener that reports it
 * hidden. onEdit opens a subtitle edit fragment, and onStyle reopens the subtitle container in
 * modify mode. Six actions are empty.
 */
package com.media.editor.material.helper;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.media.editor.material.bean.MaterialTypeEnum;
import com.media.editor.material.bean.SubtitleOperateStyleEnum;
import com.media.editor.material.fragment.FragmentDialogFontColor;
import com.media.editor.material.fragment.FragmentDialogFontOutline;
import com.media.editor.material.fragment.FragmentDialogFontProjection;
import com.media.editor.material.fragment.FragmentDialogFontTypeface;
import com.media.editor.material.fragment.FragmentSubtitleClassify;
import com.media.editor.material.fragment.FragmentSubtitleEdit;
import com.media.editor.pop.subpop.StickerTextEditPop;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

class StickerTextEditCallback implements StickerTextEditPop.EditListener {
    final StickerHelper host;

    StickerTextEditCallback(StickerHelper host) {
        this.host = host;
    }

    @Override
    public void onCopy() {
        host.duplicateSticker(host.currentSticker);
    }

    @Override
    public void onAlignment() {

    }

    @Override
    public void onArtStyle() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onTypeface() {
        // The fragment is created before the checks, so on an early return it is simply discarded.
        FragmentDialogFontTypeface fragment = FragmentDialogFontTypeface.newInstance();

        if (host.mSubtitleView != null) {
            // With no selected child view there is nothing to style, so no dialog opens.
            SubtitleView.BaseChildView subTitleViewImp = host.mSubtitleView.getCurImageView();
            if (subTitleViewImp == null) {
                return;
            }
            FragmentManager fragmentManager = host.hostFragment.getChildFragmentManager();
            // The tag lookup stops a second typeface dialog from opening while one is already
            // showing; isAdded is false for the new instance.
            if (fragmentManager != null && !fragment.isAdded()
                    && fragmentManager.findFragmentByTag("FragmentDialogFontTypeface") == null) {
                // The child view, sticker and subtitle view are bound before show is called.
                fragment.onTypefaceClick(fragment, subTitleViewImp, host.currentSticker, host.mSubtitleView);
                fragment.show(fragmentManager, "FragmentDialogFontTypeface");
                if (host.stickerListener != null) {
                    host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, true);
                }
                // This listener sends SUBTITLE false on dismiss, matching the true sent just
                // above.
                fragment.setOnDismissListener(new TypefaceDismissListener(this));
            }
        }
    }

    @Override
    public void onTts() {

    }

    @Override
    public void onColor() {
        FragmentDialogFontColor fragment = FragmentDialogFontColor.newInstance();

        if (host.mSubtitleView != null) {
            SubtitleView.BaseChildView subTitleViewImp = host.mSubtitleView.getCurImageView();
            if (subTitleViewImp == null) {
                return;
            }
            FragmentManager fragmentManager = host.hostFragment.getChildFragmentManager();
            // Same guard as onTypeface, keyed by the color dialog's own tag.
            if (fragmentManager != null && !fragment.isAdded()
                    && fragmentManager.findFragmentByTag("FragmentDialogFontColor") == null) {
                fragment.bindSticker(fragment, subTitleViewImp, host.currentSticker, host.mSubtitleView);
                fragment.show(fragmentManager, "FragmentDialogFontColor");
                if (host.stickerListener != null) {
                    host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, true);
                }
                fragment.setOnDismissListener(new ColorDismissListener(this));
            }
        }
    }

    @Override
    public void onOutline() {
        FragmentDialogFontOutline fragment = FragmentDialogFontOutline.newInstance();

        if (host.mSubtitleView != null) {
            SubtitleView.BaseChildView subTitleViewImp = host.mSubtitleView.getCurImageView();
            if (subTitleViewImp == null) {
                return;
            }
            FragmentManager fragmentManager = host.hostFragment.getChildFragmentManager();
            // Same guard as onTypeface, keyed by the outline dialog's own tag.
            if (fragmentManager != null && !fragment.isAdded()
                    && fragmentManager.findFragmentByTag("FragmentDialogFontOutline") == null) {
                fragment.showForSticker(fragment, subTitleViewImp, host.currentSticker, host.mSubtitleView);
                fragment.show(fragmentManager, "FragmentDialogFontOutline");
                if (host.stickerListener != null) {
                    host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, true);
                }
                fragment.setOnDismissListener(new OutlineDismissListener(this));
            }
        }
    }

    @Override
    public void onEffect() {

    }

    @Override
    public void onProjection() {
        FragmentDialogFontProjection f = FragmentDialogFontProjection.newInstance();

        if (host.mSubtitleView != null) {
            SubtitleView.BaseChildView subTitleViewImp = host.mSubtitleView.getCurImageView();
            if (subTitleViewImp == null) {
                return;
            }
            FragmentManager fragmentManager = host.hostFragment.getChildFragmentManager();
            // Same guard as onTypeface, keyed by the projection dialog's own tag.
            if (fragmentManager != null && !f.isAdded()
                    && fragmentManager.findFragmentByTag("FragmentDialogFontProjection") == null) {
                f.onSubtitleShadowClick(f, subTitleViewImp, host.currentSticker, host.mSubtitleView);
                f.show(fragmentManager, "FragmentDialogFontProjection");
                if (host.stickerListener != null) {
                    host.stickerListener.onMaterialVisibilityChanged(MaterialTypeEnum.SUBTITLE, true);
                }
                f.setOnDismissListener(new ProjectionDismissListener(this));
            }
        }
    }

    @Override
    public void delete() {
        host.mSubtitleView.isCurrentViewVisible();
        // Removal goes through the StickerController singleton, using the sticker's index.
        StickerController.getInstance().removeSticker(host.currentSticker.getIndex());
    }

    @Override
    public void onEdit() {
        // Only subtitle stickers can be edited here; a null sticker or any other sticker type
        // returns without action.
        if (host.currentSticker == null
                || !(host.currentSticker instanceof SubtitleSticker)) {
            return;
        }

        // operatePending is static on FragmentSubtitleClassify, and it is cleared only while the
        // host holds a classify fragment.
        if (host.subtitleClassifyFragment != null) {
            FragmentSubtitleClassify.operatePending = false;
        }
        SubtitleView.BaseChildView subTitleViewImp = host.mSubtitleView.getCurImageView();
        if (subTitleViewImp == null) {
            return;
        }
        RelativeLayout rlActionContainer = subTitleViewImp.getRlActionContainer();
        // A missing action container, or one with no children, means there is nothing to hand to
        // the edit fragment.
        if (rlActionContainer == null || rlActionContainer.getChildCount() <= 0) {
            return;
        }

        // An IllegalStateException from creating, binding or showing the fragment is printed and
        // swallowed. subtitleEditFragment may then hold a fragment that was never shown.
        try {
            host.subtitleEditFragment = FragmentSubtitleEdit.newInstance();
            host.subtitleEditFragment.setData(rlActionContainer, null,
                    (SubtitleSticker) host.currentSticker);
            host.subtitleEditFragment.show(host.hostFragment.getChildFragmentManager(), "FragmentSubtitleEdit");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStyle() {
        // Modify-mode setup runs only when a classify fragment exists; the container is shown and
        // playback paused either way.
        if (host.subtitleClassifyFragment != null) {
            host.subtitleClassifyFragment.setOperateStyle(SubtitleOperateStyleEnum.MODIFY);
            //修改时，保存一份editSubtitleMaterial副本,删除影响原始文件
            host.subtitleClassifyFragment.setEditingSticker((SubtitleSticker)((SubtitleSticker) host.currentSticker).copy());
            host.subtitleClassifyFragment.setSubtitleId(host.currentSticker.getIndex());
        }
        host.subtitleContainer.show();
        // currentContainer records on the host which container is now open.
        host.currentContainer = host.subtitleContainer;
        // The player singleton is paused while the style container is open.
        PlayerLayoutControler.getInstance().pause();
    }

    @Override
    public void show() {

    }
}
