/*
 * Handler bound to the fragment. Messages go to the default handling, so its only use is to run
 * posted Runnables such as RecommendUiUpdater on its Looper.
 */
package com.media.editor.maincutsame.recommend;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class MainRecommendHandler extends Handler {

   final  MainRecommendFragment  fragment;

    MainRecommendHandler( MainRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
    }
}
