/*
 * Saves a response string to the recommendation cache file in the material directory, creating the
 * directory first; parseResponse reads this file back whenever it is given a null response.
 */
package com.media.editor.maincutsame.recommend;

import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;

class CacheWriteTask implements Runnable {
    final MainRecommendFragment   fragment;
    final String         response;

    CacheWriteTask(MainRecommendFragment fragment, String response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        String dir = MaterialPaths.materialDir;
        FileUtil.createDirs(dir);
        FileUtil.writeStringToFile(new File(dir, MaterialPaths.recommendCacheFile), response);
    }
}
