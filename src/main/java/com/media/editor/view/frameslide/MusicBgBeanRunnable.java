/*
 * Runnable that, when run, hands the captured audio bean to the view's reloadAudios, so the reload
 * can be posted and performed later.
 */
package com.media.editor.view.frameslide;

import com.media.editor.material.BaseAudioBean;

class MusicBgBeanRunnable implements Runnable {
    final NewMusicBgSlideView view;
    final BaseAudioBean audioBean;

    MusicBgBeanRunnable(NewMusicBgSlideView view, BaseAudioBean audioBean) {
        this.view = view;
        this.audioBean = audioBean;
    }

    @Override
    public void run() {
        view.reloadAudios(this.audioBean);
    }
}
