/*
 * Forwards each wave byte array from the QhMusicWaveCallback to MusicAudioView.parseWave, ignoring
 * the path; errors are dropped without action.
 */
package com.media.editor.view.frameslide;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhMusicWaveCallback;

/**
 * 音轨那边请求
 * 底下的view，获取音频回调。
 * 
 */
class MusicWaveListener implements QhMusicWaveCallback {

	final MusicAudioView view;

	MusicWaveListener(MusicAudioView waveView) {
		this.view = waveView;
	}

	@Override
	public void onWaveAvailable(final byte[] wave, final String path) {
		view.parseWave(wave);
	}

	@Override
	public void onError(QhException e) {
	}

}
