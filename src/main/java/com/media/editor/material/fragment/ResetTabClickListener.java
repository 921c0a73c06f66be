/*
 * Click handler that moves the edit bar back to tab 0 only when another tab is selected, so an
 * active tab 0 is not selected again.
 */
package com.media.editor.material.fragment;

import android.view.View;

class ResetTabClickListener implements View.OnClickListener {
    final FragmentSubtitleViewEdit editView;

    ResetTabClickListener(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if (editView.editBarView != null && editView.editBarView.getSelectedTabPosition() != 0) {
            editView.editBarView.selectPosition(0, false);
        }
    }
}
