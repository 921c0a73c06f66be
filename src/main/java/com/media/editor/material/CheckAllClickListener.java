/*
 * Toggles the selected state of the helper's check-all icon on each click; the confirm listener
 * later reads that state back.
 */
package com.media.editor.material;

import android.view.View;

class CheckAllClickListener implements View.OnClickListener {
	final CutToSeekbarHelper helper;

	CheckAllClickListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		if(helper.checkAllIcon.isSelected()){
			helper.checkAllIcon.setSelected(false);
		}else {
			helper.checkAllIcon.setSelected(true);
		}
	}
}
