/*
 * Receives the life-cycle callbacks of one rewarded video ad and turns each into outputs. Most
 * callbacks send a reporting event through EventReporter with the ad id, external ad id, game key,
 * game name and, when present, the ad's extra data. Error, click, close, show, reward and
 * video-complete also push a message to the page through ClientToJSHandler.adEventToWeb on the
 * helper's web view. Every callback works on the same AdvertInfo and AdData objects captured at
 * construction, so their fields are overwritten event by event. In debug mode each page-facing
 * event except the error also shows a toast.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.text.TextUtils;

import com.qihoo.minigame.sdk.ad.AdVideoCallback;
import com.qihoo.minigame.sdk.bean.AdData;
import com.qihoo.minigame.sdk.bean.AdvertInfo;
import com.qihoo.minigame.sdk.config.SdkConfig;
import com.qihoo.minigame.sdk.report.EventReporter;
import com.qihoo.minigame.sdk.util.AppUtils2;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.widget.ToastHelper;

import java.util.HashMap;

class AdLoadCallback implements AdVideoCallback {
    /**
     * Id of the ad request; it is also copied into AdData as the inside id before each message to
     * the page.
     */
    final String adId;
    /**
     * External ad id reported with most events; onAdRequest reports the id passed to it instead.
     */
    final String extAdId;
    final String gameKey;
    final String gameName;
    /**
     * Shared message object whose data must be non-null, since every callback except
     * onVideoComplete reads its extra data; its data and event type are replaced before each send
     * to the page.
     */
    final AdvertInfo advertInfo;
    /**
     * Filled with the inside id, the ad type and, on error, the message, then set as advertInfo's
     * data.
     */
    final AdData adData;
    final FromWebJSHandlerHelper helper;

    AdLoadCallback(final FromWebJSHandlerHelper helper, final String adId, final String extAdId, final String gameKey, final String gameName, final AdvertInfo advertInfo, final AdData adData) {
        this.helper = helper;
        this.adId = adId;
        this.extAdId = extAdId;
        this.gameKey = gameKey;
        this.gameName = gameName;
        this.advertInfo = advertInfo;
        this.adData = adData;
    }

    @Override
    public void onAdError(final int code, final String reason) {
        // Besides the common fields this report carries the failure reason; the extraData key is
        // left out when the value is null or empty, since TextUtils.isEmpty treats both alike.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        params.put("reason", reason);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("ad_video_preload_failed", params);
        DebugLog.d("fw_test", "广告加载失败：" + reason);
        // The page gets the failure as event type "adSysError", with the reason as the error
        // message and the ad type fixed to "RewardedAd".
        this.adData.setAdInsideId(this.adId);
        this.adData.setAdType("RewardedAd");
        this.adData.setErrMsg(reason);
        this.advertInfo.setData(this.adData);
        this.advertInfo.setEvtType("adSysError");
        ClientToJSHandler.adEventToWeb(this.helper.mWebView, this.advertInfo);
    }

    @Override
    public void onAdRequest(final String requestExtAdId) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", requestExtAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("client_ad_video_request", params);
    }

    @Override
    public void onAdLoaded() {
        // Preload success, like the show request and caching below, is only reported; the page is
        // not told.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("ad_video_preload_success", params);
    }

    @Override
    public void onAdShowRequest() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("client_request_ad_show", params);
    }

    @Override
    public void onVideoCached() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("ad_video_oncache_complete", params);
    }

    @Override
    public void onAdClick() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("ad_video_click", params);
        DebugLog.d("fw_test2", "onAdClick");
        // Each page-facing callback keeps the same order: fill adData, set it as advertInfo's
        // data, set the event type, then send, so the page sees the type of the event that just
        // fired.
        this.adData.setAdInsideId(this.adId);
        this.adData.setAdType("RewardedAd");
        this.advertInfo.setData(this.adData);
        this.advertInfo.setEvtType("adClick");
        ClientToJSHandler.adEventToWeb(this.helper.mWebView, this.advertInfo);
        // Toasts appear only while SdkConfig.isDebugMode is set.
        if (SdkConfig.isDebugMode) {
            ToastHelper.showToast("onAdClick:广告点击了");
        }
    }

    @Override
    public void onAdClose() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("ad_video_closebtn", params);
        // Close is reported as "ad_video_closebtn" and reaches the page as "adClose".
        DebugLog.d("fw_test2", "onAdClose");
        this.adData.setAdInsideId(this.adId);
        this.adData.setAdType("RewardedAd");
        this.advertInfo.setData(this.adData);
        this.advertInfo.setEvtType("adClose");
        ClientToJSHandler.adEventToWeb(this.helper.mWebView, this.advertInfo);
        if (SdkConfig.isDebugMode) {
            ToastHelper.showToast("onAdClose:广告关闭");
        }
    }

    @Override
    public void onAdShow() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        // The reporting key is spelled as it stands here; a change would report under a different
        // event name.
        EventReporter.onEvent("ad_video_show_sucess", params);
        DebugLog.d("fw_test2", "onAdShow");
        this.adData.setAdInsideId(this.adId);
        this.adData.setAdType("RewardedAd");
        this.advertInfo.setData(this.adData);
        this.advertInfo.setEvtType("adShow");
        ClientToJSHandler.adEventToWeb(this.helper.mWebView, this.advertInfo);
        if (SdkConfig.isDebugMode) {
            ToastHelper.showToast("onAdShow:广告显示了");
        }
    }

    @Override
    public void onReward() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", this.adId);
        params.put("ext_ad_id", this.extAdId);
        params.put("game_key", this.gameKey);
        params.put("game_name", this.gameName);
        if (!TextUtils.isEmpty(this.advertInfo.getData().getExtraData())) {
            params.put("extraData", this.advertInfo.getData().getExtraData());
        }
        EventReporter.onEvent("ad_video_reward", params);
        // Logs whether the reward callback arrived on the UI thread.
        DebugLog.d("fw_test2", "BaseUtils.isUiThread():" + AppUtils2.isUiThread());
        DebugLog.d("fw_test2", "onReward");
        this.adData.setAdInsideId(this.adId);
        this.adData.setAdType("RewardedAd");
        this.advertInfo.setData(this.adData);
        this.advertInfo.setEvtType("adReward");
        ClientToJSHandler.adEventToWeb(this.helper.mWebView, this.advertInfo);
        if (SdkConfig.isDebugMode) {
            // The reward toast is not shown at once but posted with a 1000 ms delay on the handler
            // from AppUtils2; DelayedRewardToast shows it.
            AppUtils2.getHandler().postDelayed(new DelayedRewardToast(this), 1000L);
        }
    }

    @Override
    public void onVideoComplete() {
        DebugLog.d("fw_test2", "onVideoComplete");
        this.adData.setAdInsideId(this.adId);
        this.adData.setAdType("RewardedAd");
        this.advertInfo.setData(this.adData);
        this.advertInfo.setEvtType("adVideoComplete");
        ClientToJSHandler.adEventToWeb(this.helper.mWebView, this.advertInfo);
        if (SdkConfig.isDebugMode) {
            ToastHelper.showToast("onVideoComplete:广告加载完成");
        }
    }
}
