/*
 * Runnable that saves the raw response string as the sound-effect cache file inside MaterialPaths'
 * cache directory.
 */
package com.media.editor.maincutsame.soundeffect;

import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;

class ResponseCacheTask implements Runnable {
    final MainSoundEffectFragment fragment;
    final String response;

    ResponseCacheTask(MainSoundEffectFragment mainSoundEffectFragment, String response) {
        this.fragment=mainSoundEffectFragment;
        this.response=response;
    }

    @Override
    public void run() {
        String parentDir = MaterialPaths.soundEffectCacheDir;
        // The directory is made first so the file write has a parent folder to land in.
        FileUtil.createDir(parentDir);
        FileUtil.writeToFile(new File(parentDir, MaterialPaths.soundEffectCacheFileName), response);
    }
}
