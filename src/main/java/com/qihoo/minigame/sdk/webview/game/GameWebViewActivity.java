/*
 * Hosts a game's web page full screen on the shared web base class and reports its lifecycle.
 * startGame packs a game model into intent extras, paramInit reads them into fields (an actionData
 * JSON can override them), and onCreate passes key, name and extra data to a FromWebJSHandler and
 * shows a loading overlay. Page progress fills the overlay's bar and text, and setPageFinished
 * hides it one or two seconds later through LoadingHideTask. Open success, open failure and close
 * are each reported with the game key and name, and pause and resume are forwarded to the menu
 * controller.
 */
package com.qihoo.minigame.sdk.webview.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.minigame.sdk.R;
import com.qihoo.minigame.sdk.bean.H5GameInfoModel;
import com.qihoo.minigame.sdk.common.DisplayInfo;
import com.qihoo.minigame.sdk.report.EventReporter;
import com.qihoo.minigame.sdk.util.AppUtils2;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.util.ImageLoader;
import com.qihoo.minigame.sdk.view.CustomProgressBar;
import com.qihoo.minigame.sdk.webview.base.BaseAbstractWebFragmentForGameUnion2;
import com.qihoo.minigame.sdk.webview.common.FromWebJSHandler;
import com.qihoo.minigame.sdk.webview.common.SafeJson;
import com.qihoo.minigame.sdk.widget.ToastHelper;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * 承载网游页面的Activity
 */
public class GameWebViewActivity extends BaseAbstractWebFragmentForGameUnion2 {

    private String gameName;

    private String gameIcon;

    private String gameExtData;

    private String gameKey;
    private String extUrl;

    /**
     * Created in showLoading and null before it, which is why onWebProgressChanged checks this and
     * progressText.
     */
    private CustomProgressBar progressBar;

    private TextView progressText;

    private FromWebJSHandler mFromWebJSHandler;

    /**
     * Set on pause so onResume sends the show event only when coming back from a pause, not on the
     * first resume after creation.
     */
    private boolean paused = false;


    /**
     * 根据游戏信息启动指定的游戏页面
     */
    public static void startGame(Context activity, Class<?> cc, H5GameInfoModel h5GameInfoModel) {
        try {
            // Without a model or URL nothing is started; any later exception is printed and
            // swallowed.
            if (h5GameInfoModel == null || TextUtils.isEmpty(h5GameInfoModel.h5_game_url)) {
                return;
            }
            String extUrl = h5GameInfoModel.h5_game_url;
            String gameKey = h5GameInfoModel.game_key;
            String gameName = h5GameInfoModel.game_name;
            String gameIcon = h5GameInfoModel.game_icon;
            String gameExtData = h5GameInfoModel.game_ext_data;

            DebugLog.d("fw_test3", "startActivity:" + cc);
            DebugLog.d("fw_test3", "startActivity  Name:" + cc.getName());

            // Launches the class cc by name, for example H5MiniGameWebViewActivity; the extra keys
            // written here must match those paramInit reads.
            Intent intent = new Intent();
            intent.setClassName(activity, cc.getName());
            intent.putExtra("ext_url", extUrl);

            // Android requires a new-task flag when the starting context is not an Activity, such
            // as an application context.
            if (!(activity instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("ext_icon", gameIcon);
            intent.putExtra("ext_game_loading_img", "");
            intent.putExtra("ext_name", gameName);
            intent.putExtra("ext_game_key", gameKey);
            // Added only when non-empty, so paramInit otherwise reads null for gameExtData.
            if (!TextUtils.isEmpty(gameExtData)) {
                intent.putExtra("game_ext_data", gameExtData);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseActionData(String actionData) {
        try {
            // Overwrites the intent values for icon, key, URL and name; SafeJson yields an empty
            // string for a missing key, so an absent key blanks the earlier value instead of
            // keeping it, while gameExtData is left as is.
            JSONObject jObj = new JSONObject(actionData);
            gameIcon = SafeJson.optString(jObj, "ext_icon");
            gameKey = SafeJson.optString(jObj, "ext_game_key");
            extUrl = SafeJson.optString(jObj, "ext_url");
            gameName = SafeJson.optString(jObj, "ext_name");

            DebugLog.printDetail("fw_test3", "URL地址 = " + extUrl);
            // The one-argument decode uses the platform default charset; malformed JSON or a bad
            // percent escape throws into the empty catch, keeping whatever was assigned before the
            // failure.
            extUrl = URLDecoder.decode(extUrl);
            DebugLog.printDetail("fw_test3", "URL地址decode = " + extUrl);
        } catch (Exception e) {
        }
    }

    public String getGameKey() {
        DebugLog.d("fw_test13", "获取gamekey:" + gameKey);
        return gameKey;
    }

    public String getGameName() {

        // Substitutes a fixed placeholder and stores it, so the JS handler and every later report
        // see the same non-empty name.
        if (TextUtils.isEmpty(gameName)) {
            gameName = "gameNames";
        }

        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getExtUrl() {
        return extUrl;
    }

    @Override
    public FromWebJSHandler getFromWebJSHandler() {
        return mFromWebJSHandler;
    }

    public String getGameExtraData() {
        return gameExtData;
    }

    /**
     * Also called from onDestroy after LoadingHideTask may already have run; a second call only
     * empties an already empty container.
     */
    public void hideLoading() {
        if (mLoadingParentView == null) {
            return;
        }
        mLoadingParentView.removeAllViews();
        mLoadingParentView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏原有标题栏部分view
        hideTitleBar();
        //显示右上角悬浮菜单
        showRightTopView();


        // Drops cached resources and back history so the game page is loaded afresh.
        mWebView.clearCache(true);
        mWebView.clearHistory();


        // An empty URL shows a toast and finishes the activity.
        if (TextUtils.isEmpty(getExtUrl())) {
            ToastHelper.show("无效链接，退出!");
            finish();
        }
        //显示程序自定义菜单
        if (menuController != null) {
            menuController.showMenuPopup();
        }
        menuController.adjustLayoutSizeReversed(mWebLayout);


        // The JS bridge is built once the web view exists and gets the values paramInit stored;
        // getGameName here may swap an empty name for the placeholder.
        mFromWebJSHandler = new FromWebJSHandler(this, getWebView(), null);
        mFromWebJSHandler.addJavascriptInterface();
        mFromWebJSHandler.setExtGameKey(getGameKey());
        mFromWebJSHandler.setExtGameName(getGameName());
        mFromWebJSHandler.setGameExtraData(getGameExtraData());

        /**显示loading*/
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Tells the menu controller to report exit time, then sends game_close with key, name and
        // the base class's UUID, the same three fields as game_open_success_client.
        menuController.reportExitTime();
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_key", getGameKey());
        params.put("game_name", getGameName());
        params.put("uuid", getUUID());
        DebugLog.printStat("game_time", "游戏关闭 = " + DisplayInfo.gson.toJson(params));
        EventReporter.report("game_close", params);
    }

    @Override
    public void onPageLoadSuccess() {
        super.onPageLoadSuccess();
        HashMap<String, Object> params = new HashMap<>();
        params.put("game_key", getGameKey());
        params.put("game_name", getGameName());
        params.put("uuid", getUUID());
        DebugLog.printStat("game_time", "游戏启动 = " + DisplayInfo.gson.toJson(params));
        EventReporter.report("game_open_success_client", params);
        // The menu controller's online timer starts only once the page has loaded successfully.
        menuController.startOnlineTiming();
    }

    @Override
    protected void onPause() {
        // Marked before super so onResume can tell a real pause happened; the web view is paused
        // too and the menu controller is told the game is hidden.
        paused = true;
        super.onPause();
        getWebView().onPause();
        menuController.sendOnHideEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWebView().onResume();
        setWindowFlagTranslucent();
        if (paused) {
            paused = false;
            menuController.sendOnShowEvent();
        }
    }

    @Override
    public void onWebProgressChanged(int progress) {
        super.onWebProgressChanged(progress);
        if (progressText != null) {
            // For example, progress 45 shows as 45% and sets the bar to 45.
            progressText.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }

    }

    /**
     * 初始化传递过来的参数
     */
    @Override
    public void paramInit() {
        super.paramInit();
        try {
            Intent intent = getIntent();
            // With no intent the activity finishes without setting any field.
            if (intent == null) {
                finish();
                return;
            }

            //获取url
            extUrl = intent.getStringExtra("ext_url");
            //游戏名
            gameName = intent.getStringExtra("ext_name");
            //游戏key
            gameKey = intent.getStringExtra("ext_game_key");
            // 游戏图标
            gameIcon = intent.getStringExtra("ext_icon");
            // 游戏其他扩展数据
            gameExtData = intent.getStringExtra("game_ext_data");


            // Parsed after the plain extras, so values from actionData take precedence.
            String actionData = intent.getStringExtra("actionData");
            if (!TextUtils.isEmpty(actionData)) {
                parseActionData(actionData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPageFinished(boolean isLoadFinish) {
        super.setPageFinished(isLoadFinish);

        // nextInt(2) is 0 or 1, so the overlay stays 1000 or 2000 ms after the page finishes; the
        // hide is posted whether or not the load succeeded.
        final int randomDelayTime = new Random().nextInt(2) + 1;
        DebugLog.d("fw_gameshow", "耗时延长时间：" + randomDelayTime);
        AppUtils2.getHandler().postDelayed(new LoadingHideTask(this),
                randomDelayTime * 1000);

        // Only a completed load sends the start time to the JS bridge, as epoch milliseconds in
        // string form.
        if (isLoadFinish) {
            if (mFromWebJSHandler != null) {
                mFromWebJSHandler.setStartGameTimestamp("" + System.currentTimeMillis());
            }

        }
    }

    @Override
    public void setPageStart() {
        super.setPageStart();
    }

    public void showLoading() {

        mLoadingParentView.setVisibility(View.VISIBLE);
        View rootView = View.inflate(this, R.layout.qh_sdk_game_loading_layout,
                null);
        ImageView sdkLogo = (ImageView) rootView
                .findViewById(R.id.qh_sdk_sdk_logo);

        menuController.loadLogo(sdkLogo, 1);
        LinearLayout loadMainLayout = (LinearLayout) rootView
                .findViewById(R.id.qh_sdk_loadmain_view);
        //设置loading的页面的位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                loadMainLayout.getLayoutParams());
        // Places the logo, icon and progress block 200 dp below the top, centered horizontally.
        layoutParams.setMargins(0, AppUtils2.dp2px(200.0F),
                0, 0);//构建对象，并设在该对象位置，注意顺序：左上右下
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//让该控件以父控件为基准水平居中显示
        loadMainLayout.setLayoutParams(layoutParams);//然后设显示参数
        mLoadingParentView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept in fields so onWebProgressChanged can update them while loading.
        progressBar = (CustomProgressBar) rootView
                .findViewById(R.id.show_number_progressbar);
        progressText = (TextView) rootView
                .findViewById(R.id.show_number_percent);
        ImageView loadingGameIcon = (ImageView) rootView.findViewById(R.id.qh_sdk_gameicon);
        // Draws the game icon at 70 by 70 dp with 10 dp rounded corners.
        ImageLoader.getInstance().loadRounded(loadingGameIcon, getGameIcon(),
                AppUtils2.dp2px(70.0F), AppUtils2.dp2px(70.0F), AppUtils2.dp2px(10.0F));
        TextView loadingGameName = (TextView) rootView.findViewById(R.id.qh_sdk_showgame_name);
        loadingGameName.setText(getGameName());

        ImageView quitGame = (ImageView) rootView
                .findViewById(R.id.qh_sdk_gameloading_close);
        // Lets the player leave the game while the overlay is still showing.
        quitGame.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void showWebErrorPage(int errorCode, String errDescription) {
        // Reports game_open_failed with the description as reason; the error code is not sent.
        super.showWebErrorPage(errorCode, errDescription);
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", errDescription);
        params.put("game_key", getGameKey());
        params.put("game_name", getGameName());
        EventReporter.report("game_open_failed", params);

    }

}
