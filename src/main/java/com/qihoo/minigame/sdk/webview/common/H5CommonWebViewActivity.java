/*
 * Screen that shows a web page in the shared game-union web container and wires it to native code:
 * on creation it builds a FromWebJSHandler for the web view, with no log listener, and registers
 * it as a JavaScript interface. A static helper starts such a screen with a URL and title, and the
 * title bar prefers the passed title over the page's own.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.webview.base.BaseAbstractWebFragmentForGameUnion2;

public class H5CommonWebViewActivity extends BaseAbstractWebFragmentForGameUnion2 {

    private FromWebJSHandler mFromWebJSHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d("fw_webs", "H5CommonWebViewActivity start");
        mFromWebJSHandler = new FromWebJSHandler(this, getWebView(), null);
        mFromWebJSHandler.addJavascriptInterface();
    }

    public static void startWebActivity(Context context, Class<?> webView,
            String url, String title) {
        DebugLog.d("fw_test3", "startActivity:" + webView);
        DebugLog.d("fw_test3", "startActivity Name:" + webView.getName());
        DebugLog.d("fw_test3", "startActivity title:" + title);
        try {
            Intent intent = new Intent();
            intent.setClassName(context, webView.getName());
            intent.putExtra("ext_url", url);
            intent.putExtra("ext_title", title);

            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FromWebJSHandler getFromWebJSHandler() {
        return mFromWebJSHandler;
    }

    @Override
    public void getWebViewTitle(String title) {
        super.getWebViewTitle(title);
        String extTitle = getExtTitle();
        // Example: with no ext title a page titled "Game" shows "Game"; with ext title "Shop",
        // "Shop" is shown whatever the page says.
        showTitleBar(TextUtils.isEmpty(extTitle) ? title : extTitle, false, true,
                false);
    }

}
