/*
 * Bridge object exposed to a WebView's JavaScript: each method marked @JavascriptInterface can be
 * called by the page and forwards straight to one FromWebJSHandlerHelper, which holds the state
 * and logic. The unmarked methods are for native code, which passes in game data (start timestamp,
 * extra data, game name and key) and forwards activity life-cycle stages and permission results.
 * The helper is built once in the public constructor from the context, web view and log listener,
 * and every later call goes to it.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.qihoo.minigame.sdk.listener.LogPrintListener;
import com.qihoo.minigame.sdk.util.DebugLog;

@Keep
public class FromWebJSHandlerSystem {

    private FromWebJSHandlerHelper mFromWebJSHandlerHelper;

    /**
     * Private so outside code cannot build an instance without a helper; an instance made here
     * would hold a null helper.
     */
    private FromWebJSHandlerSystem() {

    }

    public FromWebJSHandlerSystem(Context context, WebView webView, LogPrintListener listener) {
        mFromWebJSHandlerHelper = new FromWebJSHandlerHelper(context, webView, listener);
    }

    @JavascriptInterface
    public void printLog(String message) {
        mFromWebJSHandlerHelper.printLog(message);
    }

    @JavascriptInterface
    public String getSystemInfo() {
        return mFromWebJSHandlerHelper.getSystemInfo();
    }

    @JavascriptInterface
    public String getStartupTimestamp() {
        return mFromWebJSHandlerHelper.getStartupTimestamp();

    }

    @JavascriptInterface
    public String getNetworkStatus() {
        return mFromWebJSHandlerHelper.getNetworkStatus();
    }

    @JavascriptInterface
    public String getDisplayWidth() {
        return mFromWebJSHandlerHelper.getDisplayWidth();
    }

    @JavascriptInterface
    public String getDisplayHeight() {
        return mFromWebJSHandlerHelper.getDisplayHeight();
    }

    @JavascriptInterface
    public void eventFromWeb(String jsonStr) {
        // The page's JSON string is passed through unchanged; reading it is up to the helper.
        mFromWebJSHandlerHelper.eventFromWeb(jsonStr);
    }

    @JavascriptInterface
    public void adEventFromWeb(String jsonStr) {
        mFromWebJSHandlerHelper.adEventFromWeb(jsonStr);
    }

    @JavascriptInterface
    public String getGameName() {
        return mFromWebJSHandlerHelper.getGameName();
    }

    @JavascriptInterface
    public String getGameKey() {
        return mFromWebJSHandlerHelper.getGameKey();
    }

    @JavascriptInterface
    public void exitMiniGame() {
        mFromWebJSHandlerHelper.exitMiniGame();
    }

    /**
     * Primitive and String return values go back to the page's JavaScript as the call's result.
     */
    @JavascriptInterface
    public boolean isTestMode() {
        return mFromWebJSHandlerHelper.isTestMode();
    }

    @JavascriptInterface
    public void openMiniGame(String gameInfoStr) {
        DebugLog.d("fw_test", "打开游戏");
        mFromWebJSHandlerHelper.openMiniGame(gameInfoStr);
    }

    @JavascriptInterface
    public String getGameExtraData() {
        return mFromWebJSHandlerHelper.getGameExtraData();
    }

    @JavascriptInterface
    public boolean setKeepScreenOn(boolean keepScreenOn) {
        return mFromWebJSHandlerHelper.setKeepScreenOn(keepScreenOn);
    }

    @JavascriptInterface
    public boolean setDeviceOrientation(String value) {
        return mFromWebJSHandlerHelper.setDeviceOrientation(value);
    }

    @JavascriptInterface
    @Deprecated
    public boolean startDeviceMotionListening() {
        return mFromWebJSHandlerHelper.startDeviceMotionListening();
    }

    @JavascriptInterface
    @Deprecated
    public boolean stopDeviceMotionListening() {
        return mFromWebJSHandlerHelper.stopDeviceMotionListening();
    }

    @JavascriptInterface
    public void vibrateLong() {
        mFromWebJSHandlerHelper.vibrateLong();
    }

    @JavascriptInterface
    public void vibrateShort() {
        mFromWebJSHandlerHelper.vibrateShort();
    }

    @JavascriptInterface
    public void openUrl(String url, String device) {
        mFromWebJSHandlerHelper.openUrl(url, device);
    }

    @JavascriptInterface
    public String getClipboardData() {
        return mFromWebJSHandlerHelper.getClipboardData();
    }

    @JavascriptInterface
    public boolean setClipboardData(String data) {
        return mFromWebJSHandlerHelper.setClipboardData(data);
    }

    @JavascriptInterface
    public String getM2() {
        return mFromWebJSHandlerHelper.getM2();
    }

    /**
     * Not annotated, so the page cannot call this or the setters and life-cycle methods below;
     * only native code can.
     */
    public void setStartGameTimestamp(String timestamp) {
        mFromWebJSHandlerHelper.setStartGameTimestamp(timestamp);
    }

    public void setGameExtraData(String extraData) {
        mFromWebJSHandlerHelper.setGameExtraData(extraData);
    }

    public void setExtGameName(String extGameName) {
        mFromWebJSHandlerHelper.setExtGameName(extGameName);

    }

    public void setExtGameKey(String extGameKey) {
        mFromWebJSHandlerHelper.setExtGameKey(extGameKey);
    }

    /**
     * The hosting screen forwards its life-cycle stages through these so the helper can follow
     * them.
     */
    public void onCreate() {
        mFromWebJSHandlerHelper.onCreate();
    }

    public void onResume() {
        mFromWebJSHandlerHelper.onResume();
    }

    public void onPause() {
        mFromWebJSHandlerHelper.onPause();
    }

    public void onDestroy() {
        mFromWebJSHandlerHelper.onDestroy();
    }

    /**
     * Passes the activity's permission results through unchanged, so a permission the helper asks
     * for can be answered here.
     */
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        mFromWebJSHandlerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
