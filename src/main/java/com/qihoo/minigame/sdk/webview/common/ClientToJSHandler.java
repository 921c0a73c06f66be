/*
 * Turns native events into JavaScript calls on a WebView page. eventToWeb and adEventToWeb each
 * have two overloads: the bean overload builds a JSON object with evtType plus only the non-empty
 * fields, and the string overload injects that text as the argument of qh.eventFromClient or
 * qh.adEventFromClient through loadUrl with a javascript: URL. onJsResume calls qh.onJsResume with
 * no argument. All methods are static and return silently when the WebView or required input is
 * missing.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.qihoo.minigame.sdk.bean.AdData;
import com.qihoo.minigame.sdk.bean.AdvertInfo;
import com.qihoo.minigame.sdk.bean.WebData;
import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;
import com.qihoo.minigame.sdk.util.DebugLog;

import org.json.JSONObject;

@Keep
public class ClientToJSHandler {

    /**
     * Lifecycle and sensor event names; TYPE_NETWORK_CHANGE is also checked in eventToWeb to
     * decide whether isConnected is sent.
     */
    public static final String TYPE_GAME_TO_FRONT = "onShow";//前台
    public static final String TYPE_GAME_TO_BACK = "onHide";//后台
    public static final String TYPE_GAME_BEFORE_EXIT = "onBeforeExit";//退出
    public static final String TYPE_DEVICE_MOTION_CHANGE = "deviceMotionChange";//重力感应数据变化
    public static final String TYPE_DEVICE_ORIENTATION_CHANGE = "deviceOrientationChange";//设备方向变换
    public static final String TYPE_NETWORK_CHANGE = "networkStatusChange";//网络状态改变

    public static final String AD_TYPE_CLICK = "adClick";//广告点击事件
    public static final String AD_TYPE_CLOSE = "adClose";//广告关闭事件
    public static final String AD_TYPE_SHOW = "adShow";//广告展示事件
    public static final String AD_TYPE_REWARD = "adReward";//广告奖励事件
    public static final String AD_TYPE_VIDEOCOMPLETE = "adVideoComplete";//广告视频播放完成
    public static final String AD_TYPE_ADSYSERROR = "adSysError";//广告系统加载失败
    public static final String AD_KIND_OF_VIDEO_ = "RewardedAd";

    public static void onJsResume(WebView webView) {
        if (webView == null) {
            return;
        }
        // A javascript: URL runs the script in the current page instead of navigating; like other
        // WebView methods it should be called on the WebView's own thread.
        webView.loadUrl("javascript:qh.onJsResume()");
    }

    /**
     * Builds the payload top-down. A null or empty evtType drops the event. actionId, errMsg and
     * errCode are added only when non-empty, and a nested data object collects the non-empty
     * WebData fields.
     */
    public static void eventToWeb(WebView webView, WebMsgCommonInfo evtCommonInfo) {
        if (webView == null || evtCommonInfo == null || TextUtils.isEmpty(evtCommonInfo.getEvtType())) {
            return;
        }
        // Stays empty if JSON building throws, so the string overload then drops the event rather
        // than calling JS with no argument.
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("evtType", evtCommonInfo.getEvtType());
            if (!TextUtils.isEmpty(evtCommonInfo.getActionId())) {
                object.put("actionId", evtCommonInfo.getActionId());
            }
            if (!TextUtils.isEmpty(evtCommonInfo.getErrMsg())) {
                object.put("errMsg", evtCommonInfo.getErrMsg());
            }
            if (!TextUtils.isEmpty(evtCommonInfo.getErrCode())) {
                object.put("errCode", evtCommonInfo.getErrCode());
            }
            if (evtCommonInfo.getData() != null) {
                WebData data = evtCommonInfo.getData();
                JSONObject dataJSONObject = new JSONObject();
                if (!TextUtils.isEmpty(data.getGameKey())) {
                    dataJSONObject.put("gameKey", data.getGameKey());
                }
                if (!TextUtils.isEmpty(data.getGameUrl())) {
                    dataJSONObject.put("gameUrl", data.getGameUrl());
                }
                if (!TextUtils.isEmpty(data.getGameName())) {
                    dataJSONObject.put("gameName", data.getGameName());
                }
                // isConnected is a boolean, so an emptiness check cannot gate it. It is sent only
                // for networkStatusChange and getNetworkStatus, so false is reported for those two
                // types and the key is left out for every other type.
                if (!TextUtils.isEmpty(evtCommonInfo.getEvtType()) && (evtCommonInfo.getEvtType().equals(TYPE_NETWORK_CHANGE) || evtCommonInfo.getEvtType().equals("getNetworkStatus"))) {
                    dataJSONObject.put("isConnected", data.isConnected());
                }
                if (!TextUtils.isEmpty(data.getNetworkType())) {
                    dataJSONObject.put("networkType", data.getNetworkType());
                }
                if (!TextUtils.isEmpty(data.getDeviceOrientation())) {
                    dataJSONObject.put("deviceOrientation", data.getDeviceOrientation());
                }
                // Coordinates are passed as text, so they appear quoted in the JSON, e.g.
                // "x":"0.5", not as numbers.
                if (!TextUtils.isEmpty(data.getX())) {
                    dataJSONObject.put("x", data.getX());
                }
                if (!TextUtils.isEmpty(data.getY())) {
                    dataJSONObject.put("y", data.getY());
                }
                if (!TextUtils.isEmpty(data.getZ())) {
                    dataJSONObject.put("z", data.getZ());
                }
                if (!TextUtils.isEmpty(data.getKey())) {
                    dataJSONObject.put("key", data.getKey());
                }
                if (!TextUtils.isEmpty(data.getDataToSave())) {
                    dataJSONObject.put("dataToSave", data.getDataToSave());
                }
                if (!TextUtils.isEmpty(data.getDataToGet())) {
                    dataJSONObject.put("dataToGet", data.getDataToGet());
                }
                /**
                 * locationChange 参数.
                 */
                if (!TextUtils.isEmpty(data.getLatitude())) {
                    dataJSONObject.put("latitude", data.getLatitude());
                }
                if (!TextUtils.isEmpty(data.getLongitude())) {
                    dataJSONObject.put("longitude", data.getLongitude());
                }
                if (!TextUtils.isEmpty(data.getSpeed())) {
                    dataJSONObject.put("speed", data.getSpeed());
                }
                if (!TextUtils.isEmpty(data.getAccuracy())) {
                    dataJSONObject.put("accuracy", data.getAccuracy());
                }
                if (!TextUtils.isEmpty(data.getAltitude())) {
                    dataJSONObject.put("altitude", data.getAltitude());
                }
                if (!TextUtils.isEmpty(data.getVerticalAccuracy())) {
                    dataJSONObject.put("verticalAccuracy", data.getVerticalAccuracy());
                }
                if (!TextUtils.isEmpty(data.getHorizontalAccuracy())) {
                    dataJSONObject.put("horizontalAccuracy", data.getHorizontalAccuracy());
                }
                /**
                 * getClipboardData 参数.
                 */
                if (!TextUtils.isEmpty(data.getClipboardData())) {
                    dataJSONObject.put("clipboardData", data.getClipboardData());
                }
                /**
                 * startCompass 独有的参数数据
                 */
                if (!TextUtils.isEmpty(data.getInterval())) {
                    dataJSONObject.put("interval", data.getInterval());
                }
                /**
                 * setKeepScreenOn 独有的参数.
                 */
                if (!TextUtils.isEmpty(data.getKeepScreenOn())) {
                    dataJSONObject.put("keepScreenOn", data.getKeepScreenOn());
                }
                // An empty data object is left out, so the page sees no data key instead of {}.
                if (dataJSONObject.length() > 0) {
                    object.put("data", dataJSONObject);
                }
            }
            // Example: evtType networkStatusChange with isConnected true and networkType wifi
            // gives
            // {"evtType":"networkStatusChange","data":{"isConnected":true,"networkType":"wifi"}}.
            json = object.toString();
        } catch (Exception e) {
        }
        DebugLog.d("fw_json", "json:" + json);
        // Hands the built text to the string overload, which makes the actual JS call.
        ClientToJSHandler.eventToWeb(webView, json);
    }


    /**
     * The text is spliced raw into the script, so it must be a valid JavaScript expression such as
     * the JSON object built above. An empty or null string, or a null WebView, sends nothing.
     */
    public static void eventToWeb(final WebView webView, final String json) {
        if (TextUtils.isEmpty(json) || webView == null) {
            return;
        }
        webView.loadUrl("javascript:qh.eventFromClient(" + json + ")");
    }

    /**
     * Same pattern as eventToWeb but for AdvertInfo: evtType is required and the nested data holds
     * only non-empty AdData fields. Unlike eventToWeb, a build failure is logged before the empty
     * json drops the event.
     */
    public static void adEventToWeb(final WebView webView, AdvertInfo advertInfo) {
        if (webView == null || advertInfo == null || TextUtils.isEmpty(advertInfo.getEvtType())) {
            return;
        }
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("evtType", advertInfo.getEvtType());
            if (advertInfo.getData() != null) {
                AdData data = advertInfo.getData();
                JSONObject dataJSONObject = new JSONObject();
                if (!TextUtils.isEmpty(data.getAdInsideId())) {
                    dataJSONObject.put("adInsideId", data.getAdInsideId());
                }
                if (!TextUtils.isEmpty(data.getGameKey())) {
                    dataJSONObject.put("gameKey", data.getGameKey());
                }
                if (!TextUtils.isEmpty(data.getErrMsg())) {
                    dataJSONObject.put("errMsg", data.getErrMsg());
                }
                if (!TextUtils.isEmpty(data.getAdType())) {
                    dataJSONObject.put("adType", data.getAdType());
                }
                if (!TextUtils.isEmpty(data.getGameName())) {
                    dataJSONObject.put("gameName", data.getGameName());
                }

                if (dataJSONObject.length() > 0) {
                    object.put("data", dataJSONObject);
                }
            }
            json = object.toString();
        } catch (Exception e) {
            DebugLog.d("fw_test2", "e122:" + e.toString());
        }

        DebugLog.d("fw_json", "json:" + json);
        // Ends in the string overload; a failed build leaves json empty, so no call is made.
        ClientToJSHandler.adEventToWeb(webView, json);
    }


    /**
     * The adid argument is spliced in as a JavaScript expression, so callers pass a JSON object
     * literal, as the AdvertInfo overload does. Empty or null input, or a null WebView, sends
     * nothing.
     */
    public static void adEventToWeb(WebView webView, String adid) {
        if (TextUtils.isEmpty(adid) || webView == null) {
            return;
        }
        webView.loadUrl("javascript:qh.adEventFromClient(" + adid + ")");
    }


}
