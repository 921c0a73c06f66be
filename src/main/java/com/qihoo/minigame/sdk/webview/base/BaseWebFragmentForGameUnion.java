/*
 * Concrete no-op subclass of the web fragment. It supplies no JS handler or base activity, so
 * lifecycle forwarding is skipped, and its loading and view hooks do nothing.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.os.Bundle;
import android.view.View;

import com.qihoo.minigame.sdk.webview.common.FromWebJSHandler;

public class BaseWebFragmentForGameUnion extends BaseAbstractWebFragmentForGameUnion {

    @Override
    protected BaseAbstractWebFragmentForGameUnion2 getBaseWebActivity() {
        return null;
    }

    @Override
    public FromWebJSHandler getFromWebJSHandler() {
        return null;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
