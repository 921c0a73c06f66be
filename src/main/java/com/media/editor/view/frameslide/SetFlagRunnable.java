/*
 * When run, sets the given MusicTrimScaleWaveView's scrollEnabled flag to true.
 */
package com.media.editor.view.frameslide;

/**
 * 延时设置MusicTrimScaleWaveView的标记
 */
class SetFlagRunnable implements Runnable {

	final MusicTrimScaleWaveView waveView;

	SetFlagRunnable(MusicTrimScaleWaveView view) {
		this.waveView = view;
	}

	@Override
	public void run() {
		waveView.scrollEnabled = true;

	}

}
