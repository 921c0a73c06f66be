/*
 * Click listener set on the seek bar panel's root; being clickable, the panel takes taps so they
 * do not fall through to the views beneath it.
 */
package com.media.editor.material;

import android.view.View;

class SeekbarContainerClickListener implements View.OnClickListener {
	final CutToSeekbarHelper helper;

	SeekbarContainerClickListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {

	}

}
