package com.media.editor.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * After the first layout, an empty selection leaves the bottom panel folded to its 50dp strip
 * (as SlideAnimation hides it). The fixed single-pick modes have pushed it off screen already.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_SelectItems owner;

    GlobalLayoutListener(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.selectedPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (owner.bottomArea == null || owner.selectedList == null || owner.selectedList.size() > 0) {
            return;
        }
        if (owner.isTabbed && owner.isFixedSelect && owner.isShowVideo || owner.vlogType == 2) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.bottomArea.getLayoutParams();
        float density = owner.bottomArea.getResources().getDisplayMetrics().density;
        params.bottomMargin = (int) -(owner.bottomArea.getHeight() - density * 50.0F);
        owner.bottomArea.setLayoutParams(params);
    }
}
