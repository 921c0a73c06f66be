/*
 * Switches the list fragment to its first tab and makes the classify fragment the active one.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ListTabSwitchListener implements View.OnClickListener {
    final FragmentPIPMaterialList fragment;

    ListTabSwitchListener(FragmentPIPMaterialList fragmentPIPMaterialList) {
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already current does nothing, including leaving activeFragment
        // unchanged.
        if (this.fragment.tabController.currentTab != this.fragment.firstTab) {
            this.fragment.tabIndicator.hideFirstIndicator();
            this.fragment.tabIndicator.showFirstIndicator();
            this.fragment.tabController.beginSwitch();
            this.fragment.tabController.switchTo(this.fragment.firstTab);
            this.fragment.tabController.endSwitch();
            // activeFragment is updated only here, after the tab switch finishes.
            this.fragment.activeFragment = this.fragment.classifyFragment;
        }
    }
}
