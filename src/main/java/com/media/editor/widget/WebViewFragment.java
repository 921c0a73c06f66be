/*
 * Hosts an H5 page in a web view inside a fragment and bridges that page to the app's native
 * screens, sharing, downloads and login. Static factories pack the URL, title and flags into
 * arguments, often after adding an m2 query parameter. onViewCreated reads the arguments back,
 * configures the settings and installs the page, chrome and download clients. It also registers a
 * JavaScript object under the name "nativeApi", whose methods run off the main thread and hand
 * work to the main thread through the shared handler or runOnUiThread. Most back presses first ask
 * the page's should_go_back function, then fall back to web history and finally to removing the
 * fragment. A successful login, reported by activity result or by the event bus, expires cookies
 * for a fixed domain list and reloads the page.
 */
package com.media.editor.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.base.EditDialog;
import com.media.editor.dialog.ShareListDialog;
import com.media.editor.detailpage.WebJSData;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Separate_Preview;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.JsScreenInfo;
import com.media.editor.fragment.JsWeiboAuthCallBack;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.helper.ShareHelper;
import com.media.editor.helper.UpParamHelper;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.Myshare;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.credit.CreditCheatManager;
import com.media.editor.login.LoginTitleBar;
import com.media.editor.mainedit.Fragment_MainEdit;
import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.audio.AudioDownloader;
import com.media.editor.material.audio.H5AudioBean;
import com.media.editor.material.auth.AuthCallback;
import com.media.editor.material.auth.AuthResultHandler;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.upload.UploadConfig;
import com.media.editor.util.DefaultJsCallback;
import com.media.editor.util.DeviceInfo;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.WebViewUtils;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.view.XWebView;
import com.media.editor.weiboshare.WeiboShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solradex.framework.util.tools.Utils;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.module.login.WKTVLoginActivity;

import common.logger.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制一个WebView，兼容JS，用于显示h5页面
 */
public class WebViewFragment extends BaseFragment implements BackPressHandler {
    private static final String TAG = "WebViewFragment";
    private static final String URL_KEY = "url";
    private static final String BG_COLOR_KEY = "KEY_BGCOLOR";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String SHARE_BILI_KEY = "share_bili";
    /**
     * Matched by substring against mUrl, together with the channel range check, both in
     * onBackPressed and in postWebViewTask.
     */
    public static final String GAME_PLAYER_URL = "http://c.videoapp.example/kjji/activity/m/gameplayer.html";

    /**
     * Set from the inflated view in onViewCreated; the full-screen video container is added to and
     * removed from it.
     */
    ViewGroup rootContainer; // 根节点
    XWebView webView;
    LoginTitleBar titleBar;
    /**
     * Visible window height seen on the last keyboard pass; it starts at 0, so the first layout
     * pass with a non-zero height always recomputes the web view height.
     */
    private int lastVisibleHeight;
    /**
     * Only read in onViewCreated, so it must be set before the view is created or no layout
     * listener is attached.
     */
    private boolean keyboardListening;

    /**
     * Full-screen view handed over by the chrome client; non-null while one is shown, and
     * showCustomView refuses a second one until hideCustomView clears it.
     */
    private View customView;
    /**
     * Black, touch-absorbing wrapper that holds customView on top of the page inside
     * rootContainer.
     */
    private FrameLayout customViewContainer;
    /**
     * Kept so hideCustomView can tell the web view that the full-screen view has gone away.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Shared by the container and the custom view so both fill their parent.
     */
    protected static final FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Request code for the image picker; onActivityResult routes the picked URIs back to
     * filePathCallback.
     */
    private static final int REQUEST_FILE_PICK = 16;
    /**
     * Request code for the login screen opened from onBackPressed; on return the page is reloaded
     * if the user is now logged in.
     */
    private static final int REQUEST_LOGIN = 100;

    /**
     * Read from the arguments with a default of 0.
     */
    private int bgColor;
    /**
     * URL from the arguments; refresh and the login reload use this field, and the login paths may
     * append the up parameter to it.
     */
    private String url;
    String title_str;
    /**
     * Pending chooser answer from onShowFileChooser; onActivityResult calls it once and then
     * clears it.
     */
    ValueCallback<Uri[]> filePathCallback;

    /**
     * Read from the "jump" argument, which only createWithJumpFlag and createAndAttach set.
     */
    boolean jump;
    /**
     * Captured in onViewCreated; adjustLayoutForKeyboard rewrites its height to fit the keyboard.
     */
    RelativeLayout.LayoutParams webViewLayoutParams;
    /**
     * 整个rootControl的背景色
     */
    int rootBgColor = 0xFFFFFFFF;

    // 标题栏背景色
    public String barColor;
    // 标题栏 标题颜色
    public String titleTextColor;
    // 标题栏状态
    public int titleBarMode = -1;
    /** The title bar's back icon (0 keeps the layout's). */
    public int topBarLeftIcon;

    /** Told about a tap on the page outside the web content. */
    public interface OnBlankClickListener {
        void onClick(View view);
    }

    /**
     * Called by the root container's click listener, which fires for taps that reach the container
     * instead of the web view.
     */
    private OnBlankClickListener blankClickListener;

    public void setOnBlankClickListener(OnBlankClickListener listener) {
        blankClickListener = listener;
    }

    /**
     * True only when created through createShareBili; onDestroy uses it to report a share that
     * never completed.
     */
    private boolean shareBili = false;

    /**
     * Set when the page calls contentShare; if it is still false at onDestroy for a share_bili
     * page, a failure event is recorded.
     */
    boolean shareSucceeded = false;

    /**
     * Not assigned anywhere in this class.
     */
    EditDialog helper;

    /**
     * Main-looper handler used to move bridge callbacks, which arrive on a background thread, onto
     * the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives a downloaded audio track picked from the page; see handleAudio.
     */
    public interface AudioSelectCallback {
        void onAudioSelected(BaseAudioBean.AudioBean audio);
    }

    /**
     * Optional; when it is null a successful audio download is simply dropped.
     */
    AudioSelectCallback audioCallback;

    /**
     * Only dismissed and cleared here, by handleJsUiAction.
     */
    UploadProgressDialogFragment uploadDialog;

    /**
     * 带有背景色的实例
     */
    public static WebViewFragment createWithBgColor(String url, int bgColor) {
        // Builds an unshown fragment with an empty title and a background color argument; the URL
        // is used exactly as given, with no m2 parameter added.
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(KEY_TITLE, "");
        args.putInt(BG_COLOR_KEY, bgColor);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static WebViewFragment createDefault(Context context, String url, String title) {
        // Adds the m2 parameter and shows the fragment right away with jump set to false.
        WebViewFragment fragment = createAndAttach(context, url, title, false);
        return fragment;
    }

    public static WebViewFragment createShareBili(String url) {
        // Builds an unshown fragment marked share_bili; no title argument is set, so onViewCreated
        // falls back to "".
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putBoolean(SHARE_BILI_KEY, true);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }


    public static WebViewFragment createWithJump(Context context, String url, boolean jump) {
        // Same as createDefault but with an empty title and a caller-chosen jump flag.
        return createAndAttach(context, url, "", jump);
    }

    public static WebViewFragment createWithJumpFlag(String url, String title, boolean jump) {
        // Builds but does not show the fragment; the caller attaches it and no m2 parameter is
        // added here.
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(KEY_TITLE, title);
        args.putBoolean("jump", jump);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 创建一个Fragment并加到当前的Fragment堆栈中
     */
    public static WebViewFragment createAndAttach(Context context, String url, String title, boolean jump) {
        // Adds the m2 parameter unless one is already present, choosing the separator by whether a
        // query exists: "page" becomes "page?m2=X" and "page?a=1" becomes "page?a=1&m2=X", while
        // an empty or null URL is passed through unchanged.
        if(!TextUtils.isEmpty(url) && !url.contains("m2=")){
            if(url.contains("?")){
                url += "&m2=";
            }else{
                url += "?m2=";
            }
            url += Utils.getM2(MediaApplication.getContext());
        }
        WebViewFragment fragment = WebViewFragment.createWithJumpFlag(url, title, jump);
        // Pushes the new fragment through the context's fragment stack.
        BaseFragment.showFragmentWithContext(context, fragment);
        return fragment;
    }

    public static WebViewFragment createWithTitle(String url, String title) {
        // Plain builder with URL and title only; the fragment is not shown and no m2 parameter is
        // added.
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(KEY_TITLE, title);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static WebViewFragment createForUrl(Context context, String url) {
        // Shows a page for the URL with an empty title, adding the m2 parameter.
        return createDefault(context, url, "");
    }

    public static WebViewFragment createFeedbackForUpload(Context context, String mUploadId) {
        // Opens the feedback page with an empty title for a given upload id.
        return createFeedback(context, "", mUploadId);

    }

    public static WebViewFragment createFeedback(Context context, String title, String uploadId) {
        // Picks the feedback page by overseas build, then appends device, user and network
        // parameters before showing it; uploadId must be non-null, and an empty one is left out.
        String uri;
        //Google play版本
        if (MediaApplication.isOverseas()) {
            uri = "https://www.clipstudio.example/edit/h5/feedback.html";
        } else {
            uri = "http://c.videoapp.example/kjji/activity/m/feedback.html";
        }
        // Neither base page has a query, so "?m2=" is always what gets added here, and every later
        // parameter can start with "&".
        if(!TextUtils.isEmpty(uri) && !uri.contains("m2=")){
            if(uri.contains("?")){
                uri += "&m2=";
            }else{
                uri += "?m2=";
            }
            uri += Utils.getM2(MediaApplication.getContext());
        }

        // The same m2 value is sent a second time under the name mid.
        uri += "&mid=" + Utils.getM2(MediaApplication.getContext());
        try {
            String packageName = context.getPackageName();
            // If the package lookup fails, the ver parameter is omitted and building carries on.
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            uri += "&ver=" + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        uri += "&systemVer=" + Build.VERSION.RELEASE;
        uri += "&deviceType=" + DeviceInfo.getDeviceType();
        UserManager user = UserManager.getInstance(MediaApplication.getContext());
        String qid = user.getQid();
        // qid is only sent for a non-empty id, so a logged-out user gets no qid parameter.
        if (qid != null && !qid.isEmpty()) {
            uri += "&qid=" + qid;
        }
        uri += "&IP=" + NetworkUtil.getIpAddress();
        if (!uploadId.isEmpty()) {
            uri += "&uploadId=" + uploadId;
        }

        // The finished URL goes in through createWithTitle, so the feedback page loads with the
        // given title argument.
        WebViewFragment fragment = WebViewFragment.createWithTitle(uri, title);
        BaseFragment.showFragmentWithContext(context, fragment);
        return fragment;
    }

    public static WebViewFragment createWithUrl(String url) {
        return createWithTitle(url, "");
    }

    /**
     * Turns off built-in zoom only for credit pages; it runs at the end of onViewCreated, after
     * the settings have enabled zoom, so the order matters.
     */
    private void disableZoomForUrl(XWebView webView) {
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(CreditCheatManager.url)) {
            webView.getSettings().setBuiltInZoomControls(false);
        }
    }

    public void setAudioCallback(AudioSelectCallback callback) {
        this.audioCallback = callback;
    }

    /**
     * Asks the page to stop its player by calling video_player_stop through a javascript: URL,
     * posted to the web view's thread; a page without that function just ignores the call.
     */
    public void pauseWebView() {
        if (null != webView) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.loadUrl("javascript:video_player_stop();");  //javascript（小写）和：之间不能有空格
                    } catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 在activity中打开Fragment实例
     */
    public void openUrlInActivity(Context context, String url) {
        // Applies the same m2 rule as createAndAttach, but replaces the current fragment instead
        // of stacking a new one.
        if (!TextUtils.isEmpty(url) && !url.contains("m2=")) {
            if (url.contains("?")) {
                url += "&m2=";
            } else {
                url += "?m2=";
            }
            url += Utils.getM2(MediaApplication.getContext());
        }
        WebViewFragment fragment = WebViewFragment.createWithTitle(url, "");
        BaseFragment.replaceFragmentWithContext(context, fragment);
    }

    public XWebView getWebView() {
        return webView;
    }

    /**
     * Goes back to the nearest earlier history entry whose URL differs from the current one and is
     * not a blank page, and returns false when there is none, so callers can close the fragment
     * instead.
     */
    public boolean goBackInHistory() {
        CourseLogger.i("trace02", "WebViewFragment--onBackPressed--01->");
        if ((webView != null) && webView.canGoBack()) {
            // 有页面历史，先进行页面回退
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            int currentIndex = webBackForwardList.getCurrentIndex();
            String currentUrl = webBackForwardList.getCurrentItem().getUrl();
            // A current blank page counts as nowhere to go back to.
            if ("about:blank".equalsIgnoreCase(currentUrl)) {
                // 当前已是空白页面，回退一定无效
                return false;
            }
            // 通过页面url进行检查，回退时跳过相同地址的页面和空白页面
            int targetIndex = -1;
            // The scan skips repeated entries: with history [A, B, C, C] and the current index 3,
            // index 2 is skipped because it matches C, and index 1 (B) becomes the target.
            for (int i = currentIndex - 1; i >= 0; i--) {
                String url = webBackForwardList.getItemAtIndex(i).getUrl();
                if (url != null
                    && !url.equalsIgnoreCase(currentUrl)
                    && !url.equalsIgnoreCase("about:blank")) {
                    targetIndex = i;
                    break;
                }
            }
            if (targetIndex == -1) {
                return false;
            }

            // For that example the step is 1 - 3 = -2, so goBackOrForward jumps two entries, while
            // a plain one-step back uses goBack; playback is then stopped on the page that was
            // left.
            int step = targetIndex - currentIndex;
            if (step == -1) {
                webView.goBack();
            } else {
                webView.goBackOrForward(step);
            }
            pauseWebView();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Runs a script on the web view's thread, wrapped in try/catch by wrapJavascript so a page
     * error is only logged to the console; does nothing before the view exists or after teardown.
     */
    public void callWebViewJs(String js) {
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                String jsUrl = wrapJavascript(js);
                // API 19 and up uses evaluateJavascript, and older versions load the javascript:
                // URL instead.
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(jsUrl, null);
                } else {
                    webView.loadUrl(jsUrl);
                }
            }
        });
    }

    /**
     * Removes this fragment from its stack; back handling, the title bar's cancel button and the
     * bridge all close the page through here.
     */
    public void finish() {
        removeFragment(WebViewFragment.this);
    }

    public void setKeyboardListening(boolean use) {
        keyboardListening = use;
    }

    /**
     * Run on every global layout while keyboard listening is on; it shrinks the web view to the
     * visible height when something such as the keyboard covers more than a quarter of the root
     * view.
     */
    final void adjustLayoutForKeyboard() {
        if (webView == null) {
            return;
        }
        int displayedHeight = getVisibleDisplayHeight();
        if (displayedHeight == lastVisibleHeight) {
            return;
        }
        int rootViewHeight = webView.getRootView().getHeight();
        // Example: with a root of 2000 and a visible height of 1200, the covered part is 800,
        // which is more than 500, so the height becomes 1200; with a visible height of 1900 the
        // covered 100 is too small and the height stays 2000.
        int headerHeight = rootViewHeight - displayedHeight;
        if (headerHeight > rootViewHeight / 4) {
            webViewLayoutParams.height = rootViewHeight - headerHeight;
        } else {
            webViewLayoutParams.height = rootViewHeight;
        }
        webView.requestLayout();
        lastVisibleHeight = displayedHeight;
    }

    /**
     * Sends the user's balance as currentPrice to the page's wukongCallUserInfoMethod, posted to
     * the web view's thread; any failure, such as missing user info, is only logged.
     */
    final void postToWebView() {
        if (webView == null) {
            return;
        }
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("currentPrice", UserManager.getInstance(getContext()).getUserInfo().getBalance());
                        // The JSON text is placed inside a single-quoted JavaScript string, so the
                        // page receives a string and not an object.
                        webView.evaluateJavascript("wukongCallUserInfoMethod( '" + json.toString() + "',function(result){})", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void postOnMainLooper() {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height of the window's visible frame, measured through the web view; it returns 0 when the
     * web view is null.
     */
    private int getVisibleDisplayHeight() {
        Rect rect = new Rect();
        if (webView != null) {
            webView.getWindowVisibleDisplayFrame(rect);
        }
        return rect.bottom - rect.top;
    }

    /**
     * URL last loaded through loadUrl or a login reload; the game player checks compare against
     * it.
     */
    String mUrl;
    /**
     * Tells the game player page to go full screen by calling
     * screenSizeChange({"data":"fullscreen"}), but only when mUrl contains GAME_PLAYER_URL and the
     * channel id falls in the range [700101, 700200).
     */
    private void postWebViewTask(){
        if (webView != null) {
            try {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (webView != null && mUrl != null && mUrl.contains(GAME_PLAYER_URL) && UploadConfig.mChannelId != null) {
                                // A channel id that does not parse as a long throws here, and the
                                // Throwable catch turns that into a skipped call.
                                long mChannel = Long.parseLong(UploadConfig.mChannelId);
                                if (mChannel >= 700101 && mChannel < 700200) {
                                    JSONObject object = new JSONObject();
                                    object.put("data", "fullscreen");
                                    webView.evaluateJavascript("screenSizeChange(" + object.toString() + ")", null);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expires every cookie currently stored for each listed origin, one origin at a time; it runs
     * after login and on every view creation.
     */
    private void setCookiesForDomains() {
        clearCookieForDomain("http://api.videoapp.example/");
        clearCookieForDomain("https://api.videoapp.example/");
        clearCookieForDomain("http://testapi.videoapp.example/");
        clearCookieForDomain("https://testapi.videoapp.example/");
        clearCookieForDomain("http://c.videoapp.example/");
        clearCookieForDomain("http://elephant.browser.portal.example/");
        clearCookieForDomain("http://photo.videoapp.example/");
        clearCookieForDomain("https://openbox.mobilem.portal.example/");
        clearCookieForDomain("http://test1.baohe.mobilem.portal.example/");
        clearCookieForDomain("http://videoapp.example/");
        clearCookieForDomain("https://videoapp.example/");
        clearCookieForDomain("http://sehd.portal.example/");
        clearCookieForDomain("https://sehd.portal.example/");
    }

    /**
     * Expires each cookie by name: for "a=1; b=2" it writes "a=; Max-Age=0" and then "b=;
     * Max-Age=0", since trim drops the space left after each semicolon.
     */
    private void clearCookieForDomain(String domain) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies must be accepted, or the expiring writes below would not be stored.
        cookieManager.setAcceptCookie(true);
        String cookies = cookieManager.getCookie(domain);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String name = cookie.split("=")[0].trim();
                cookieManager.setCookie(domain, name + "=; Max-Age=0");
            }
        }
        // Writes the changes to persistent storage at once instead of waiting for the cookie
        // manager to sync on its own.
        cookieManager.flush();
    }

    /**
     * Opens a picker for any image type with multi-select allowed; the result comes back to
     * onActivityResult under REQUEST_FILE_PICK.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_FILE_PICK);
    }

    /**
     * Loads a URL and records it in mUrl; the fixed receive page gets an up query parameter
     * appended first, and any other URL loads unchanged.
     */
    private void loadUrl(String targetUrl) {
        if ("http://photo.videoapp.example/fw/h5/receive.html".equals(targetUrl)) {
            targetUrl = targetUrl + "?up=" + UpParamHelper.getUpParam(getContext());
        }
        webView.loadUrl(targetUrl);
        mUrl = targetUrl;
    }

    /**
     * Downloads a video into the video output folder under a name built from the current
     * milliseconds, and forwards progress to an upload progress dialog that is dismissed on
     * success or error.
     */
    final void downloadVideo(String videoUrl, String fileName) {
        final UploadProgressDialogFragment dialog = new UploadProgressDialogFragment();
        dialog.setFileName(fileName);
        // The timestamp in the file name keeps repeat downloads from overwriting each other.
        final String filePath = VideoConfig.getVideoOutputDir() + File.separator + "QV_下载视频_"
                + System.currentTimeMillis() + ".mp4";
        new FileDownloadHelper().downloadFile(getActivity(), videoUrl, filePath, false, new FileDownloadHelper.FileDownloadListener() {
            @Override
            public void progress(long soFarBytes, long totalBytes, int progress) {
                dialog.setProgress(progress);
            }

            @Override
            public void completed() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void error(Throwable e) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void pending(long soFarBytes, long totalBytes) {
            }

            @Override
            public void paused(long soFarBytes, long totalBytes) {
            }

            @Override
            public void warn() {
            }

            @Override
            public void dialogSure() {
            }

            @Override
            public void dialogCancel() {
            }
        });
        // This toast is shown as soon as the download has been started, not when it finishes.
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.WebViewFragment6));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_PICK) {
            if (filePathCallback == null) {
                return;
            }
            // A cancelled pick still answers the chooser with null, so the page's pending request
            // is completed and a later chooser can open.
            if (intent == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            String dataString = intent.getDataString();
            Uri[] results = null;
            ClipData clipData = intent.getClipData();
            // A multi-select returns one URI per clip item.
            if (clipData != null) {
                int itemCount = clipData.getItemCount();
                results = new Uri[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // When the data string is non-empty it replaces the clip results, so a result carrying
            // both yields that single URI.
            if (!TextUtils.isEmpty(dataString)) {
                results = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else if (requestCode == REQUEST_LOGIN) {
            // The page is only reloaded when login actually succeeded; a cancelled login leaves it
            // as it was.
            if (UserManager.getInstance(getContext()).isLoggedIn()) {
                setCookiesForDomains();
                // The receive page gets the up parameter appended to url, which is loaded afresh,
                // while any other page is simply reloaded.
                if ("http://photo.videoapp.example/fw/h5/receive.html".equals(url)){
                    url += "?up=" + UpParamHelper.getUpParam(getContext());
                    webView.loadUrl(url);
                } else {
                    webView.reload();
                }
                mUrl = url;
            }
        } else if ((requestCode == 8100 || requestCode == 8101) && intent != null) {
            AuthResultHandler.handleResult(intent.getExtras(), new AuthCallback() {
                @Override
                public void login() {
                    ToastUtil.showShortToast("授权成功");
                }
            });
        }
    }

    /**
     * Shows the web view's full-screen video in a black container on top of the page; while one is
     * already showing, the new request is refused by telling its callback the view is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        customViewContainer = new BlackFrameLayout(getContext());
        customViewContainer.addView(view, fullLayoutParams);
        // The check keeps the container from being added twice to rootContainer.
        if (rootContainer.indexOfChild(customViewContainer) == -1) {
            rootContainer.addView(customViewContainer, fullLayoutParams);
        }
        customView = view;
        // Passing false sets the window's fullscreen flag; see setFullscreen.
        setFullscreen(false);
        customViewCallback = callback;
    }

    /**
     * Removes the full-screen container, clears the window's fullscreen flag and tells the web
     * view its custom view is gone; it does nothing when none is showing.
     */
    final void hideCustomView() {
        if (customView == null) {
            return;
        }
        setFullscreen(true);

        if (rootContainer.indexOfChild(customViewContainer) != -1) {
            rootContainer.removeView(customViewContainer);
        }
        customViewContainer = null;
        customView = null;
        // This callback must be told, or the web view keeps treating its video as full screen.
        customViewCallback.onCustomViewHidden();
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends m2, version, serial number and IMEI to the page's getBaseInfo function as a JSON
     * object literal; it is called once loading reaches 90 percent and the user is logged in.
     */
    final void sendBaseInfoToJs() {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("m2", Utils.getM2(MediaApplication.getContext()));
            resultJson.put("version", Utils.getVersionName());
            resultJson.put("sn", Utils.getSerialNo());
            resultJson.put("imei", Utils.getImei(MediaApplication.getContext()));
            String js = "getBaseInfo(" + resultJson.toString() + ")";
            callWebViewJs(js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a script as a javascript: URL with errors caught: "f()" becomes
     * "javascript:try{f()}catch(e){console.warn(e)}".
     */
    public String wrapJavascript(String script) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("try{");
        sb.append(script);
        sb.append("}catch(e){console.warn(e)}");
        return sb.toString();
    }

    /**
     * Acts on the page's answer to should_go_back: an empty or "null" answer, or one without a msg
     * field, goes back in history or closes the fragment, while a non-empty msg keeps the page
     * open and shows the answer in a toast.
     */
    public void handleBackResult(String data) {
        String decodeData = null;
        try {
            // A null answer throws here and is caught, leaving decodeData null, which is then
            // handled as "go back".
            decodeData = data.replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // evaluateJavascript returns the text "null" when the function returns nothing or is
        // missing, so such pages still get normal back handling.
        if (decodeData == null || decodeData.equals("") || decodeData.equals("null")) {
            if (!goBackInHistory()) {
                removeFragment(this);
            }
            return;
        }
        if (!decodeData.equals("")) {
            // The result arrives as a JSON string literal, so the backslashes and the outer quotes
            // are removed: "\"{\\\"msg\\\":\\\"hi\\\"}\"" turns into {"msg":"hi"}.
            if (decodeData.startsWith("\"")) {
                decodeData = decodeData.substring(1, decodeData.length());
            }
            if (decodeData.endsWith("\"")) {
                decodeData = decodeData.substring(0, decodeData.length() - 1);
            }
            String msg = "";
            try {
                // An answer that does not parse as a JSON object is treated like an empty answer.
                JSONObject jsonObject = new JSONObject(decodeData);
                msg = jsonObject.optString("msg", "");
            } catch (Exception e) {
                e.printStackTrace();
                if (!goBackInHistory()) {
                    removeFragment(this);
                }
                return;
            }
            try {
                if (msg == null || msg.equals("")) {
                    if (!goBackInHistory()) {
                        removeFragment(this);
                    }
                } else {
                    // The whole cleaned JSON text is shown, not just the msg value.
                    ToastUtil.showShortToast(decodeData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses screen info from the page and opens the separate preview screen; on non-overseas
     * builds it also records a click event, and unparseable data does nothing.
     */
    void handleSeparatePreview(String data) {
        JsScreenInfo screenInfo = JsonUtil.parseObject(data, JsScreenInfo.class);
        if (screenInfo != null) {
            Fragment_Separate_Preview separate_preview = new Fragment_Separate_Preview();
            separate_preview.setScreenInfo(screenInfo);
            FragmentNavigator.showFragment(separate_preview, 0, 0, 0, 0);
            if (!MediaApplication.isOverseas()) {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_separate_btn_clk");
            }
        }
    }

    /**
     * Opens the page's video in the main editor; it only works inside MainActivity, and an empty
     * videoUrl shows an error toast.
     */
    void handleVideoData(String data) {
        WebJSData webJSData = JsonUtil.parseObject(data, WebJSData.class);
        if (webJSData != null && getActivity() instanceof MainActivity) {
            try {
                if (webJSData.videoUrl == null || webJSData.videoUrl.equals("")) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_data_error));
                    return;
                }
                // Assumes the home page's edit fragment is a Fragment_MainEdit; a failed cast or a
                // null along the way is caught and logged.
                Fragment_MainEdit mainEdit = (Fragment_MainEdit) ((MainActivity) getActivity()).getHomePageFragment().getEditFragment();
                mainEdit.openVideoFromWebJs(webJSData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares through the activity's share flow with a platform code from the page; codes 0 to 4
     * select a SHARE_MEDIA value, and any other code keeps the default set for 0.
     */
    void handleShare(String data) {
        Myshare myshare = JsonUtil.parseObject(data, Myshare.class);
        if (myshare != null) {
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            if (myshare.platform == 0) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (myshare.platform == 1) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (myshare.platform == 2) {
                platform = SHARE_MEDIA.SINA;
            } else if (myshare.platform == 3) {
                platform = SHARE_MEDIA.QQ;
            } else if (myshare.platform == 4) {
                platform = SHARE_MEDIA.QZONE;
            }
            // The share data travels in a VideoListRecommend wrapper; the activity must be a
            // MainActivity for the cast to succeed.
            VideoListRecommend info = new VideoListRecommend();
            info.share = myshare;
            ((MainActivity) getActivity()).shareRecommend(5, platform, info, shareCallback, true);
        }
    }

    /**
     * Downloads the page's chosen audio track and, on success, passes it converted to
     * audioCallback on the main thread; a failure shows a network toast.
     */
    void handleAudio(String data) {
        H5AudioBean audio = JsonUtil.parseObject(data, H5AudioBean.class);
        AudioDownloader.download(getActivity(), audio.id, audio.url, new AudioDownloader.DownloadCallback() {
            @Override
            public void onResult(boolean success, String errorMsg, String filePath) {
                if (handler != null) {
                    // The download result may come back on another thread, so the result is posted
                    // to the main handler before it touches UI or the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                if (audioCallback != null) {
                                    BaseAudioBean.AudioBean audioBean = audio.convertToAudioBean();
                                    audioCallback.onAudioSelected(audioBean);
                                }
                            } else {
                                ToastUtil.showShortToast("下载失败，请检查网络连接之后重试！");
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Passed to shareRecommend; it ignores show-message notices.
     */
    ShareHelper.ShareListener shareCallback = new ShareHelper.ShareListener() {
        @Override
        public void onShowJSMessage(int isShow) {

        }
    };

    /**
     * Opens the app's share panel for the page's share data on the UI thread, since bridge calls
     * arrive off the main thread.
     */
    void handleShareOnUi(String data) {
        final Myshare share = JsonUtil.parseObject(data, Myshare.class);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's share goes through the app's share panel, on a video that carries it.
                VideoListRecommend video = new VideoListRecommend();
                video.share = share;
                new ShareListDialog(getContext(), getActivity(), video, false, false).show();
            }
        });
    }

    void handleFlag(String data) {
        // Any "0" in the data shows MainActivity's round layout, and anything else hides it: "10"
        // shows it, while "1" or an empty string hides it.
        final boolean flag = !TextUtils.isEmpty(data) && data.indexOf("0", 0) >= 0;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    ((MainActivity) getActivity()).setVisibleRounndLayout(View.VISIBLE);
                } else {
                    ((MainActivity) getActivity()).setVisibleRounndLayout(View.GONE);
                }
            }
        });
    }

    /**
     * Handles a weibo share result from the page: a bound account closes this fragment, type
     * "retry" reloads the page, and any other result pops the fragment when hosted by
     * WeiboShareActivity.
     */
    void handleWeiboAuth(String data) {
        JsWeiboAuthCallBack result = JsonUtil.parseObject(data, JsWeiboAuthCallBack.class);
        if (result != null) {
            // finish changes the fragment stack, so it is moved from the bridge thread onto the UI
            // thread.
            if (result.isBind) {
                // 绑定成功
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                return;
            }

            // refresh posts the reload itself, so it can be called from here directly.
            if (TextUtils.equals("retry", result.type)) {
                refresh();
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof WeiboShareActivity) {
                    ((WeiboShareActivity) activity).popFragment();
                }
            }
        }
    }

    /**
     * Always reports the back press as handled, because the real decision comes back later from
     * the page through handleBackResult.
     */
    @Override
    public boolean onBackPressed() {
        try {
            // A null or non-numeric channel id throws here and is caught, so back handling falls
            // through to the normal path.
            long mChannel = Long.parseLong(UploadConfig.mChannelId);
            if (mChannel >= 700101 && mChannel < 700200 && mUrl != null && mUrl.contains(GAME_PLAYER_URL)) {
                if (!UserManager.getInstance(getContext()).isLoggedIn()) {//未登录
                    Intent intent = new Intent(getActivity(), WKTVLoginActivity.class);
                    intent.putExtra("loginType", "login_for_game_activity");
                    // A logged-out user on the game page is sent to login instead of going back;
                    // REQUEST_LOGIN brings the result back to onActivityResult.
                    startActivityForResult(intent, REQUEST_LOGIN);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null) {
            // The page gets to veto or take over the back press by what should_go_back returns.
            webView.evaluateJavascript("javascript:should_go_back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    handleBackResult(s);
                }
            });
        } else {
            // Without a web view, an empty answer means go back in history or close.
            handleBackResult("");
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode lets the window shrink for the keyboard, which adjustLayoutForKeyboard
        // relies on; onDestroy puts back pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = null;
        try {
            // An inflation failure is logged, and a null view is returned.
            contentView = inflater.inflate(R.layout.fragment_web_view, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    /**
     * 初始化webview
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // A missing view closes the fragment before any setup is done.
        if (view == null) {
            finish();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        rootContainer = (ViewGroup) view;
        {
            webView = view.findViewById(R.id.webview);
            // Keyboard resizing is only wired up if setKeyboardListening(true) ran before this
            // point.
            if (keyboardListening) {
                webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustLayoutForKeyboard();
                    }
                });
            }
            // The cast requires the layout to place the web view inside a RelativeLayout.
            webViewLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            webView.setBackgroundColor(Color.TRANSPARENT);
            // 兼容性设置
            final WebSettings ws = webView.getSettings();
            rootContainer.setBackgroundColor(rootBgColor);
            // The listener also keeps taps that land on the root from passing through to views
            // below it.
            rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //阻止点击事件向下传递
                    if (blankClickListener != null) {
                        blankClickListener.onClick(v);
                    }
                }
            });

            //开启缓存
            ws.setAppCachePath(getContext().getFilesDir().getAbsolutePath() + "cache/");
            // App cache is capped at 20 MB, that is 1024 * 1024 * 20 bytes.
            ws.setAppCacheMaxSize(1024 * 1024 * 20);

            ws.setJavaScriptEnabled(true);          //支持js
            ws.setBuiltInZoomControls(true);        //支持内置缩放
            ws.setDisplayZoomControls(true);        //在屏幕显示缩放按钮

            ws.setUseWideViewPort(true);            //将图片调整到合适的大小
            ws.setDatabaseEnabled(true);            //开启DatabaseStorageAPI
            ws.setDomStorageEnabled(true);          //开启DOMStorageAPI


            ws.setAppCacheEnabled(true);//开启缓存
            //true为允许访问file文件
            ws.setAllowFileAccess(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);// 允许通过JavaScript打开窗口

            ws.setSupportZoom(true); // 支持缩放
            ws.setLoadWithOverviewMode(true);
            ws.setBuiltInZoomControls(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            //当页面中有图片的时候，webview是否从网络上去抓取图片进行显示
            ws.setBlockNetworkImage(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets HTTPS pages load HTTP sub-resources on Lollipop and later.
                webView.getSettings().setMixedContentMode (WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            //不使用缓存，只从网络获取数据
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setVerticalScrollBarEnabled(true);
            webView.setScrollbarFadingEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.requestFocus();
            // The page loads straight away with the raw argument URL; the later loadUrl call loads
            // it again through the helper, which records mUrl and adds the up parameter for the
            // receive page.
            if (getArguments() != null) {
                title_str = getArguments().getString(KEY_TITLE, "");
                url = getArguments().getString(URL_KEY, "");
                // 整个Fragment的背景
                bgColor = getArguments().getInt(BG_COLOR_KEY, 0);
                jump = getArguments().getBoolean("jump", false);
                shareBili = getArguments().getBoolean(SHARE_BILI_KEY, false);
                webView.loadUrl(url);
            }

            // Returning false from both overrides lets the web view load every link itself instead
            // of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

            });
            // chromeClient
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    // Every progress report at 90 percent or more resends base info to a logged-in
                    // page and repeats the game full-screen notice.
                    if (newProgress >= 90) {
                        if (UserManager.getInstance(getContext()).isLoggedIn()) {
                            sendBaseInfoToJs();
                        }
                        postOnMainLooper();
                        postWebViewTask();
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    WebViewFragment.this.filePathCallback = filePathCallback;
                    openImagePicker();
                    return true;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {  // 视频全屏播放
                    super.onShowCustomView(view, callback);
                    // Below API 19 the full-screen request is declined at once by hiding it.
                    if (Build.VERSION.SDK_INT >= 19) {
                        showCustomView(view, callback);
                    } else {
                        callback.onCustomViewHidden();
                    }
                    // The game page is told again to go full screen after entering or leaving
                    // full-screen video.
                    postWebViewTask();
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    hideCustomView();
                    postWebViewTask();

                }

            });

            // The page calls these methods through window.nativeApi; each one runs on a WebView
            // background thread, so UI work is posted to the main thread.
            webView.addJavascriptInterface(new WebViewUtils(new DefaultJsCallback() {
                @JavascriptInterface
                @Override
                public void getUserInfo() {
                    super.getUserInfo();
                    postToWebView();
                }

                /**
                 * goBack
                 */
                @JavascriptInterface
                @Override
                public void backToNative(String data) {
                    super.backToNative(data);

                    // Only the value "3" is handled here: it goes back in history or closes the
                    // fragment, on the main thread.
                    if (data.equals("3")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (goBackInHistory()) {
                                    return;
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                }

                /**
                 * share html page
                 *
                 * @param uri share info
                 */
                @JavascriptInterface
                @Override
                public void contentShare(String uri) {
                    super.contentShare(uri);
                    // Marks the share as done, so onDestroy does not report a share_bili failure.
                    shareSucceeded = true;
                }

                /**
                 * transform to separate preview activity
                 *
                 * @param data separate info
                 */
                @JavascriptInterface
                @Override
                public void action(String data) {
                    // An empty payload is ignored before the base callback sees it.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    super.action(data);
                    handleSeparatePreview(data);
                }

                /**
                 * CALL interface of update webview
                 */
                @JavascriptInterface
                @Override
                public void run(String data) {
                    // Any non-empty payload just reloads the fragment's URL.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    super.run(data);
                    refresh();
                }

                @Override
                @JavascriptInterface
                public void share(String data) {
                    handleShareOnUi(data);
                }

                /**
                 * get multi video data
                 *
                 * @param data String
                 */
                @Override
                @JavascriptInterface
                public void creatVideo(final String data) {
                    // An empty payload is dropped; otherwise the video opens in the main editor.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    super.creatVideo(data);
                    handleVideoData(data);
                }

                @Override
                @JavascriptInterface
                public void shareContent(String data) {
                    // An empty payload is dropped before any parsing happens.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    handleShare(data);
                }

                @Override
                @JavascriptInterface
                public void getflag(String data) {
                    handleFlag(data);
                }

                @Override
                @JavascriptInterface
                public void getAudio(final String data) {
                    // An empty payload is dropped, so handleAudio never sees empty data.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    handleAudio(data);
                }

                @Override
                @JavascriptInterface
                public void setIsShowEditOperation(String isShowEdit) {
                    // Expects JSON such as {"isShow":true}; only true repeats the game full-screen
                    // notice, and bad JSON is caught and logged.
                    if(!TextUtils.isEmpty(isShowEdit)){
                        try {
                            JSONObject JSonObject = new JSONObject(isShowEdit);
                            if (JSonObject != null) {
                                boolean isShow = JSonObject.optBoolean("isShow");
                                if(isShow){
                                    postWebViewTask();
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }


                @Override
                @JavascriptInterface
                public void shareWeiboInfoToJava(String weiboInfo) {
                    // The base callback sees the info before the fragment acts on it.
                    super.shareWeiboInfoToJava(weiboInfo);
                    // 微博分享弹窗
                    handleWeiboAuth(weiboInfo);
                }

                /**
                 * 复制文字到粘贴板
                 */
                @JavascriptInterface
                @Override
                public void shop_copy(String text) {
                    // The text is copied and a confirmation toast is shown.
                    super.shop_copy(text);
                    copyToClipboard(text);
                }
            }), "nativeApi");

            // Downloads started in the page are handed to an outside app instead of being handled
            // here.
            webView.setDownloadListener(new ExternalDownloadListener());
            //topBar
            {
                View barView = view.findViewById(R.id.bar);
                /**
                 * 增加StatusBar
                 */
                RelativeLayout.LayoutParams barParam = (RelativeLayout.LayoutParams) barView.getLayoutParams();
                // The title bar is pushed down by the status bar height so it sits below the
                // status bar.
                int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
                barParam.topMargin = statusBarHeight;

                // The title starts empty; the title argument read above is not applied to the bar
                // here.
                titleBar = new LoginTitleBar(barView);
                titleBar.setTitle("");

                // The bar's cancel button closes the fragment directly, without asking the page or
                // walking back through history.
                titleBar.setOnBarClickListener(new LoginTitleBar.OnBarClickListener() {
                    @Override
                    public void onClickCancel(View v) {
                        finish();
                    }

                    @Override
                    public void onClickRight(View v) {
                    }
                });
                // These styling fields must be set before the view is created; an invalid color
                // string makes parseColor throw.
                if (!TextUtils.isEmpty(barColor)){
                    titleBar.setBarColor(Color.parseColor(barColor));
                }
                if (!TextUtils.isEmpty(titleTextColor)){
                    titleBar.setTitleColor(Color.parseColor(titleTextColor));
                }
                // Only positive modes are applied, so the default of -1 keeps the layout's own
                // mode.
                if (titleBarMode > 0){
                    titleBar.setBarMode(titleBarMode);
                }
                View barLeft = barView.findViewById(R.id.bar_left);
                // The icon is only swapped when the left element really is an ImageView.
                if (topBarLeftIcon != 0 && barLeft instanceof android.widget.ImageView) {
                    ((android.widget.ImageView) barLeft).setImageResource(topBarLeftIcon);
                }
            }

            if (getArguments() != null) {
                // Second load of the argument URL through the helper, so mUrl is set for the game
                // checks.
                loadUrl(getArguments().getString(URL_KEY, ""));
            }
            // Cookies for the listed domains are expired on every view creation, not only after
            // login.
            setCookiesForDomains();
            // Registration enables the login-success subscriber; onDestroy undoes it.
            EventBusHelper.register(this);
            // Must come after the zoom settings above, since it switches built-in zoom back off
            // for credit pages.
            disableZoomForUrl(webView);

        }
    }

    /**
     * fragment 被销毁的时候销毁webview
     */
    @Override
    public void onDestroy() {
        // Reports a share_bili page closed without a completed share, on non-overseas builds only.
        if (shareBili && !shareSucceeded && !MediaApplication.isOverseas()) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            EventTracker.onEvent(MediaApplication.getContext(), "share_bilibili_failure");
        }

        // Restores pan mode after the resize mode set in onCreate.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onDestroy();
        if (webView != null) {
            // The page is replaced with an empty document before removal so it stops its work,
            // then the web view is detached and destroyed, and the null field stops any later use.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            // This assumes the web view still has a parent; after recycle the field is already
            // null, so this block is skipped.
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        EventBusHelper.unregister(this);
        // Tells listeners that a credit page has closed.
        if(!TextUtils.isEmpty(url) && url.startsWith(CreditCheatManager.url)){
            EventBusHelper.post(new EventbusEvents.CreditPageClosedEvent());
        }
        // Clears the web-origin and share state that this page may have set in the shared editor
        // context.
        editor_context.getInstance().setFromWebPage(false);
        editor_context.getInstance().setFromWebShare(false);

        editor_context.getInstance().setWebShareUrl("");
        editor_context.getInstance().setVideoTitle("");
        editor_context.getInstance().resetShareInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WKTVLoginEvents.LoginSuccessEvent event) {
        if (event != null) {
            refreshAfterLogin();
            Logger2.e(TAG, " WKTVLoginEventbusEvents.LoginSuccessEvent  登录成功");
        }
    }

    /**
     * true clears FLAG_FULLSCREEN and false sets it: enabled = false gives flags = FLAG_FULLSCREEN
     * under that mask, while true writes 0 under the same mask.
     */
    private void setFullscreen(boolean enabled) {
        int flags = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPause() {
        Log.i("trace02", "WebViewFragment-onPause-01->");
        super.onPause();
    }

    /**
     * 恢复时代码处理
     */
    @Override
    public void onResume() {
        Log.i("trace02", "WebViewFragment-onResume-01->");
        super.onResume();
        if (webView == null) {
            return;
        }
        try {
            // Focus is taken back on resume so the page keeps getting key and input events.
            if (webView != null) {
                webView.requestFocus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    @Override
    public void onStop() {
        // Stops the page's player whenever the fragment is no longer visible.
        super.onStop();
        pauseWebView();
    }

    /**
     * Reloads the page on the UI thread after expiring the listed cookies; the receive page gets
     * the up parameter appended to url, and mUrl follows url.
     */
    private void refreshAfterLogin() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //刷新页面重新登录
                setCookiesForDomains();
                // url itself is changed here, so the appended parameter stays for later refresh
                // calls.
                if ("http://photo.videoapp.example/fw/h5/receive.html".equals(url)){
                    url += "?up=" + UpParamHelper.getUpParam(getContext());
                    webView.loadUrl(url);
                } else {
                    webView.reload();
                }
                mUrl = url;
            }
        });
    }

    /**
     * Dismisses and clears the upload dialog on the UI thread; the JSON argument is not read.
     */
    public void handleJsUiAction(String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null) {
                    uploadDialog.dismissAllowingStateLoss();
                    uploadDialog = null;
                }
            }
        });
    }

    /**
     * Black container for full-screen video that consumes every touch, so taps never reach the
     * page underneath.
     */
    static class BlackFrameLayout extends FrameLayout {
        public BlackFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Copies non-empty text to the clipboard as plain text with an empty label and confirms it
     * with a toast; empty or null text does nothing.
     */
    public void copyToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard;
            clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.WebViewFragment7));
        }
    }

    /**
     * Hands each download URL from the page to whichever app handles ACTION_VIEW for it, usually a
     * browser.
     */
    private class ExternalDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Activity activity = getActivity();
            // After the fragment has been detached there is no activity to start from, so the
            // download is skipped.
            if (activity == null) {
                return;
            }

            Uri uri = Uri.parse(url);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Hides and destroys the web view right away without detaching it from its parent; since the
     * field becomes null, later JS calls, refresh and the teardown in onDestroy all skip it.
     */
    public void recycle(){
        try {
            if (webView != null){
                webView.setVisibility(View.GONE);
                webView.clearHistory();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads url again on the main handler, so it can be called from the bridge thread; it does
     * nothing once the web view is gone or when url is empty.
     */
    public void refresh(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && !TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    /**
     * Reloads the current page directly, so it must be called on the main thread.
     */
    public void reload(){
        if (webView != null){
            webView.reload();
        }
    }
}
