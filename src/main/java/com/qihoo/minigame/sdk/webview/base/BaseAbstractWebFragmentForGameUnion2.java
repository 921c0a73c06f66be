/*
 * Hosts one web page in an activity. onCreate chooses a full-screen landscape layout or a portrait
 * layout, reads the target URL from the launching intent, and binds the title bar, loading, error
 * and top-right views. It then builds and configures the WebView and loads the URL only if the
 * menu controller's init check passes. Page, chrome and download events go to separate listener
 * objects built with this activity, and the public hooks here (setPageStart, setPageFinished,
 * showWebErrorPage and the like) are meant for subclasses to override. Lifecycle and permission
 * callbacks are forwarded to the subclass's FromWebJSHandler, and onDestroy tears down the WebView
 * and clears the shared WebViewCreator.
 */
package com.qihoo.minigame.sdk.webview.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.qihoo.minigame.sdk.GameInsideInvoke;
import com.qihoo.minigame.sdk.R;
import com.qihoo.minigame.sdk.listener.WebViewCreator;
import com.qihoo.minigame.sdk.util.AppUtils2;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.util.statusbar.StatusBarHelper;
import com.qihoo.minigame.sdk.webview.cache.WebViewVersionStore;
import com.qihoo.minigame.sdk.webview.common.FromWebJSHandler;
import com.qihoo.minigame.sdk.widget.ToastHelper;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseAbstractWebFragmentForGameUnion2 extends BaseActivity implements View.OnClickListener {

    /**
     * Group 2 captures the version after Chrome/ in the user agent, up to the next whitespace; for
     * "... Chrome/74.0.3729.157 Mobile ..." it yields 74.0.3729.157.
     */
    private static final Pattern WEBVIEW_VERSION_PATTERN =
            Pattern.compile("(Chrome/)([\\d\\.]+)\\s"); //匹配webview版本正则

    //统一扩展参数：待加载的URL地址、标题栏Title显示内容
    protected String extUrl; //url参数
    /**
     * Both are filled from the ext_url and ext_title intent extras in paramInit; start() only puts
     * ext_url, so an activity launched through it has a null title.
     */
    protected String extTitle;//标题内容
    //webview的唯一id
    private String uuid = null;

    //webview布局父容器
    private FrameLayout mBrowserView = null;

    //WebView实例
    public WebView mWebView = null;
    /**
     * Used to add the WebView to mBrowserView; initWebview creates centered MATCH_PARENT params
     * only when this is still null, so params set earlier through setWebViewParams take their
     * place.
     */
    private FrameLayout.LayoutParams webParams = null;
    //错误时提示信息父容器
    protected RelativeLayout mLoadingErrorView;
    // 标题布局
    private RelativeLayout mTitleView;
    //右上角按钮容器
    private RelativeLayout mGameRightBtnView = null;
    //loading View
    protected FrameLayout mLoadingParentView;

    //webView 设置类
    public WebSettings mSettings = null;

    protected ImageView menuIcon;// 右上角菜单的按钮
    protected ImageView logoView;//左上角应用logo ImageView
    protected ImageView backArrow;//左上角应用logo 左边的返回箭头
    /**
     * Created in onCreate unless a subclass has already assigned one; it also owns the network
     * receiver that is registered in onCreate and unregistered in onDestroy.
     */
    protected WebMenuController menuController;// 菜单控制类
    private TextView titleTextView;
    private LinearLayout mErrBtnParent;//默认错误按钮父View
    private TextView mErrorCancel;//默认错误取消按钮
    /**
     * Package-private so click listeners in this package can pass it along.
     */
    TextView mErrorOKBtn;// 默认错误的确定按钮
    private TextView mErrMsg1tv;//默认错误信息显示View1
    private TextView mErrMsg2tv;//默认错误信息显示View2
    private FrameLayout mOtherRootView;   //除了WebView其他的布局（插入一些自定义view）

    //是否出错
    boolean isLoadError = false;
    /**
     * Not read or written anywhere in this class; package-private so page callbacks in this
     * package can use it.
     */
    String finishUrlTemp = null; //用于避免多次被调用
    /**
     * Only assigned in landscape mode; it stays null in portrait.
     */
    protected View mWebLayout;   //横屏模式下（全屏），布局view
    //状态栏字体颜色
    protected boolean isLightBar = false;
    //错误类型
    int curErrorType = 1;

    /**
     * Order matters: the content view must be set before paramInit and initView, because initView
     * finds every view by id, and menuController must exist before the landscape branch resizes
     * the layout through it. isLightBar is read here, so a subclass has to set it before onCreate
     * runs, for example in its constructor.
     */
    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        uuid = UUID.randomUUID().toString();
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (menuController == null) {
            menuController = new WebMenuController(this);
        }
        // Landscape uses a full-screen window, forced landscape orientation and its own layout.
        // Portrait keeps the status bar and, on API 23+ where Context.getColor(int) exists, tints
        // it white or black by isLightBar.
        if (AppUtils2.isLandscape()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.qh_sdk_base_web_land_layout);
            mWebLayout = findViewById(R.id.web_view_layout);
            menuController.adjustLayoutSize(mWebLayout);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置状态栏的颜色
                StatusBarHelper.setStatusBarColor(this, getColor(
                        isLightBar ? R.color.qh_sdk_white : R.color.qh_sdk_black), isLightBar);
            }
            setContentView(R.layout.qh_sdk_base_web_layout);
        }
        menuController.registerNetworkReceiver();
        paramInit();
        initView();
        // A null or empty URL shows a toast and requests finish.
        if (TextUtils.isEmpty(getExtUrl())) {
            ToastHelper.show("无效链接，退出!");
            finish();
        }
        // The channel config check (offline channel, signature) decides whether the page loads.
        if (menuController.startInitState()) {
            // The page loads only when startInitState returns true; otherwise the WebView is built
            // but stays empty.
            loadUrl(getExtUrl());
        }
    }

    protected void setWindowFlagTranslucent() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            }else if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参数初始化
     */
    public void paramInit() {
        // A null intent finishes the activity and leaves extUrl and extTitle unset; missing extras
        // simply come back as null.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            extUrl = intent.getStringExtra("ext_url");
            extTitle = intent.getStringExtra("ext_title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onResume();
        }
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //清除creator持有的webview和activity引用
    private void destoryWebCreator() {
        // Undoes the setWebView and setActivity calls made in initWebview, so the shared creator
        // stops referencing this screen and its WebView.
        WebViewCreator webViewCreator = GameInsideInvoke.getWebViewCreator();
        if (webViewCreator != null && webViewCreator.getActivity() != null) {
            webViewCreator.setActivity(null);
        }
        if (webViewCreator != null && webViewCreator.getWebView() != null) {
            webViewCreator.setWebView(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception here is caught, so super.onDestroy, the JS handler, the network receiver
        // and creator cleanup below still run.
        try {
            if (mWebView != null) {
                // The page is blanked and the history dropped, and the WebView is detached from
                // its container before destroy(), the usual teardown order for a WebView still in
                // a view tree.
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView = null;
        super.onDestroy();
        if (getFromWebJSHandler() != null) {
            getFromWebJSHandler().onDestroy();
        }
        if (menuController != null) {
            menuController.unregisterNetworkReceiver();
        }
        destoryWebCreator();
    }

    /**
     * Each step depends on the content view set in onCreate. The right-top container must be found
     * before hideRightTopView hides it, and the initWebViewBefore hook runs just before the
     * WebView is created.
     */
    private void initView() {
        initGameTopBtn();
        initLoadingAndErrorView();
        initOtherView();
        hideRightTopView();//默认不显示
        initWebViewBefore();
        initWebview();
    }

    private void initGameTopBtn() {
        mGameRightBtnView = (RelativeLayout) findViewById(R.id.qh_web_game_rightTop);
        ImageView game_bgll = (ImageView) mGameRightBtnView.findViewById(R.id.qh_sdk_game_main_bgll);
        game_bgll.setOnClickListener(new GameTopBtnClickListener(this));
    }

    private void initLoadingAndErrorView() {
        DebugLog.d("fw_action", "BaseWeb initLoadingAndErrorView");
        mLoadingParentView = (FrameLayout) findViewById(R.id.qihoo_browser_loading);
        mLoadingErrorView = (RelativeLayout) findViewById(R.id.qihoo_browser_loaderr);
        // A clickable overlay consumes taps, so they do not reach the page underneath.
        mLoadingErrorView.setClickable(true);
        mErrBtnParent = (LinearLayout) mLoadingErrorView.findViewById(R.id.qh_sdk_err_btn_parent);
        mErrorCancel = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_cancel);
        mErrorOKBtn = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_ok);
        mErrMsg1tv = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_msg1);
        mErrMsg2tv = (TextView) mLoadingErrorView.findViewById(R.id.qh_weberr_msg2);

        mErrorOKBtn.setOnClickListener(new ErrorOkClickListener(this));
        mErrorCancel.setOnClickListener(new ErrorCancelClickListener(this));
    }

    private void initOtherView() {
        mOtherRootView = (FrameLayout) findViewById(R.id.qh_webview_other_set);
        // Hidden until setContentNewView puts a custom view into it.
        mOtherRootView.setVisibility(View.GONE);
        mTitleView = (RelativeLayout) findViewById(R.id.title_layout);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        logoView = (ImageView) mTitleView.findViewById(R.id.qh_sdk_sdk_logo);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        titleTextView = (TextView) findViewById(R.id.qh_title_show);
        // The back arrow, logo and menu icon all route to onClick below.
        mTitleView.findViewById(R.id.back_arrow).setOnClickListener(this);
        mTitleView.findViewById(R.id.qh_sdk_sdk_logo).setOnClickListener(this);
        mTitleView.findViewById(R.id.menu_icon).setOnClickListener(this);
    }

    /**
     * An empty hook. Overriding it is the place to call setWebViewParams, because the params are
     * read when initWebview adds the WebView.
     */
    public void initWebViewBefore() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebview() {
        mBrowserView = (FrameLayout) findViewById(R.id.qihoo_browser_view);
        // Each call creates a new WebView. A registered WebViewCreator receives it and this
        // activity, and its onMethods runs before the settings below, so those settings can
        // override what the creator changed.
        mWebView = new WebView(this);
        if (GameInsideInvoke.getWebViewCreator() != null) {//把一些方法执行下
            DebugLog.d("web_creator", "creator start");
            GameInsideInvoke.getWebViewCreator().setWebView(mWebView);
            GameInsideInvoke.getWebViewCreator().setActivity(getActivity());
            GameInsideInvoke.getWebViewCreator().onMethods();
        }
        if (webParams == null) {
            webParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            webParams.rightMargin = 0;
            webParams.leftMargin = 0;
            webParams.gravity = Gravity.CENTER;
        }
        mBrowserView.addView(mWebView, webParams);

        mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSaveFormData(true);
        mSettings.setSupportZoom(true);
        mSettings.setSupportMultipleWindows(true);//打开新窗口
        mSettings.setAppCacheEnabled(true);
        mSettings.setDatabaseEnabled(true);

        // 针对Android 5.0及更高版本, 需要强制支持https和http混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //设置允许https加载http资源
        }
        //允许无需用户手势即可播放媒体
        if (Build.VERSION.SDK_INT >= 17) {
            mSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        mSettings.setDefaultTextEncodingName("UTF-8");
        // Inside the try, a failure to resolve the app data directory is only logged. The database
        // path is the parent of the files directory plus /databases/; for example, <app
        // data>/files gives <app data>/databases/.
        try {
            mSettings.setJavaScriptEnabled(true);
            mSettings.setDomStorageEnabled(true);
            mSettings.setDatabaseEnabled(true);
            String path = mWebView.getContext().getFilesDir().getParentFile().getPath();
            mSettings.setDatabasePath(path + "/databases/");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d("fw_webview", "webview e:" + e.toString());
        }

        // File access stays on, but pages loaded from file URLs cannot read other file URLs or
        // other origins.
        mSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            mSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        if (Build.VERSION.SDK_INT > 11) {
            mSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        }
        mSettings.setBuiltInZoomControls(true); // 支持缩放

        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mSettings.setCacheMode(WebSettings.LOAD_NORMAL);

        // The value stays "-" when the user agent has no Chrome/ token. The result is logged,
        // shown as a toast in debug mode and saved in WebViewVersionStore.
        String webViewVersion = "-";
        Matcher m = WEBVIEW_VERSION_PATTERN.matcher(mSettings.getUserAgentString());
        if (m != null && m.find()) {
            webViewVersion = m.group(2);
        }
        DebugLog.d("fw_webview", "WebViewVersion:" + webViewVersion);
        if (DebugLog.isDebug()) {
            ToastHelper.show("WebViewVersion:" + webViewVersion);
        }
        WebViewVersionStore.setVersion(webViewVersion);

        mWebView.setWebViewClient(new PageWebViewClient(this));
        mWebView.setWebChromeClient(new GameWebChromeClient(this));
        mWebView.setDownloadListener(new GameDownloadListener(this));
    }

    /**
     * Launches the given activity class by name, with the URL as ext_url. A non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity. A failure inside the try, such as an
     * undeclared activity, is only printed.
     */
    public static void start(Context context, Class<?> targetWebActivity, String url) {
        DebugLog.d("fw_test3", "startActivity:" + targetWebActivity);
        DebugLog.d("fw_test3", "startActivity Name:" + targetWebActivity.getName());
        try {
            Intent intent = new Intent();
            intent.setClassName(context, targetWebActivity.getName());
            intent.putExtra("ext_url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a view to the same container as the WebView; does nothing until initWebview has looked
     * up the container.
     */
    public void addBrowserView(FrameLayout.LayoutParams param, View subView) {
        if (mBrowserView == null) {
            return;
        }
        mBrowserView.addView(subView, param);
    }

    /**
     * Shows the hidden extra container and appends the view; repeated calls stack several views in
     * it.
     */
    public void setContentNewView(View view) {
        if (mOtherRootView == null) {
            return;
        }
        mOtherRootView.setVisibility(View.VISIBLE);
        mOtherRootView.addView(view);
    }


    @Override
    public void onClick(View v) {
        // The back arrow and the logo both close the screen; the menu icon opens the controller's
        // popup.
        if (v.getId() == R.id.back_arrow || v.getId() == R.id.qh_sdk_sdk_logo) {
            finish();
        } else if (v.getId() == R.id.menu_icon) {
            menuController.showMenuPopup();
        }
    }

    /**
     * clickGameCloseBtn and getWebViewTitle do nothing here; subclasses override them.
     */
    public void clickGameCloseBtn() {
    }

    public void getWebViewTitle(String title) {
    }

    /**
     * Stores errorType so the retry path can read it back. Type 2 shows only the first message and
     * hides the second message and the buttons; any other type, such as 1, shows both messages and
     * the buttons. A null or empty errMsg becomes the default cannot-open-page text.
     */
    @CallSuper
    public void showWebErrorPage(int errorType ,String errMsg) {
        curErrorType = errorType;
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "无法打开页面";
        }
        if (mLoadingErrorView != null) {
            mLoadingErrorView.setVisibility(View.VISIBLE);
            if (errorType == 2) {//只显示错误，不显示按钮
                mErrMsg1tv.setText(errMsg);
                mErrMsg2tv.setVisibility(View.INVISIBLE);
                mErrBtnParent.setVisibility(View.INVISIBLE);
            } else {
                mErrMsg1tv.setText(errMsg);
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
     * The default ignores the view and the error type and reloads the current page.
     */
    public void onErrorFresh(View v, int errorType) {
        reload();
    }


    /**
     * Both calls are no-ops before initWebview or after onDestroy, while mWebView is null.
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    //给子类预留的方法
    public void setPageFinished(boolean success) {

    }

    /**
     * setPageStart and onPageLoadSuccess are empty hooks for subclasses.
     */
    public void setPageStart() {

    }

    public void onPageLoadSuccess() {

    }

    //进度
    public void onWebProgressChanged(int newProgress) {

    }

    /**
     * 显示右上角view
     */
    public void showRightTopView() {
        // A no-op before initGameTopBtn has found the container.
        if (mGameRightBtnView == null) {
            return;
        }
        mGameRightBtnView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右上角view
     */
    public void hideRightTopView() {
        if (mGameRightBtnView == null) {
            return;
        }
        mGameRightBtnView.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     *
     * @param title      标题，非空时不显示菜单按钮和SDK的logo
     * @param showMenu   是否显示菜单按钮
     * @param showArrow  是否显示返回箭头按钮
     * @param showSDKLog 是否显示SDK的logo
     */
    public void showTitleBar(String title, boolean showMenu, boolean showArrow, boolean showSDKLog) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setVisibility(View.VISIBLE);
        // A non-empty title overrides the caller and hides the menu and the logo. For example,
        // showTitleBar("Help", true, true, true) shows only the title and the back arrow.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
            showSDKLog = false;
            showMenu = false;
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
        }
        // The menu controller decides the menu icon's final visibility. The arrow uses GONE and
        // frees its space, while the other views use INVISIBLE and keep theirs.
        if (showMenu) {
            menuController.updateMenuIconVisibility(menuIcon);
        } else {
            menuIcon.setVisibility(View.INVISIBLE);
        }
        if (showSDKLog) {
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.INVISIBLE);
        }
        if (showArrow) {
            backArrow.setVisibility(View.VISIBLE);
        } else {
            backArrow.setVisibility(View.GONE);
        }
    }

    public void hideTitleBar() {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setVisibility(View.GONE);
    }

    /**
     * 自定义新的webview参数
     *
     * @param lp 参数
     */
    public void setWebViewParams(FrameLayout.LayoutParams lp) {
        // A null lp is ignored. The params are only read when initWebview adds the WebView, so
        // setting them later does not move an existing WebView.
        if (lp == null) {
            return;
        }
        webParams = lp;
    }

    public abstract Activity getActivity();

    /**
     * May return null; every forwarding call in this class checks for that first.
     */
    public abstract FromWebJSHandler getFromWebJSHandler();

    public String getUUID() {
        return uuid;
    }

    public String getExtTitle() {
        return extTitle;
    }

    public String getExtUrl() {
        return extUrl;
    }

    /**
     * Returns the cached settings, or fetches them from the WebView when none are cached yet.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebSettings getSettings() {
        if (mSettings == null) {
            mSettings = mWebView.getSettings();
        }
        return mSettings;
    }

    public WebView getWebView() {
        return mWebView;
    }

}
