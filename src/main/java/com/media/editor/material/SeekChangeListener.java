/*
 * Seek bar listener for the cut-to panel. It copies every progress change into the helper and,
 * when a drag ends, notifies the fragment and reapplies the currently selected transition.
 */
package com.media.editor.material;

import android.widget.SeekBar;

class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
	final CutToSeekbarHelper helper;

	SeekChangeListener(CutToSeekbarHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		helper.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		helper.fragment.onSeekStop(seekBar);
		try {
			// Skips reapplying when select_index is negative; any exception from this is printed
			// and not rethrown.
			if(helper.fragment.adapter.select_index>= 0){
				helper.fragment.selectTransition(helper.fragment.adapter.select_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
