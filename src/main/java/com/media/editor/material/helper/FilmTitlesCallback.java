/*
 * Handles the network answer for the film title list of one ratio. On failure it falls back to the
 * helper's cache. On success it prunes stale local packages, parses the reply, caches the raw text
 * and passes the list to the listener.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.FilmTitleBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.List;

class FilmTitlesCallback extends HttpCallback {

    final FilmTitlesHelper owner;
    final String ratioId;

    FilmTitlesCallback(FilmTitlesHelper owner, String ratio) {
        this.owner = owner;
        this.ratioId = ratio;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.loadFromCache(code, msg, ratioId);
    }

    @Override
    public void onResponse(String response) {
        // The path is built from owner.cacheDir as it is when the reply arrives, and requestTitles
        // overwrites that field for each ratio it is called with.
        File cacheFile = new File(owner.cacheDir, "file_title.txt");
        if (cacheFile.exists()) {
            owner.removeStaleCache(response, cacheFile);
        }

        FileUtil.mkdirs(owner.cacheDir);
        List<FilmTitleBean> filmTitlesBean = owner.parseTitles(response, ratioId);
        if (filmTitlesBean != null) {
            FileUtil.writeFile(cacheFile, response);
            owner.listener.onFilmListResult(filmTitlesBean);
        } else {
            // A response that won't parse is not cached and falls back to the cache.
            owner.loadFromCache(-1, ResourceUtil.getString(R.string.load_error), ratioId);
        }
    }

}
