// Stand-in for the mini-game SDK's invoke entry (com.qihoo.minigame.sdk): opens games and pages in
// the SDK's web activities; a host may have registered a WebViewCreator (this app registers none).
package com.qihoo.minigame.sdk;

import android.content.Context;

import com.qihoo.minigame.sdk.bean.H5GameInfoModel;
import com.qihoo.minigame.sdk.listener.WebViewCreator;
import com.qihoo.minigame.sdk.webview.common.H5CommonWebViewActivity;
import com.qihoo.minigame.sdk.webview.game.GameWebViewActivity;
import com.qihoo.minigame.sdk.webview.game.H5MiniGameWebViewActivity;

public class GameInsideInvoke {

    private static WebViewCreator webViewCreator;

    /** The creator told about each new web view, or null when the host set none. */
    public static WebViewCreator getWebViewCreator() {
        return webViewCreator;
    }

    /** Opens a game in the mini-game web activity. */
    public static void openGame(Context context, H5GameInfoModel model) {
        GameWebViewActivity.startGame(context, H5MiniGameWebViewActivity.class, model);
    }

    /** Opens a page in the common web activity. */
    public static void openUrl(Context context, String url, String title) {
        H5CommonWebViewActivity.startWebActivity(context, H5CommonWebViewActivity.class, url, title);
    }
}
