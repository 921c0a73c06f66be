/*
 * Logs when the official material part is shown or hidden. It has no other effect.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.BaseMaterialHelper;

import common.logger.Logger2;

class OfficialMaterialCallback implements BaseMaterialHelper.VisibilityListener {
    final FragmentPIPMaterialList fragment;

    OfficialMaterialCallback(FragmentPIPMaterialList fragmentPIPMaterialList) {
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public void onShow() {
        // The message is written through the error-level logger even though it only reports a
        // state change.
        Logger2.error("FragmentPIPMaterialList", "官方素材 SHOW");
    }

    @Override
    public void onHide() {
        Logger2.error("FragmentPIPMaterialList", "官方素材 onHide");
    }
}
