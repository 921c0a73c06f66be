/*
 * Hosts a game page in a WebView inside a fragment, with its own loading, error and title
 * overlays. The final onViewCreated runs setup in a fixed order: it stacks the page layout into
 * the wrapper and reads the URL and title from the host activity's intent. It then finds every
 * child view, builds and configures the WebView, and loads the URL. Subclasses plug in through
 * abstract methods and empty hooks such as initWebViewBefore, showLoading and the page callbacks.
 * Lifecycle events go to the subclass's FromWebJSHandler when it supplies one, and onDestroy tears
 * the WebView down and clears it from the shared WebViewCreator that initWebview filled.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.qihoo.minigame.sdk.GameInsideInvoke;
import com.qihoo.minigame.sdk.R;
import com.qihoo.minigame.sdk.listener.WebViewCreator;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.webview.cache.WebViewVersionStore;
import com.qihoo.minigame.sdk.webview.common.FromWebJSHandler;
import com.qihoo.minigame.sdk.widget.ToastHelper;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseAbstractWebFragmentForGameUnion extends BaseFragmentForGameUnion implements View.OnClickListener {

    /**
     * Error page styles for showWebErrorPage: type 2 shows only the message, and any other value
     * also shows the second message line and the buttons.
     */
    protected static final int TYPE_WEBERROR_1 = 1;
    protected static final int TYPE_WEBERROR_2 = 2;
    /**
     * Intent extra key that start writes and paramInit reads back as the page URL.
     */
    public static final String EXT_URL = "ext_url";
    boolean isLoadError = false;
    String finishUrlTemp = null;
    /**
     * Picks the version out of the user agent: group 2 is the run of digits and dots after
     * "Chrome/", ending at whitespace.
     */
    private static final Pattern WEBVIEW_VERSION_PATTERN = Pattern.compile("(Chrome/)([\\d\\.]+)\\s");
    private RelativeLayout mContentView;
    protected FrameLayout mLoadingParentView;

    protected RelativeLayout mLoadingErrorView;
    private LinearLayout mErrBtnParent;
    private TextView mErrMsg1tv;
    private TextView mErrMsg2tv;

    private FrameLayout mOtherRootView;
    private RelativeLayout mTitleView;
    protected ImageView menuIcon;
    protected ImageView backArrow;
    private TextView qh_title_show;

    /**
     * Random id made anew each time the view is created; read through getUUID.
     */
    private String uuid = null;
    private FrameLayout mBrowserView = null;
    public WebView mWebView = null;
    /**
     * Layout for the WebView inside mBrowserView; initWebview builds a full-size centered default
     * only when setWebViewParams has not already set one.
     */
    private FrameLayout.LayoutParams webParams = null;
    private RelativeLayout mGameRightBtnView = null;
    public WebSettings mSettings = null;
    protected boolean isLightBar = false;

    protected String extUrl;

    protected String extTitle;

    /**
     * Last type passed to showWebErrorPage.
     */
    int curErrorType = TYPE_WEBERROR_1;

    TextView mErrorOKBtn;
    private TextView mErrorCancel;

    /**
     * Drops the WebView and activity that initWebview gave the shared creator, so it holds no
     * reference to this fragment's views after destroy.
     */
    private void destoryWebCreator() {
        WebViewCreator webViewCreator = GameInsideInvoke.getWebViewCreator();
        if (webViewCreator != null && webViewCreator.getActivity() != null) {
            webViewCreator.setActivity(null);
        }
        if (webViewCreator != null && webViewCreator.getWebView() != null) {
            webViewCreator.setWebView(null);
        }
    }

    private void initGameTopBtn() {
        // getView() searches the whole tree, so the page layout must already have been added by
        // setContentView.
        mGameRightBtnView = (RelativeLayout) getView().findViewById(R.id.qh_web_game_rightTop);
        ImageView mBackgroundLl = (ImageView) mGameRightBtnView.findViewById(R.id.qh_sdk_game_main_bgll);
        mBackgroundLl.setOnClickListener(new CloseGameClickListener(this));
    }

    public void clickGameCloseBtn() {

    }

    private void initLoadingAndErrorView() {
        DebugLog.d("fw_action", "BaseWeb initLoadingAndErrorView");
        mLoadingParentView = (FrameLayout) getView().findViewById(R.id.qihoo_browser_loading);

        mLoadingErrorView = (RelativeLayout) getView().findViewById(R.id.qihoo_browser_loaderr);
        // Clickable so that taps on the error overlay are consumed there and don't reach the
        // WebView beneath it.
        mLoadingErrorView.setClickable(true);
        mErrBtnParent = (LinearLayout) mLoadingErrorView.findViewById(R.id.qh_sdk_err_btn_parent);
        mErrorCancel = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_cancel);
        mErrorOKBtn = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_ok);
        mErrMsg1tv = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_msg1);
        mErrMsg2tv = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_msg2);

        mErrorOKBtn.setOnClickListener(new ErrorRetryClickListener(this));
        mErrorCancel.setOnClickListener(new FinishClickListener(this));
    }


    private void initOtherView() {
        mOtherRootView = (FrameLayout) getView().findViewById(R.id.qh_webview_other_set);
        // Hidden until setContentNewView puts a view into it.
        mOtherRootView.setVisibility(View.GONE);
        mTitleView = (RelativeLayout) getView().findViewById(R.id.title_layout);

        menuIcon = (ImageView) getView().findViewById(R.id.menu_icon);
        backArrow = (ImageView) getView().findViewById(R.id.back_arrow);
        qh_title_show = (TextView) mTitleView.findViewById(R.id.qh_title_show);
        qh_title_show.setTextSize(26);
        qh_title_show.setText("小游戏");
        qh_title_show.setTextColor(Color.parseColor("#3f4854"));
        menuIcon.setVisibility(View.GONE);
        backArrow.setVisibility(View.GONE);
    }

    /**
     * Order matters: the top button must be found before hideRightTopView, which does nothing
     * while mGameRightBtnView is null. initWebViewBefore runs before initWebview so a subclass can
     * still set webParams.
     */
    private void initView() {
        //初始化游戏顶部按钮view
        initGameTopBtn();
        //初始化loading和error页面
        initLoadingAndErrorView();
        //初始化其他视图
        initOtherView();
        //初始化隐藏右上角的按钮
        hideRightTopView();

        initWebViewBefore();
        initWebview();
    }

    /**
     * Empty hook called just before the WebView is built; a subclass can call setWebViewParams
     * here.
     */
    public void initWebViewBefore() {

    }

    /**
     * Launches cls with url under EXT_URL; any failure to start it is only printed.
     */
    public static void start(Context context, Class<?> cls, String url) {
        DebugLog.d("fw_test3", "startActivity:" + cls);
        DebugLog.d("fw_test3", "startActivity Name:" + cls.getName());
        try {
            Intent intent = new Intent();
            intent.setClassName(context, cls.getName());
            intent.putExtra(EXT_URL, url);
            // A non-Activity context has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK there.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new WebView, hands it to the global WebViewCreator if one is registered and adds it
     * into qihoo_browser_view. It then sets JavaScript, storage, zoom and cache options before
     * attaching the clients. It must run after the page layout exists, since it uses getView().
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebview() {
        mBrowserView = (FrameLayout) getView().findViewById(R.id.qihoo_browser_view);

        mWebView = new WebView(getActivity());

        // The creator gets the WebView and activity before onMethods so it can use both;
        // destoryWebCreator clears them again in onDestroy.
        if(GameInsideInvoke.getWebViewCreator()!=null){
            DebugLog.d("web_creator","creator start");
            GameInsideInvoke.getWebViewCreator().setWebView(mWebView);
            GameInsideInvoke.getWebViewCreator().setActivity(this.getActivity());
            GameInsideInvoke.getWebViewCreator().onMethods();
        }



        if (null == webParams) {
            webParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            webParams.rightMargin = 0;
            webParams.leftMargin = 0;
            webParams.gravity = Gravity.CENTER;
        }

        mBrowserView.addView(mWebView, webParams);

        mSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript。
        mSettings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSaveFormData(true);
        //设置是否支持变焦
        mSettings.setSupportZoom(true);
        //支持多窗口
        mSettings.setSupportMultipleWindows(true);
        //开启应用缓存
        mSettings.setAppCacheEnabled(true);
        mSettings.setDatabaseEnabled(true);//开启 database storage API 功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            mSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        mSettings.setDefaultTextEncodingName("UTF-8");
        // The database path is the parent of the app's files directory plus "/databases/". Any
        // exception here is logged and the rest of the setup continues.
        try {
            mSettings.setJavaScriptEnabled(true);
            // 开启 DOM storage API 功能
            mSettings.setDomStorageEnabled(true);
            //开启 database storage API 功能
            mSettings.setDatabaseEnabled(true);
            String cacheDirPath = mWebView.getContext().getFilesDir().getParentFile().getPath();
            mSettings.setDatabasePath(cacheDirPath + "/databases/");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d("fw_webview", "webview e:" + e.toString());
        }
        //设置可以访问文件
        mSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT > 11) {
            mSettings.setDisplayZoomControls(false);
        }
        mSettings.setBuiltInZoomControls(true);

        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Example: a user agent containing "Chrome/74.0.3729.136 Mobile" yields "74.0.3729.136";
        // with no match the version is "-".
        Matcher matcher = WEBVIEW_VERSION_PATTERN.matcher(mSettings.getUserAgentString());
        String webViewVersion;
        if (matcher != null && matcher.find()) {
            webViewVersion = matcher.group(2);
        } else {
            webViewVersion = '-' + "";
        }

        DebugLog.d("fw_webview", "WebViewVersion:" + webViewVersion);
        if (DebugLog.isDebug()) {
            ToastHelper.showToast("WebViewVersion:" + webViewVersion);
        }
        // Stored statically, so WebViewVersionStore.getVersion returns the value from the most
        // recent fragment set up.
        WebViewVersionStore.setVersion(webViewVersion);
        mWebView.setWebViewClient(new GameWebViewClient(this));
        mWebView.setWebChromeClient(new WebChromeClientImpl(this));
        mWebView.setDownloadListener(new DownloadListenerImpl(this));
    }

    public WebView getWebView() {
        return mWebView;
    }

    protected abstract BaseAbstractWebFragmentForGameUnion2 getBaseWebActivity();

    public abstract FromWebJSHandler getFromWebJSHandler();

    /**
     * Retries by reloading whatever page the WebView holds; subclasses can override it to act on
     * type.
     */
    public void onErrorFresh(View v, int type) {
        reload();
    }

    /**
     * Does nothing before initWebview or after onDestroy, when mWebView is null.
     */
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * On API 12 to 18 this sets a single flag. From API 19 it hides the status and navigation bars
     * in sticky immersive mode while keeping a stable layout. Exceptions, such as from a detached
     * fragment with no activity, are printed.
     */
    protected void setWindowFlagTranslucent() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= 19) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    public void onWebProgressChanged(int newProgress) {

    }

    public void getWebViewTitle(String title) {

    }

    public abstract void onViewCreated(Bundle savedInstanceState, View view);

    /**
     * Final, so the wrapper can't be swapped. It only inflates the layout holding base_frag_id;
     * the page layout is added in onViewCreated.
     */
    @Deprecated
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qh_sdk_base_web_fragment_for_gameunion_layout, container, false);
    }

    /**
     * Runs the whole setup. The two-argument onViewCreated(Bundle, View) is the subclass hook and
     * is called last, after the URL load has been started.
     */
    @CallSuper
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must be found first, because setContentView adds the page layout into it.
        mContentView = (RelativeLayout) view.findViewById(R.id.base_frag_id);
        uuid = UUID.randomUUID().toString();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qh_sdk_base_web_layout);
        paramInit();
        initView();
        // An empty or null URL extra shows a toast and finishes the host activity.
        if (TextUtils.isEmpty(getExtUrl())) {
            ToastHelper.showToast("无效链接，退出!");
            getActivity().finish();
        }

        loadUrl(getExtUrl());

        onViewCreated(savedInstanceState, view);
    }

    /**
     * Reads ext_url and ext_title from the host activity's intent and finishes the activity when
     * there is no intent. Exceptions are printed, and both fields stay null.
     */
    public void paramInit() {
        try {
            Intent intent = getActivity().getIntent();
            if (intent == null) {
                getActivity().finish();
            } else {
                extUrl = intent.getStringExtra(EXT_URL);
                extTitle = intent.getStringExtra("ext_title");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getExtTitle() {
        return extTitle;
    }

    public String getExtUrl() {
        return extUrl;
    }

    /**
     * Ignored while there is no WebView.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    private void afterMtoWebErr(int type, String reason) {

    }

    public void onPageLoadSuccess() {
    }

    /**
     * The back arrow and the logo both close the host activity; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            getActivity().finish();
        } else if (v.getId() == R.id.qh_sdk_sdk_logo) {
            getActivity().finish();
        }
    }

    /**
     * Adds a JS bridge object under interfaceName; it has effect only once initWebview has created
     * the WebView.
     */
    @SuppressLint("JavascriptInterface")
    public void setJsInterface(Object jsInterface, String interfaceName) {
        if (mWebView != null) {
            mWebView.addJavascriptInterface(jsInterface, interfaceName);
        }
    }

    /**
     * Falls back to asking the WebView when initWebview has not stored the settings yet; mWebView
     * must then exist.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebSettings getSettings() {
        if (null == mSettings) {
            mSettings = mWebView.getSettings();
        }
        return mSettings;
    }

    public void setPageStart() {

    }

    public void setPageFinished(boolean isSuccess) {

    }

    /**
     * Lifecycle events go on to the subclass's JS handler only when it returns one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onResume();
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onPause();
        }
    }

    /**
     * Teardown order: blank the page and clear history, detach the WebView from its parent, then
     * destroy it. After that the JS handler and the shared creator are released.
     */
    @Override
    public void onDestroy() {
        //清除历史
        try {
            if (null != mWebView) {
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared again so the field is null even when teardown threw partway.
        mWebView = null;
        super.onDestroy();
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onDestroy();
        }
        destoryWebCreator();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public String getUUID() {
        return uuid;
    }

    /**
     * Inflates the layout and adds it full size into mContentView, which onViewCreated must
     * already have set.
     */
    public void setContentView(int layoutResID) {
        View contentView = View.inflate(getContext(), layoutResID, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(contentView, layoutParams);
    }

    /**
     * Makes the hidden overlay visible and appends view. Each call adds another child, and earlier
     * ones stay.
     */
    public void setContentNewView(View view) {
        if (mOtherRootView == null) {
            return;
        }
        mOtherRootView.setVisibility(View.VISIBLE);
        mOtherRootView.addView(view);
    }

    public void hideRightTopView() {
        if (mGameRightBtnView == null) {
            return;
        }
        mGameRightBtnView.setVisibility(View.GONE);
    }

    public void showRightTopView() {
        if (mGameRightBtnView == null) {
            return;
        }
        mGameRightBtnView.setVisibility(View.VISIBLE);
    }

    /**
     * Records type, falls back to a default message for a null or empty reason and shows the error
     * overlay. Type 2 hides the second line and the buttons with INVISIBLE, so their space stays,
     * while other types show them. The overlay is left alone before initLoadingAndErrorView has
     * found it.
     */
    @CallSuper
    public void showWebErrorPage(final int type, final String reason) {
        curErrorType = type;
        String msg = reason;
        if (TextUtils.isEmpty(msg)) {
            msg = "无法打开页面";
        }
        //显示error页面
        if (mLoadingErrorView != null) {
            mLoadingErrorView.setVisibility(View.VISIBLE);
            if (type == TYPE_WEBERROR_2) {
                mErrMsg1tv.setText(msg);
                mErrMsg2tv.setVisibility(View.INVISIBLE);
                mErrBtnParent.setVisibility(View.INVISIBLE);
            } else {
                mErrMsg1tv.setText(msg);
                mErrMsg2tv.setVisibility(View.VISIBLE);
                mErrBtnParent.setVisibility(View.VISIBLE);
            }
        }


    }

    public void hideWebErrorPage() {
        if (mLoadingErrorView != null) {
            mLoadingErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Null is ignored. The params take effect only if set before initWebview adds the WebView, for
     * example from initWebViewBefore.
     */
    public void setWebViewParams(FrameLayout.LayoutParams params) {
        if (params == null) {
            return;
        }
        webParams = params;
    }

    /**
     * Adds an extra view into the same FrameLayout as the WebView; does nothing before
     * initWebview.
     */
    public void addBrowserView(FrameLayout.LayoutParams params, View view) {
        if (mBrowserView == null) {
            return;
        }
        mBrowserView.addView(view, params);
    }

    public void onWebErrorOkClick() {

    }

    public void onWebErrorCancelClick() {

    }

}
