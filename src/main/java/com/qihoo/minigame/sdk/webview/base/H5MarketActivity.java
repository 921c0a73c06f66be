package com.qihoo.minigame.sdk.webview.base;

import android.view.View;

/**
 * The game hall page; its loading view goes away when the page shows an error.
 */
public abstract class H5MarketActivity extends BaseAbstractWebFragmentForGameUnion2 {

    public void hideLoading() {
        if (mLoadingParentView == null) {
            return;
        }
        mLoadingParentView.removeAllViews();
        mLoadingParentView.setVisibility(View.GONE);
    }
}
