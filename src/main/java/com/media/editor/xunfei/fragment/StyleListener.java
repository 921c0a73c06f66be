/*
 * Routes taps on the style toolbar to the matching sub-panel of the subtitle style dialog. For
 * five of the tools it also clears the top sign on the editing fragment two levels up. Each
 * handler first shows its panel and then looks for that editing fragment. The art-style and
 * background handlers only switch panels.
 */
package com.media.editor.xunfei.fragment;

import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.view.EditBarView2;

class StyleListener implements EditBarView2.StyleToolListener {
    final FragmentDialogXFSubtitleStyle styleDialog;

    StyleListener(FragmentDialogXFSubtitleStyle styleDialog) {
        this.styleDialog = styleDialog;
    }

    @Override
    public void onClassifyClick() {
        // The panel is shown first. The VIP sign update needs the dialog's parent to be nested in
        // a Fragment_Edit; otherwise it is skipped.
        this.styleDialog.showClassifyFragment();
        // The dialog sits two fragments below Fragment_Edit, so the grandparent is checked. Each
        // link in the chain is null-checked before the next is read.
        if (this.styleDialog.getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() instanceof Fragment_Edit) {
            Fragment_Edit editFragment = (Fragment_Edit)this.styleDialog.getParentFragment().getParentFragment();
            editFragment.showVipTopSign(false, "");
        }

    }

    @Override
    public void onTypefaceClick() {
        // Same pattern as the classify handler: show the panel, then clear the sign with an empty
        // tag.
        this.styleDialog.showTypefaceFragment();
        if (this.styleDialog.getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() instanceof Fragment_Edit) {
            Fragment_Edit editFragment = (Fragment_Edit)this.styleDialog.getParentFragment().getParentFragment();
            editFragment.showVipTopSign(false, "");
        }

    }

    @Override
    public void onColorClick() {
        // Same pattern: color panel, then clear the sign on the grandparent Fragment_Edit if
        // present.
        this.styleDialog.showColorFragment();
        if (this.styleDialog.getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() instanceof Fragment_Edit) {
            Fragment_Edit editFragment = (Fragment_Edit)this.styleDialog.getParentFragment().getParentFragment();
            editFragment.showVipTopSign(false, "");
        }

    }

    @Override
    public void onOutlineClick() {
        // Same pattern for the outline panel.
        this.styleDialog.showOutlineFragment();
        if (this.styleDialog.getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() instanceof Fragment_Edit) {
            Fragment_Edit editFragment = (Fragment_Edit)this.styleDialog.getParentFragment().getParentFragment();
            editFragment.showVipTopSign(false, "");
        }

    }

    @Override
    public void onProjectionClick() {
        // Same pattern for the projection panel.
        this.styleDialog.showProjectionFragment();
        if (this.styleDialog.getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() != null && this.styleDialog.getParentFragment().getParentFragment() instanceof Fragment_Edit) {
            Fragment_Edit editFragment = (Fragment_Edit)this.styleDialog.getParentFragment().getParentFragment();
            editFragment.showVipTopSign(false, "");
        }

    }

    @Override
    public void onArtStyleClick() {
        // Unlike the five handlers above, this one does not touch the VIP sign.
        this.styleDialog.showArtStyleFragment();
    }

    @Override
    public void onBackgroundClick() {
        // Also leaves the VIP sign untouched.
        this.styleDialog.showBackgroundFragment();
    }
}
