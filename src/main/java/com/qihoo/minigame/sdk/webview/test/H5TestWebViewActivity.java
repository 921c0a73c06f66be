/*
 * Hosts a web page in a debug activity that splits the screen into the page on top and a control
 * panel below, so a tester can push simulated client events into the page and watch what the page
 * sends back. initWebview measures the panel and sizes the web view to the remaining height.
 * addTestView attaches the panel and wires its button to showDialog, which offers canned events in
 * a spinner and sends the edited text through SendEventClickListener. Replies from the page come
 * in through FromWebJSHandler and JsBridgeForwarder and land in showText. Lifecycle hooks show and
 * hide a loading overlay and send onShow and onHide events to the page.
 */
package com.qihoo.minigame.sdk.webview.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.qihoo.minigame.sdk.R;
import com.qihoo.minigame.sdk.bean.AdData;
import com.qihoo.minigame.sdk.bean.AdvertInfo;
import com.qihoo.minigame.sdk.bean.WebData;
import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;
import com.qihoo.minigame.sdk.util.AppUtils2;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.view.CustomProgressBar;
import com.qihoo.minigame.sdk.webview.base.BaseAbstractWebFragmentForGameUnion2;
import com.qihoo.minigame.sdk.webview.common.ClientToJSHandler;
import com.qihoo.minigame.sdk.webview.common.FromWebJSHandler;
import com.qihoo.minigame.sdk.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 测试webview容器
 */
public class H5TestWebViewActivity extends BaseAbstractWebFragmentForGameUnion2 {

    /**
     * Percentage label and bar inside the loading overlay. Both stay null until showLoading
     * inflates it, which is why onWebProgressChanged checks them.
     */
    private TextView percentText;
    private CustomProgressBar progressBar;

    /**
     * Output box in the control panel, set by bindTestViewListeners. ShowMessageTask writes page
     * replies into it from outside this class, so it has package visibility.
     */
    EditText showText;

    /**
     * Canned events for the dialog spinner, rebuilt as a new list each time showDialog runs.
     */
    List<TestItem> testItems;
    private TestItemAdapter spinnerAdapter;
    /**
     * Natural pixel height of the control panel. initWebview measures it, and it sets both the web
     * view height and the panel's own layout height.
     */
    private int otherViewHeight;

    /**
     * Bridge that receives calls from the page. It is created in onCreate, so getFromWebJSHandler
     * returns null before then.
     */
    private FromWebJSHandler mFromWebJSHandler;

    /**
     * Set on every pause so onResume can tell a return to the foreground from the first resume
     * after creation.
     */
    private boolean paused = false;

    @Override
    public void setPageStart() {
        super.setPageStart();
        // Each page load covers the page with a new loading overlay until setPageFinished removes
        // it.
        showLoading();
    }

    @Override
    public void setPageFinished(boolean isSuccess) {
        super.setPageFinished(isSuccess);
        hideLoading();
        // The game start time is recorded only for a successful load, as the current epoch
        // milliseconds turned into a string.
        if (isSuccess) {
            if (mFromWebJSHandler != null) {
                mFromWebJSHandler.setStartGameTimestamp(System.currentTimeMillis() + "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d("fw_webs", "H5TestWebViewActivity start");

        // The panel is added before the title bar is hidden and before the bridge exists; its
        // listeners only reach the bridge later, on click.
        addTestView();

        hideTitleBar();

        // JavaScript must be on for the page's scripts to run and call the interface registered
        // below.
        if (!getSettings().getJavaScriptEnabled()) {
            DebugLog.d("fw_webs", "可以设置了");
            getSettings().setJavaScriptEnabled(true);
        }

        // JsBridgeForwarder is the listener through which messages the page sends reach showText.
        mFromWebJSHandler = new FromWebJSHandler(this, getWebView(), new JsBridgeForwarder(this));
        mFromWebJSHandler.addJavascriptInterface();
        mFromWebJSHandler.setExtGameKey("测试游戏gamekey");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay views after the base teardown; hideLoading returns quietly if the
        // container is absent.
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate, because paused is still false then. After
        // any pause the page gets one onShow event and the flag is cleared.
        if (paused) {
            paused = false;
            WebMsgCommonInfo info = new WebMsgCommonInfo();
            info.setEvtType("onShow");
            ClientToJSHandler.eventToWeb(getWebView(), info);
        }
    }

    @Override
    protected void onPause() {
        // On every pause the flag is set before the base pause, and the onHide event is sent after
        // it.
        paused = true;
        super.onPause();
        WebMsgCommonInfo info = new WebMsgCommonInfo();
        info.setEvtType("onHide");
        ClientToJSHandler.eventToWeb(getWebView(), info);
    }


    private int measureTestViewHeight() {
        // Inflates a separate, unattached copy of the panel layout only to learn its size; the
        // copy is then discarded.
        View otherControlView = LayoutInflater.from(this).inflate(R.layout.qh_sdk_test_webother, null);
        // UNSPECIFIED in both directions lets the layout take its natural size, so the height
        // reflects the panel content rather than any screen limit.
        otherControlView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This is the value initWebview subtracts from the screen height.
        int height = otherControlView.getMeasuredHeight();
        DebugLog.d("fw_test", "measure width=" + otherControlView.getMeasuredWidth() + " height=" + height);

        return height;
    }

    @Override
    public void initWebview() {
        try {
            // If anything in this block throws, the exception is swallowed, the web view keeps the
            // base class's layout, and super.initWebview still runs.
            otherViewHeight = measureTestViewHeight();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenHeight = dm.heightPixels;
            // The page gets what is left after the panel. For example, a 1920-pixel display with a
            // 400-pixel panel leaves 1520 pixels for the web view.
            int initGameFrameHeight = screenHeight - otherViewHeight;

            int mLpLeftMargin = 0;
            int mLpRightMargin = 0;
            // 游戏区域占去测试控件以外的屏幕高度
            FrameLayout.LayoutParams mWebLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, initGameFrameHeight);
            mWebLP.rightMargin = mLpRightMargin;
            mWebLP.leftMargin = mLpLeftMargin;
            // The web view is pinned to the top and the panel in addTestView to the bottom, so
            // they don't overlap while their heights sum to the screen height.
            mWebLP.gravity = Gravity.TOP;
            setWebViewParams(mWebLP);
        } catch (Exception e) {
        }

        super.initWebview();
    }


    private void addTestView() {
        // Exceptions from inflating or attaching are swallowed, leaving the activity running
        // without a panel.
        try {
            DisplayMetrics dm2 = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm2);

            // Uses otherViewHeight as it stands when this runs; initWebview is the method that
            // assigns it.
            FrameLayout.LayoutParams otherControlViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, otherViewHeight);
            otherControlViewLP.rightMargin = 0;
            otherControlViewLP.leftMargin = 0;
            otherControlViewLP.gravity = Gravity.BOTTOM;
            // This is the instance that is actually attached; measureTestViewHeight inflates its
            // own copy only for measuring.
            View view = LayoutInflater.from(this).inflate(R.layout.qh_sdk_test_webother, null);
            addBrowserView(otherControlViewLP, view);

            bindTestViewListeners(view);
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows a new event-picker dialog on each click of the panel button. OK sends
     * whatever is in the input box, and the spinner's selection listener is given that same box.
     */
    final void showDialog() {
        final MyDialog dialog = new MyDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.qh_sdk_test_dialog_ttt, null);
        dialog.setCustomView(view);
        // Tapping outside closes the dialog, as does the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Spinner spinner = view.findViewById(R.id.qh_sdk_test_spinner);
        EditText inputEditText = view.findViewById(R.id.qh_sdk_test_showmsg);
        Button cancelButton = view.findViewById(R.id.qh_sdk_test_cancel_msg);
        Button okButton = view.findViewById(R.id.qh_sdk_test_ok_msg);

        cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
        okButton.setOnClickListener(new SendEventClickListener(this, inputEditText));

        //组装数据
        TestItem item1 = new TestItem();
        // Items 1 to 12 carry WebMsgCommonInfo and leave the type at its default. The ad items
        // further down set type 1 and carry AdvertInfo instead.
        item1.setTitle("小游戏回到前台");
        WebMsgCommonInfo info1 = new WebMsgCommonInfo();
        info1.setEvtType("onShow");
        item1.setMsgInfo(info1);

        TestItem item2 = new TestItem();
        item2.setTitle("小游戏回到后台");
        WebMsgCommonInfo info2 = new WebMsgCommonInfo();
        info2.setEvtType("onHide");
        item2.setMsgInfo(info2);

        TestItem item3 = new TestItem();
        item3.setTitle("小游戏退出");
        WebMsgCommonInfo info3 = new WebMsgCommonInfo();
        info3.setEvtType("onBeforeExit");
        item3.setMsgInfo(info3);


        TestItem item4 = new TestItem();
        item4.setTitle("网络状态变化");
        WebMsgCommonInfo info4 = new WebMsgCommonInfo();
        info4.setEvtType("networkStatusChange");
        WebData webData4 = new WebData();
        webData4.setConnected(true);
        // The network type and orientation values hold all the allowed choices, separated by bars,
        // in one string.
        webData4.setNetworkType("wifi|2g|3g|4g|unknown|none");
        info4.setData(webData4);
        item4.setMsgInfo(info4);


        TestItem item5 = new TestItem();
        item5.setTitle("横竖屏切换");
        WebMsgCommonInfo info5 = new WebMsgCommonInfo();
        info5.setEvtType("deviceOrientationChange");
        WebData webData5 = new WebData();
        webData5.setDeviceOrientation("portrait|landscape|landscapeReverse");
        info5.setData(webData5);
        item5.setMsgInfo(info5);


        TestItem item6 = new TestItem();
        item6.setTitle("设备方向变化");
        WebMsgCommonInfo info6 = new WebMsgCommonInfo();
        info6.setEvtType("deviceMotionChange");
        WebData webData6 = new WebData();
        // Motion values are strings, so eventInfoToJson emits them as JSON strings, e.g.
        // "x":"-0.0765686".
        webData6.setX("-0.0765686");
        webData6.setY("-0.12562561");
        webData6.setZ("9.442078");
        info6.setData(webData6);
        item6.setMsgInfo(info6);

        TestItem item7 = new TestItem();
        item7.setTitle("设置缓存成功");
        WebMsgCommonInfo info7 = new WebMsgCommonInfo();
        info7.setEvtType("setStorage");
        // Each request shares one action id with its failure variant: setStorage uses "1",
        // getStorage "2" and getLocation "3". errCode "0" marks success and "-1" marks failure.
        info7.setActionId("1");
        info7.setErrCode("0");
        info7.setErrMsg("成功");
        item7.setMsgInfo(info7);


        TestItem item8 = new TestItem();
        item8.setTitle("设置缓存失败");
        WebMsgCommonInfo info8 = new WebMsgCommonInfo();
        info8.setEvtType("setStorage");
        info8.setActionId("1");
        info8.setErrCode("-1");
        info8.setErrMsg("错了");
        item8.setMsgInfo(info8);


        TestItem item9 = new TestItem();
        item9.setTitle("读取缓存成功");
        WebMsgCommonInfo info9 = new WebMsgCommonInfo();
        info9.setEvtType("getStorage");
        info9.setActionId("2");
        info9.setErrCode("0");
        info9.setErrMsg("成功");
        WebData webData9 = new WebData();
        webData9.setKey("缓存的key值");
        webData9.setGameKey("gameKey");
        webData9.setDataToGet("dataToGet");
        info9.setData(webData9);
        item9.setMsgInfo(info9);

        TestItem item10 = new TestItem();
        item10.setTitle("读取缓存失败");
        WebMsgCommonInfo info10 = new WebMsgCommonInfo();
        info10.setEvtType("getStorage");
        info10.setActionId("2");
        info10.setErrCode("-1");
        info10.setErrMsg("失败");
        item10.setMsgInfo(info10);

        TestItem item11 = new TestItem();
        item11.setTitle("获取位置成功");
        WebMsgCommonInfo info11 = new WebMsgCommonInfo();
        info11.setEvtType("getLocation");
        info11.setActionId("3");
        info11.setErrCode("0");
        info11.setErrMsg("成功");
        WebData webData11 = new WebData();
        // Location fields hold their own names as text rather than numbers.
        webData11.setLatitude("latitude");
        webData11.setLongitude("longitude");
        webData11.setSpeed("speed");
        webData11.setAccuracy("accuracy");
        webData11.setVerticalAccuracy("verticalAccuracy");
        webData11.setHorizontalAccuracy("horizontalAccuracy");
        info11.setData(webData11);
        item11.setMsgInfo(info11);


        TestItem item12 = new TestItem();
        item12.setTitle("获取位置失败");
        WebMsgCommonInfo info12 = new WebMsgCommonInfo();
        info12.setEvtType("getLocation");
        info12.setActionId("3");
        info12.setErrCode("-1");
        info12.setErrMsg("失败");
        item12.setMsgInfo(info12);

        //小游戏广告事件
        TestItem item21 = new TestItem();
        AdvertInfo adinfo21 = new AdvertInfo();
        adinfo21.setEvtType("adShow");
        AdData data21 = new AdData();
        data21.setAdInsideId("3");
        data21.setAdType("RewardedAd");
        adinfo21.setData(data21);
        item21.setType(1);
        item21.setTitle("广告展示");
        item21.setAdInfo(adinfo21);

        TestItem item22 = new TestItem();
        AdvertInfo adinfo22 = new AdvertInfo();
        adinfo22.setEvtType("adClick");
        AdData data22 = new AdData();
        data22.setAdInsideId("2");
        data22.setAdType("RewardedAd");
        adinfo22.setData(data22);
        item22.setType(1);
        item22.setTitle("广告点击");
        item22.setAdInfo(adinfo22);


        TestItem item23 = new TestItem();
        AdvertInfo adinfo23 = new AdvertInfo();
        adinfo23.setEvtType("adClose");
        AdData data23 = new AdData();
        data23.setAdInsideId("1");
        data23.setAdType("RewardedAd");
        adinfo23.setData(data23);
        item23.setType(1);
        item23.setTitle("广告关闭");
        item23.setAdInfo(adinfo23);


        TestItem item24 = new TestItem();
        AdvertInfo adinfo24 = new AdvertInfo();
        adinfo24.setEvtType("adReward");
        AdData data24 = new AdData();
        data24.setAdInsideId("1");
        data24.setAdType("RewardedAd");
        adinfo24.setData(data24);
        item24.setType(1);
        item24.setTitle("广告奖励");
        item24.setAdInfo(adinfo24);


        TestItem item25 = new TestItem();
        AdvertInfo adinfo25 = new AdvertInfo();
        adinfo25.setEvtType("adVideoComplete");
        AdData data25 = new AdData();
        data25.setAdInsideId("1");
        data25.setAdType("RewardedAd");
        adinfo25.setData(data25);
        item25.setType(1);
        item25.setTitle("广告播放完成");
        item25.setAdInfo(adinfo25);


        TestItem item26 = new TestItem();
        AdvertInfo adinfo26 = new AdvertInfo();
        adinfo26.setEvtType("adSysError");
        AdData data26 = new AdData();
        data26.setAdInsideId("1");
        data26.setAdType("RewardedAd");
        data26.setErrMsg("错误");
        adinfo26.setData(data26);
        item26.setType(1);
        item26.setTitle("广告失败");
        item26.setAdInfo(adinfo26);


        // Spinner order is the twelve plain events, then the ad events as close, click, show,
        // error, video complete, reward, which is not their numbering order.
        testItems = new ArrayList<>();
        testItems.add(item1);
        testItems.add(item2);
        testItems.add(item3);
        testItems.add(item4);
        testItems.add(item5);
        testItems.add(item6);

        testItems.add(item7);
        testItems.add(item8);
        testItems.add(item9);
        testItems.add(item10);
        testItems.add(item11);
        testItems.add(item12);

        testItems.add(item23);
        testItems.add(item22);
        testItems.add(item21);
        testItems.add(item26);
        testItems.add(item25);
        testItems.add(item24);

        // A new adapter is built for each dialog, so each dialog lists its own items.
        spinnerAdapter = new TestItemAdapter(this, testItems);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, inputEditText));
    }

    private void bindTestViewListeners(View view) {
        // The panel's button opens the event dialog, and showText is kept so replies from the page
        // can be shown.
        Button btn = view.findViewById(R.id.qh_edit_send);
        btn.setOnClickListener(new ShowDialogClickListener(this));

        showText = view.findViewById(R.id.qh_edit_show);
    }

    @Override
    public void clickGameCloseBtn() {
        //禁用
    }

    @Override
    public Activity getActivity() {
        // The activity serves as its own host for the base class.
        return this;
    }

    @Override
    public FromWebJSHandler getFromWebJSHandler() {
        return mFromWebJSHandler;
    }

    public void hideLoading() {
        // Returns quietly when the container is absent. Clearing the container's children lets the
        // next showLoading start from an empty container.
        if (mLoadingParentView == null) return;
        mLoadingParentView.removeAllViews();
        mLoadingParentView.setVisibility(View.GONE);
    }

    public void showLoading() {
        // Requires mLoadingParentView to be non-null.
        mLoadingParentView.setVisibility(View.VISIBLE);
        View loading = View.inflate(this, R.layout.qh_sdk_game_loading_layout, null);
        LinearLayout loadmainview = (LinearLayout) loading.findViewById(R.id.qh_sdk_loadmain_view);
        // The main block gets relative-layout params copying its size, a top margin from
        // AppUtils2.dip2px(200), and horizontal centring.
        RelativeLayout.LayoutParams loadLP = new RelativeLayout.LayoutParams(loadmainview.getLayoutParams());
        loadLP.setMargins(0, AppUtils2.dip2px(200.0F), 0, 0);
        loadLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadmainview.setLayoutParams(loadLP);
        mLoadingParentView.addView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView gamelogo = loading.findViewById(R.id.qh_sdk_gameicon);
        // These references feed onWebProgressChanged; each call to showLoading replaces them with
        // the new overlay's views.
        progressBar = loading.findViewById(R.id.show_number_progressbar);
        percentText = loading.findViewById(R.id.show_number_percent);
        TextView gamename = loading.findViewById(R.id.qh_sdk_showgame_name);
        gamename.setText("测试页面");
        ImageView closeImg = loading.findViewById(R.id.qh_sdk_gameloading_close);
        closeImg.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onWebProgressChanged(int newProgress) {
        super.onWebProgressChanged(newProgress);
        // Mirrors load progress as a percentage: 42 shows "42%" and sets the bar to 42. Before any
        // overlay exists, the update is skipped.
        if (percentText != null)
            percentText.setText(newProgress + "%");
        if (progressBar != null)
            progressBar.setProgress(newProgress);
    }

    /**
     * Serialises a plain event by hand, writing each text field only when it is non-empty, so the
     * JSON has no blank keys. Item 4 gives
     * {"evtType":"networkStatusChange","data":{"isConnected":true,"networkType":"wifi|2g|3g|4g|unknown|none"}}.
     * Returns an empty string for null input or any JSON error.
     */
    private String eventInfoToJson(WebMsgCommonInfo info) {
        if (info == null) return "";
        try {
            JSONObject json = new JSONObject();
            // evtType is written unconditionally; org.json leaves the key out when the value is
            // null.
            json.put("evtType", info.getEvtType());
            if (!TextUtils.isEmpty(info.getActionId()))
                json.put("actionId", info.getActionId());
            if (!TextUtils.isEmpty(info.getErrMsg()))
                json.put("errMsg", info.getErrMsg());
            if (!TextUtils.isEmpty(info.getErrCode()))
                json.put("errCode", info.getErrCode());
            if (info.getData() != null) {
                WebData data = info.getData();
                JSONObject dataobj = new JSONObject();
                if (!TextUtils.isEmpty(data.getGameKey()))
                    dataobj.put("gameKey", data.getGameKey());
                if (!TextUtils.isEmpty(data.getGameUrl()))
                    dataobj.put("gameUrl", data.getGameUrl());
                if (!TextUtils.isEmpty(data.getGameName()))
                    dataobj.put("gameName", data.getGameName());
                String type = info.getEvtType();
                // isConnected is a boolean with no empty state, so it is written only for these
                // two network event types. For any other type it is left out even when data is
                // present.
                if (!TextUtils.isEmpty(type)
                        && (type.equals("networkStatusChange") || type.equals("getNetworkStatus"))) {
                    dataobj.put("isConnected", data.isConnected());
                }
                if (!TextUtils.isEmpty(data.getNetworkType()))
                    dataobj.put("networkType", data.getNetworkType());
                if (!TextUtils.isEmpty(data.getDeviceOrientation()))
                    dataobj.put("deviceOrientation", data.getDeviceOrientation());
                if (!TextUtils.isEmpty(data.getX()))
                    dataobj.put("x", data.getX());
                if (!TextUtils.isEmpty(data.getY()))
                    dataobj.put("y", data.getY());
                if (!TextUtils.isEmpty(data.getZ()))
                    dataobj.put("z", data.getZ());
                if (!TextUtils.isEmpty(data.getKey()))
                    dataobj.put("key", data.getKey());
                if (!TextUtils.isEmpty(data.getDataToSave()))
                    dataobj.put("dataToSave", data.getDataToSave());
                if (!TextUtils.isEmpty(data.getDataToGet()))
                    dataobj.put("dataToGet", data.getDataToGet());
                if (!TextUtils.isEmpty(data.getLatitude()))
                    dataobj.put("latitude", data.getLatitude());
                if (!TextUtils.isEmpty(data.getLongitude()))
                    dataobj.put("longitude", data.getLongitude());
                if (!TextUtils.isEmpty(data.getSpeed()))
                    dataobj.put("speed", data.getSpeed());
                if (!TextUtils.isEmpty(data.getAccuracy()))
                    dataobj.put("accuracy", data.getAccuracy());
                if (!TextUtils.isEmpty(data.getAltitude()))
                    dataobj.put("altitude", data.getAltitude());
                if (!TextUtils.isEmpty(data.getVerticalAccuracy()))
                    dataobj.put("verticalAccuracy", data.getVerticalAccuracy());
                if (!TextUtils.isEmpty(data.getHorizontalAccuracy()))
                    dataobj.put("horizontalAccuracy", data.getHorizontalAccuracy());

                if (!TextUtils.isEmpty(data.getClipboardData()))
                    dataobj.put("clipboardData", data.getClipboardData());
                if (!TextUtils.isEmpty(data.getInterval()))
                    dataobj.put("interval", data.getInterval());
                if (!TextUtils.isEmpty(data.getKeepScreenOn()))
                    dataobj.put("keepScreenOn", data.getKeepScreenOn());
                // An empty data object is dropped, so an event whose data fields are all blank
                // serialises without a data key.
                if (dataobj.length() > 0)
                    json.put("data", dataobj);
            }
            return json.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Uses the same pattern for ad events: evtType, then adInsideId, adType and errMsg inside data
     * when they are non-empty. Item 26 gives
     * {"evtType":"adSysError","data":{"adInsideId":"1","adType":"RewardedAd","errMsg":"错误"}}.
     * Returns an empty string on null input or failure.
     */
    private String adInfoToJson(AdvertInfo info) {
        if (info == null) return "";
        try {
            JSONObject json = new JSONObject();
            json.put("evtType", info.getEvtType());
            if (info.getData() != null) {
                AdData data = info.getData();
                JSONObject dataobj = new JSONObject();
                if (!TextUtils.isEmpty(data.getAdInsideId()))
                    dataobj.put("adInsideId", data.getAdInsideId());
                if (!TextUtils.isEmpty(data.getAdType()))
                    dataobj.put("adType", data.getAdType());
                if (!TextUtils.isEmpty(data.getErrMsg()))
                    dataobj.put("errMsg", data.getErrMsg());
                if (dataobj.length() > 0)
                    json.put("data", dataobj);
            }
            return json.toString();
        } catch (Exception e) {
        }
        return "";
    }

}
