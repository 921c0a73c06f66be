/*
 * Hosts a web login page for the chosen publish platform inside an XWebView. onViewCreated
 * configures the web view and attaches login-success, page-client and JavaScript callbacks around
 * this fragment. It then loads either a locally built ugc URL or a URL fetched through
 * BaseHttp.requestLoginUrl. setPublishPlatform and setContext are read there, so they only take
 * effect if called before the view is created. onDestroy removes all web cookies, writes
 * platformSelected back to the platform, unbinds navigation and posts a LogoutEvent.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;

import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginTitleBar;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.upload.UploadUrlHelper;
import com.media.editor.upload.callback.UploadUrlCallback;
import com.media.editor.util.WebViewUtils;
import com.media.editor.view.XWebView;

public class Fragment_Login extends BaseFragment{

    XWebView webView;
    Context mContext;
    PublishPlatformData publishPlatform;
    boolean platformSelected = false;

    public void clearCookies(){
        // Older Android versions need CookieSyncManager created before CookieManager is used.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removing session cookies and then all cookies means the next login page opens with no
        // account signed in.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    public void setPublishPlatform(PublishPlatformData platform){
        publishPlatform = platform;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        clearCookies();
        // platformSelected starts false, so the platform's selected flag is reset unless something
        // sets this field before destruction.
        if(publishPlatform != null){
            publishPlatform.setSelected(platformSelected);
        }
        FragmentNavigator.unbind(this);
        super.onDestroy();
        // The event is posted after super.onDestroy, so subscribers receive it only once the
        // fragment is torn down.
        EventBusHelper.post(new EventbusEvents.LogoutEvent());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.x_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Caching is off while JavaScript, DOM storage and databases are on. Each visit fetches
        // the page fresh, and the login script can still keep its state.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setOnLoginSuccessListener(new LoginSuccessListener(this));
        webView.setWebViewClient(new LoginWebViewClient(this));
        // The page reaches native code through the name nativeApi, and LoginJsCallback receives
        // its calls with this fragment attached.
        webView.addJavascriptInterface(new WebViewUtils(new LoginJsCallback(this)), "nativeApi");
        if(publishPlatform != null){
            // ugc is the only platform whose URL is built locally, loaded directly from buildUrl
            // with a null callback. Any other id asks the server, and LoginUrlCallback handles the
            // answer.
            if("ugc".equals(publishPlatform.getPlatformId())){
                webView.loadUrl(UploadUrlHelper.getInstance(mContext).buildUrl("ugc", (UploadUrlCallback)null));
            }else {
                BaseHttp.requestLoginUrl(mContext, publishPlatform.getPlatformId(), new LoginUrlCallback(this));
            }
        }

        LoginTitleBar titlebar = new LoginTitleBar(view);
        titlebar.setTitle("");
        titlebar.setOnBarClickListener(new LoginBarClickListener(this));
        // The fragment and its view are registered with FragmentNavigator here. onDestroy unbinds
        // them again.
        FragmentNavigator.bind(this, view, 0, 0, 0, 0);
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }
}
