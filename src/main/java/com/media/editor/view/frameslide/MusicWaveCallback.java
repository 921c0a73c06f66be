/*
 * Wave callback whose onWaveAvailable ignores the bytes and task id and only makes the view apply
 * its changes and redraw; errors are ignored.
 */
package com.media.editor.view.frameslide;

import com.qihoo.qme_glue.QhException;
import com.qihoo.vue.QhMusicWaveCallback;

class MusicWaveCallback implements QhMusicWaveCallback {

    final NewMusicBgSlideView view;

    MusicWaveCallback(NewMusicBgSlideView view) {
        this.view = view;
    }
    @Override
    public void onError(QhException e) {

    }

    @Override
    public void onWaveAvailable(byte[] bytes, String taskId) {
        view.applyChanges(true);
        view.invalidate();
    }
}
