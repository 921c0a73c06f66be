/*
 * Confirm passes true to restoreState together with the icon's current selection and the saved
 * time, and then hides the panel.
 */
package com.media.editor.material;

import android.view.View;

class SeekbarConfirmListener implements View.OnClickListener{
	final CutToSeekbarHelper helper;

	SeekbarConfirmListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		// When the seek bar is disabled, any dragged progress is ignored and originalProgress is
		// reported instead.
		if(helper.seekbarEnabled) {
			helper.fragment.restoreState(true, helper.checkAllIcon.isSelected(), helper.progress, helper.time);
		} else {
			helper.fragment.restoreState(true, helper.checkAllIcon.isSelected(), helper.originalProgress, helper.time);
		}
		helper.hide();
	}
}
