/*
 * Switches the list fragment to its second tab when that tab is not already shown.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ListSecondTabSwitchListener implements View.OnClickListener {
    final FragmentPIPMaterialList fragment;

    ListSecondTabSwitchListener(FragmentPIPMaterialList fragmentPIPMaterialList) {
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public void onClick(View view) {
        // The check on the current tab makes a repeated tap on the active tab a no-op.
        if (this.fragment.tabController.currentTab != this.fragment.secondTab) {
            this.fragment.tabIndicator.hideSecondIndicator();
            this.fragment.tabIndicator.showSecondIndicator();
            // The switch is wrapped in beginSwitch and endSwitch, in that order.
            this.fragment.tabController.beginSwitch();
            this.fragment.tabController.switchTo(this.fragment.secondTab);
            this.fragment.tabController.endSwitch();
        }
    }
}
