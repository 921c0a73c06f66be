/*
 * HTTP callback for the category list request. On success it reads the locally stored store list
 * from MusicStoreDataBase, then posts MusicTypeLoadSuccessTask with that list and the raw
 * response. On failure it posts MusicTypeLoadFailureTask; the params map goes with it to either
 * task for event logging.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpCallback;
import com.media.editor.maincutsame.music.MusicStoreBean;
import com.media.editor.maincutsame.music.MusicStoreDataBase;

import java.util.HashMap;
import java.util.List;

class MusicTypeLoadCallback extends HttpCallback {
    final HashMap params;
    final Fragment_Music_Type musicTypeFragment;

    MusicTypeLoadCallback(Fragment_Music_Type fragment, HashMap paramsMap) {
        this.musicTypeFragment = fragment;
        this.params = paramsMap;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        this.musicTypeFragment.mHandler.post(new MusicTypeLoadFailureTask(this));
    }

    @Override
    public void onResponse(String response) {
        // The database query runs before posting, so the success task gets the list ready to use.
        List<MusicStoreBean> libs = MusicStoreDataBase.queryStoreList(this.musicTypeFragment.getContext());
        this.musicTypeFragment.mHandler.post(new MusicTypeLoadSuccessTask(this, libs, response));
    }
}
