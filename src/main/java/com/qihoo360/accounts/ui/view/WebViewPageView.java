/*
 * Hosts a WebView page under a title bar. Through WebViewContract it hands out the WebView, shows
 * and hides the title bar's loading indicator, and sets its text. Each onCreateView sets the
 * window to resize for the soft keyboard and reuses the inflated view after detaching it. It then
 * reads the title from the bundle and rebuilds the title bar, which starts in its loading state.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.WebViewContract;
import com.qihoo360.accounts.ui.base.presenter.WebViewPresenter;
import com.qihoo360.accounts.ui.widget.TitleBar;

@ViewPresenter(WebViewPresenter.class)
public class WebViewPageView extends BaseViewFragment implements WebViewContract {

    private View rootView;
    /**
     * Read from the bundle's "title" key on every onCreateView and applied when the title bar is
     * built.
     */
    private String mTitle;
    private TitleBar titleBar;

    private void initTitleBar(Bundle arguments) {
        View backView = rootView.findViewById(R.id.qihoo_accounts_top_back);
        // Wires the top back view to the activity's onBackPressed before the TitleBar is built
        // over the same root.
        backView.setOnClickListener(new WebBackClickListener(this));
        titleBar = new TitleBar(this, rootView, arguments);
        titleBar.setTitle(mTitle);
        // The bar starts with its loading indicator, which onPageFinished hides.
        titleBar.showLoading();
    }

    @Override
    public void goBack() {
        activity.onBackPressed();
    }

    @Override
    public boolean isBackDisabled() {
        return false;
    }

    @Override
    public void showLoading() {
        titleBar.showLoading();
    }

    @Override
    public void resizeForInput() {
        // An exception from the window call is printed and swallowed, leaving the input mode as it
        // was.
        try {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WebView getWebView() {
        // Looked up on each call rather than cached, so it needs rootView and only works after
        // onCreateView.
        return rootView.findViewById(R.id.web_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        try {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_webview, container, false);
        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(rootView);
            }
        }
        // Read on every creation, so the title follows the latest bundle even when the view is
        // reused; a missing key gives null to setTitle.
        mTitle = savedInstanceState.getString("title");
        initTitleBar(savedInstanceState);
        return rootView;
    }

    @Override
    public void onPageFinished() {
        titleBar.hideLoading();
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }
}
