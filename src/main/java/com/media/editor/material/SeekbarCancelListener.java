/*
 * Cancel passes false to restoreState together with the selection, progress and time saved by
 * show, and then hides the panel.
 */
package com.media.editor.material;

import android.view.View;

class SeekbarCancelListener implements View.OnClickListener{
	final CutToSeekbarHelper helper;

	SeekbarCancelListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		helper.fragment.restoreState(false, helper.originalSelected, helper.originalProgress, helper.time);
		helper.hide();
	}
}
