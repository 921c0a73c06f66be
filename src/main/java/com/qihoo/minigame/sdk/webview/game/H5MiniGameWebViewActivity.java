/*
 * Opens the same game page as GameWebViewActivity, adding only a debug log after the parent's
 * onCreate has run.
 */
package com.qihoo.minigame.sdk.webview.game;

import android.os.Bundle;

import com.qihoo.minigame.sdk.util.DebugLog;

/**
 * 打开H5小游戏的界面
 */
public class H5MiniGameWebViewActivity extends GameWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d("fw_webs", "H5MiniGameWebViewActivity start");
    }
}
