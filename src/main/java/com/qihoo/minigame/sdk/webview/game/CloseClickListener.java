/*
 * Click handler that finishes the given game activity; showLoading attaches it to the loading
 * overlay's close button.
 */
package com.qihoo.minigame.sdk.webview.game;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final GameWebViewActivity activity;

    CloseClickListener(GameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
