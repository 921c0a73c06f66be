/*
 * Turns a seek bar value into its display text by asking the helper's fragment through
 * setProgressDuration.
 */
package com.media.editor.material;

import com.media.editor.widget.SeekBarLayoutView;

class ProgressTextFormatter implements SeekBarLayoutView.ValueFormatter {
	final CutToSeekbarHelper helper;

	ProgressTextFormatter(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public String format(int value) {
		return helper.fragment.setProgressDuration(value);
	}
}
