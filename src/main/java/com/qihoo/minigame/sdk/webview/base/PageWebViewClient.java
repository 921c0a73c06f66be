/*
 * Tracks load state on a BaseAbstractWebFragmentForGameUnion2 owner. onPageStarted clears
 * isLoadError and hides the error page, either onReceivedError sets it and shows the error page,
 * and onPageFinished reports success only at progress 100 with no error. finishUrlTemp keeps a
 * repeated finish for the same URL from reporting twice. Navigation to any scheme other than http
 * or https is blocked, by the request overload on API 21 and up and by the string overload below
 * that.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.qihoo.minigame.sdk.util.DebugLog;

import java.net.URI;

class PageWebViewClient extends WebViewClient {
    final BaseAbstractWebFragmentForGameUnion2 owner;

    PageWebViewClient(BaseAbstractWebFragmentForGameUnion2 owner) {
        this.owner = owner;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        DebugLog.d("fw_webview", "doUpdateVisitedHistory !!!!");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DebugLog.d("fw_webview", "onPageFinished start：" + url);
        // A failed load tells the owner the page is unfinished; the success branch below also
        // tests isLoadError, so it is skipped.
        if (owner.isLoadError) {
            owner.setPageFinished(false);
            DebugLog.d("fw_webview", "onPageFinished failed end:" + url);
            DebugLog.d("fw_webview", "getProgress：" + view.getProgress());
        }

        // Nothing is reported until progress reaches 100; a callback at progress 80 is ignored.
        if (view.getProgress() == 100 && !owner.isLoadError) {
            // finishUrlTemp alternates per URL: the first finish for a URL records it and reports
            // success, the next one for the same URL clears it and reports nothing, and a third
            // would report again.
            if (!TextUtils.isEmpty(owner.finishUrlTemp) && owner.finishUrlTemp.equals(url)) {
                DebugLog.d("fw_webview", "防止多次重复调用finish:" + url);
                owner.finishUrlTemp = null;
            } else {
                owner.finishUrlTemp = url;
                owner.onPageLoadSuccess();
                owner.setPageFinished(true);
                DebugLog.d("fw_webview", "onPageFinished success end:" + url);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Clearing the flag at each new load lets a page that failed earlier succeed now.
        owner.isLoadError = false;
        DebugLog.d("fw_webview", "onPageStarted !!!!");
        owner.setPageStart();
        owner.hideWebErrorPage();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Returning here keeps one error from being handled by both overloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23及以上由另一个onReceivedError处理
            return;
        }

        DebugLog.d("fw_webview", "onReceivedError2 !!!!:" + errorCode);
        DebugLog.d("fw_webview", "onReceivedError2 !!!!:" + description);
        DebugLog.d("fw_webview", "onReceivedError2 !!!!:" + failingUrl);
        // A DNS failure shows a network-settings hint; any other code shows "code;description",
        // e.g. code -8 with description "x" shows "-8;x".
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            owner.isLoadError = true;
            owner.showWebErrorPage(1, "网络异常，请检查网络设置");
        } else {
            String errorMsg = errorCode + ";" + description;
            owner.isLoadError = true;
            owner.showWebErrorPage(1, errorMsg);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        DebugLog.d("fw_webview", "onReceivedError !!!!:" + error.getErrorCode());
        DebugLog.d("fw_webview", "onReceivedError !!!!:" + error.getDescription().toString());
        DebugLog.d("fw_webview", "onReceivedError !!!!:" + request.getUrl().toString());
        // Only main-frame failures change state; a failed image or script of the page is logged
        // and nothing more.
        if (request.isForMainFrame()) {
            owner.isLoadError = true;
            String errorStrErrorMsg = "无法打开页面";
            // The initial message is always replaced: a host-lookup error gets the network hint,
            // anything else gets "code;description".
            if (error != null && error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
                errorStrErrorMsg = "网络异常，请检查网络设置";
            } else {
                errorStrErrorMsg = error.getErrorCode() + ";" + error.getDescription().toString();
            }

            DebugLog.d("fw_webview", "onReceivedError1111:");
            owner.showWebErrorPage(1, errorStrErrorMsg);
        }
    }

    @RequiresApi(api = 21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            final Uri url = request.getUrl();
            String sUrl = url.toString();
            DebugLog.d("fw_pros", "shouldOverrideUrlLoading1:" + sUrl);
            // getScheme is null for a URL with no scheme; the exception that follows is caught,
            // and the load falls through to the default handling.
            String mScheme = new URI(sUrl).getScheme();
            if (!mScheme.equals("http") && !mScheme.equals("https")) {
                // Returning true cancels the navigation, so intent: or custom app links lead
                // nowhere.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default returns false, so the web view loads http and https itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // From API 21 the request overload does the scheme check, so this one defers to the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        DebugLog.d("fw_pros", "shouldOverrideUrlLoading2:" + url);
        try {
            String mScheme = new URI(url).getScheme();
            if (!mScheme.equals("http") && !mScheme.equals("https")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
