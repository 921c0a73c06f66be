/*
 * Second step of BottomPanelHelper.remove(true). After the delay it removes the helper's current
 * fragment from the parent's child manager with commitAllowingStateLoss, then calls onHide if a
 * listener is set.
 */
package com.media.editor.material.helper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

class HideFragmentRunnable implements Runnable {
    final BottomPanelHelper helper;

    HideFragmentRunnable(BottomPanelHelper helper) {
        this.helper = helper;
    }

    public void run() {
        FragmentManager ft = helper.mParentFragment.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = ft.beginTransaction();
        fragmentTransaction.remove(helper.fragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (helper.listener != null) {
            helper.listener.onHide();
        }
    }
}
