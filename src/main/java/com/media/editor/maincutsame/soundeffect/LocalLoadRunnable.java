package com.media.editor.maincutsame.soundeffect;

import com.media.editor.util.FileUtil;

import java.io.File;

/**
 * Reads the sound-effect list from the local file and shows it (off the main thread).
 */
class LocalLoadRunnable implements Runnable {
    final MainSoundEffectFragment fragment;

    LocalLoadRunnable(MainSoundEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        File file = new File(fragment.localPath);
        fragment.showData(file.exists() ? FileUtil.readFileToString(file) : null);
    }
}
