/*
 * Every handler has the same body: one info line holding its name, a space and the data string. A
 * null data string is logged as "null" through string concatenation, so no handler throws on it.
 */
package com.media.editor.util;

import common.logger.Logger2;

/**
 * What a web page of the app asks of the native side through WebViewUtils. Each call is logged;
 * pages that handle one override it.
 */
public class DefaultJsCallback {
    /**
     * Tag shared by all handlers, so their lines can be filtered together.
     */
    private static final String TAG = "JsCallback";

    /**
     * The only handler that takes no data argument.
     */
    public void getUserInfo() {
        Logger2.i(TAG, "getUserInfo");
    }

    public void backToNative(String data) {
        Logger2.i(TAG, "backToNative" + " " + data);
    }

    public void contentShare(String data) {
        Logger2.i(TAG, "contentShare" + " " + data);
    }

    public void action(String data) {
        Logger2.i(TAG, "action" + " " + data);
    }

    public void run(String data) {
        Logger2.i(TAG, "run" + " " + data);
    }

    public void share(String data) {
        Logger2.i(TAG, "share" + " " + data);
    }

    public void creatVideo(String data) {
        Logger2.i(TAG, "creatVideo" + " " + data);
    }

    public void shareContent(String data) {
        Logger2.i(TAG, "shareContent" + " " + data);
    }

    public void getflag(String data) {
        Logger2.i(TAG, "getflag" + " " + data);
    }

    public void getAudio(String data) {
        Logger2.i(TAG, "getAudio" + " " + data);
    }

    public void setIsShowEditOperation(String data) {
        Logger2.i(TAG, "setIsShowEditOperation" + " " + data);
    }

    public void shareWeiboInfoToJava(String data) {
        Logger2.i(TAG, "shareWeiboInfoToJava" + " " + data);
    }

    public void shop_copy(String data) {
        Logger2.i(TAG, "shop_copy" + " " + data);
    }
}
