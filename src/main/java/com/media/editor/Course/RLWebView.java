/*
 * Wraps a WebView in a RelativeLayout that the host fills in code rather than from XML. The
 * webView field stays null until setWebViewProperty creates the WebView, adds it as a full-size
 * child and configures it, so loadUrl, reloadPage and the private helpers must only run after that
 * call. setWebViewProperty turns on JavaScript, DOM storage and wide-viewport zoom, always fetches
 * from the network, and strips the named JavaScript interfaces. recycle hides, clears and destroys
 * the WebView and sets the field back to null.
 */
package com.media.editor.Course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

public class RLWebView extends RelativeLayout {
    /**
     * Null until setWebViewProperty runs; recycle sets it to null again, so callers must recreate
     * it before loading another page.
     */
    public WebView webView;
    /**
     * Written only by getControlls; it stays null if the reflective lookup throws.
     */
    private ZoomButtonsController zoomController = null;

    public RLWebView(Context context) {
        super(context);

        // Setting any listener, even an empty one, marks the layout clickable, so it takes touches
        // itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        CourseLogger.i("devtrace", "PlanWebView--12-->");

    }

    @SuppressWarnings("deprecation")
    public RLWebView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with no default style attribute.
        super(context, attrs, 0);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public RLWebView(Context context, AttributeSet attrs, int defStyle) {
        // Uses the four-argument RelativeLayout constructor with defStyleRes 0; that constructor
        // exists only from API 21.
        super(context, attrs, defStyle, 0);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private boolean removeSearchBoxBridge() {
        // True only on API 11 through 16; on 17 and later nothing is removed and false is
        // returned. webView must already exist.
        if (isHoneycombOrLater() && !isJellyBeanMr1OrLater()) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            return true;
        }
        return false;
    }

    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= 11;
    }

    private boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= 17;
    }

    @SuppressLint("NewApi")
    private void configureZoomControls() {
        // On API 11 and later, pinch zoom is enabled with the on-screen buttons hidden, but
        // setWebViewProperty later sets built-in zoom to false, and that later call wins.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            getControlls();
        }
    }

    private void getControlls() {
        try {
            // Reflective call; any exception is printed and zoomController keeps its previous
            // value.
            zoomController = (ZoomButtonsController) Class.forName("android.webkit.WebView")
                    .getMethod("getZoomButtonsController").invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadPage(){
        CourseLogger.i("devtrace", "PlanWebView--reload--1->");
        webView.reload();
    }

    public void loadUrl(String url){
        webView.loadUrl(url);
    }

    /**
     * A second call does nothing because webView is already null; any exception during teardown is
     * printed, not rethrown.
     */
    public void recycle() {
        try {
            if (webView != null) {
                // destroy comes last because a WebView must not be used after destroy; the
                // reference is then dropped.
                webView.setVisibility(GONE);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new WebView from the given context and replaces the field; it must run
     * before any page is loaded.
     */
    @SuppressWarnings("deprecation")
    public void setWebViewProperty(Context context) {

        //代码中实例化webview的方式
        webView = new WebView(context);
        // FILL_PARENT on both axes makes the WebView cover the whole layout.
        LayoutParams relativeParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        webView.setLayoutParams(relativeParams);
        addView(webView);


        // Removes the bridge on API 11 to 16; the try block below removes it again on every
        // version.
        removeSearchBoxBridge();
        configureZoomControls();
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);//支持js
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDomStorageEnabled(true);//DOM Storage
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
            // LOAD_NO_CACHE, together with clearCache at the end, makes each load come from the
            // network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setDefaultFontSize(16);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            try {

                // removeJavascriptInterface exists only from API 11, so the try block catches a
                // failure and prints it.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");

                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，不给滚动条留空间，滚动条覆盖在网页上
        webView.clearCache(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // A WebViewClient with no overrides keeps link navigation inside this WebView instead of
        // passing it to an external browser.
        webView.setWebViewClient(new WebViewClient() {
        });
    }
}
