/*
 * Bridges a web game's page and native device features: JSON messages from the page are parsed
 * into WebMsgCommonInfo or AdvertInfo, then dispatched on the AppUtils2 main handler to the
 * storage, location and ad routines, and replies go back through ClientToJSHandler to mWebView.
 * Other public methods answer the page directly with display, network, system, clipboard and
 * identity values. Shared state links calls: the host sets gameKey, name, extra data and start
 * timestamp through setters, getLocation leaves a pending message for onRequestPermissionsResult,
 * and showAd leaves an ads loader for onDestroy. The host must forward permission results and
 * onDestroy for these to finish.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.qihoo.minigame.sdk.GameInsideInvoke;
import com.qihoo.minigame.sdk.QihooMiniGameSdk;
import com.qihoo.minigame.sdk.manager.AdManager;
import com.qihoo.minigame.sdk.ad.AdsLoader;
import com.qihoo.minigame.sdk.bean.AdData;
import com.qihoo.minigame.sdk.bean.AdvertInfo;
import com.qihoo.minigame.sdk.bean.H5GameInfoModel;
import com.qihoo.minigame.sdk.bean.WebData;
import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;
import com.qihoo.minigame.sdk.common.DisplayInfo;
import com.qihoo.minigame.sdk.config.SdkConfig;
import com.qihoo.minigame.sdk.report.EventReporter;
import com.qihoo.minigame.sdk.listener.LogPrintListener;
import com.qihoo.minigame.sdk.util.AppUtils2;
import com.qihoo.minigame.sdk.util.ClipboardUtil;
import com.qihoo.minigame.sdk.util.DataStorageUtil;
import com.qihoo.minigame.sdk.util.DebugLog;
import com.qihoo.minigame.sdk.util.LocationUtil;
import com.qihoo.minigame.sdk.util.LogUtil;
import com.qihoo.minigame.sdk.util.NetworkUtil;
import com.qihoo.minigame.sdk.util.OperatorUtil;
import com.qihoo.minigame.sdk.util.VibratorUtil;
import com.qihoo.minigame.sdk.widget.MyDialog;
import com.qihoo.minigame.sdk.widget.ToastHelper;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class FromWebJSHandlerHelper {
    /**
     * Matched against evtType in the adEventFromWeb dispatch switch.
     */
    public static final String AD_DESTROY = "destroyAd";

    public static final String AD_SHOW = "showAd";

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so the host must
     * forward results with this code unchanged.
     */
    private static final int REQUEST_CODE_LOCATION = 1011;

    /**
     * Used only by getM2; onRequestPermissionsResult passes results for this code to the ads
     * loader but does not act on them itself.
     */
    private static final int REQUEST_CODE_READ_PHONE_STATE = 1012;

    /**
     * Both location permissions are requested together; getLocation counts a grant of either one
     * as enough to start locating.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * These evtType values are dispatched by eventFromWeb and written back into each reply so the
     * page can match the answer.
     */
    public static final String TYPE_GET_LOCATION = "getLocation";

    public static final String TYPE_GET_STORAGE = "getStorage";

    public static final String TYPE_SET_STORAGE = "setStorage";
    /**
     * Set by the host through setGameExtraData and returned as is to the page.
     */
    private String gameExtraData;
    /**
     * When non-empty, this host-set key overrides the gameKey in a storage message, so storage is
     * namespaced by the host's game and not the page's claim.
     */
    private String gameKey;
    private String gameName;

    /**
     * Holds the location request while the permission prompt runs, so onRequestPermissionsResult
     * can resume it; each getLocation overwrites it, so only the latest request is resumed.
     */
    private WebMsgCommonInfo mLocationWebMsgCommonInfo;

    /**
     * Set together with mSensorEventListener by startDeviceMotionListening and cleared together by
     * stopDeviceMotionListening.
     */
    private SensorManager mSensorManager;

    private SensorEventListener mSensorEventListener;

    /**
     * Opaque string from setStartGameTimestamp, returned unchanged by getStartupTimestamp.
     */
    private String startGameTimestamp;

    /**
     * Location, ads, orientation, screen-on, getM2 and exit all need this to be an Activity; with
     * another context they return early or do nothing.
     */
    Context mContext;

    /**
     * Target of every asynchronous reply sent through ClientToJSHandler.
     */
    WebView mWebView;

    /**
     * Optional; when null, logPrintReturnListener only writes the debug log.
     */
    LogPrintListener mLogPrintListener;

    /**
     * Holds the loader from the latest showAd, which onDestroy and onRequestPermissionsResult
     * forward to.
     */
    private AdsLoader mTorchAdsLoader;

    /**
     * Only stores references; no listener, sensor or loader is created until the matching bridge
     * call arrives.
     */
    public FromWebJSHandlerHelper(Context context, WebView mWebView, LogPrintListener mLogPrintListener) {
        this.mContext = context;
        this.mWebView = mWebView;
        this.mLogPrintListener = mLogPrintListener;
    }

    /**
     * Sends the parsed ad info straight back as an ad event, keeping its evtType of "destroyAd".
     */
    final void destroyAd(AdvertInfo msgCommonInfo) {
        ClientToJSHandler.adEventToWeb(this.mWebView, msgCommonInfo);
    }

    /**
     * With a non-Activity context the request is dropped and the page gets no reply.
     */
    final void getLocation(WebMsgCommonInfo msgCommonInfo) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        // Stored before the permission check so a later grant can resume this same message.
        this.mLocationWebMsgCommonInfo = msgCommonInfo;
        // The dialog appears only when both permissions are missing; either one granted goes
        // straight to locating.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The allow and reject handlers get this helper and the dialog, and the reject handler
            // also gets the message so it can answer the page.
            MyDialog dialog = new MyDialog(mContext);
            dialog.setMessage("需要申请定位权限，请允许");
            dialog.setLeftButton("允许", new LocationAllowListener(this, dialog));
            dialog.setRightButton("拒绝", new LocationRejectListener(this, dialog, msgCommonInfo));
            dialog.show();
            return;
        } else {
            startLocation(msgCommonInfo);
        }
    }

    /**
     * Picks the namespace for storage keys: host key "g1" with message key "g2" gives "g1"; an
     * empty host key falls back to "g2", which may itself be empty.
     */
    private String storageGameKey(WebMsgCommonInfo msgCommonInfo) {
        if (!TextUtils.isEmpty(gameKey)) {
            return gameKey;
        }
        return msgCommonInfo.getData().getGameKey();
    }

    /**
     * Validates the game key and the item key, reads the stored string, and replies once with
     * errCode "0" or "-1" and evtType getStorage.
     */
    final void getStorage(WebMsgCommonInfo msgCommonInfo) {
        try {
            String storageGameKey = storageGameKey(msgCommonInfo);
            // Each validation failure replies and returns early, so the final send below is not
            // reached twice.
            if (TextUtils.isEmpty(storageGameKey)) {
                msgCommonInfo.setErrMsg("gameKey is null");
                msgCommonInfo.setErrCode("-1");
                msgCommonInfo.setEvtType(TYPE_GET_STORAGE);
                ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
                return;
            }

            if (TextUtils.isEmpty(msgCommonInfo.getData().getKey())) {
                msgCommonInfo.setErrMsg("key is null");
                msgCommonInfo.setErrCode("-1");
                msgCommonInfo.setEvtType(TYPE_GET_STORAGE);
                ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
                return;
            }

            // Prefixing keeps games apart in one store: game key "g1" and key "score" read
            // "g1_score".
            String key = storageGameKey + "_" + msgCommonInfo.getData().getKey();
            // Reads through the SDK-wide context rather than mContext, so the store does not
            // depend on which Activity hosts the page.
            String value = DataStorageUtil.getInstance(QihooMiniGameSdk.getContext()).getAsString(key);
            // The read value travels back in the same message the page sent, in its dataToGet
            // field.
            msgCommonInfo.getData().setDataToGet(value);

            msgCommonInfo.setErrCode("0");
            msgCommonInfo.setEvtType(TYPE_GET_STORAGE);

        } catch (Throwable e) {
            msgCommonInfo.setErrMsg(e.toString());
            msgCommonInfo.setErrCode("-1");
            msgCommonInfo.setEvtType(TYPE_GET_STORAGE);
        }
        // Reached after both success and caught failure.
        ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
    }

    /**
     * Writes the value to the debug log, then posts the listener call to the main handler so it
     * runs there whatever thread the bridge call came in on.
     */
    private void logPrintReturnListener(String logValue) {
        DebugLog.d("fw_test","json:" + logValue);
        DebugLog.d("fw_test","json:" + logValue);
        if (mLogPrintListener == null) {
            return;
        }
        AppUtils2.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mLogPrintListener.print(logValue);
            }
        });
    }

    /**
     * Reports only when the message type is "cp", mapping the target and source game keys and
     * names into the report; other types report nothing.
     */
    private void openMiniGameByCpForReport(JSONObject jsonObject) {
        //上报cp行为
        String type = SafeJson.optString(jsonObject, "type");
        if ("cp".equals(type)) {
            String targetGameKey = SafeJson.optString(jsonObject, "gameKey");
            String targetGameName = SafeJson.optString(jsonObject, "gameName");
            String fromGameName = SafeJson.optString(jsonObject, "fromGameName");
            String fromGameKey = SafeJson.optString(jsonObject, "fromGameKey");
            HashMap<String, Object> extraData = new HashMap<>();
            extraData.put("targetGameKey", targetGameKey);
            extraData.put("targetGameName", targetGameName);
            extraData.put("fromGameKey", fromGameKey);
            extraData.put("fromGameName", fromGameName);
            EventReporter.report("cp_open_game", extraData);
        }
    }

    /**
     * Does nothing without an Activity; the answer comes back only if the host forwards
     * onRequestPermissionsResult.
     */
    final void requestLocationPermission() {
        if (mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * Same validation and key scheme as getStorage, plus a size limit, then writes the value and
     * replies once with evtType setStorage.
     */
    final void setStorage(WebMsgCommonInfo msgCommonInfo) {
        try {
            String storageGameKey = storageGameKey(msgCommonInfo);
            if (TextUtils.isEmpty(storageGameKey)) {
                msgCommonInfo.setErrCode("-1");
                msgCommonInfo.setErrMsg("gameKey is null");
                msgCommonInfo.setEvtType(TYPE_SET_STORAGE);
                ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
                return;
            }

            if (TextUtils.isEmpty(msgCommonInfo.getData().getKey())) {
                msgCommonInfo.setErrCode("-1");
                msgCommonInfo.setErrMsg("key is null");
                msgCommonInfo.setEvtType(TYPE_SET_STORAGE);
                ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
                return;
            }
            String dataToSave = msgCommonInfo.getData().getDataToSave();
            // The limit counts UTF-8 bytes, not characters: 400,000 characters of three bytes each
            // are 1,200,000 bytes and get rejected.
            int length = dataToSave.getBytes(Charset.forName("UTF-8")).length;
            // The limit is 1,048,576 bytes; a value of exactly that size is accepted.
            if (length > 1024*1024) {
                msgCommonInfo.setErrCode("-1");
                msgCommonInfo.setErrMsg("数据存储不支持超过1MB");
                msgCommonInfo.setEvtType(TYPE_SET_STORAGE);
                ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
                return;
            }

            // Writes under the same "gameKey_key" form that getStorage reads, so the two must stay
            // in step.
            String key = storageGameKey + "_" + msgCommonInfo.getData().getKey();

            // A false result from put is reported to the page as an IO error with errCode "-1".
            boolean isSuccess = DataStorageUtil.getInstance(QihooMiniGameSdk.getContext()).put(key, dataToSave);
            if (isSuccess) {
                msgCommonInfo.setErrCode("0");
                msgCommonInfo.setEvtType(TYPE_SET_STORAGE);
            } else {
                msgCommonInfo.setErrMsg("IO Exception");
                msgCommonInfo.setErrCode("-1");
                msgCommonInfo.setEvtType(TYPE_SET_STORAGE);
            }
        } catch (Throwable e) {
            msgCommonInfo.setErrMsg(e.toString());
            msgCommonInfo.setErrCode("-1");
            msgCommonInfo.setEvtType(TYPE_SET_STORAGE);
        }
        ClientToJSHandler.eventToWeb(this.mWebView, msgCommonInfo);
    }

    /**
     * Resolves the external ad slot for the game's inside id, reports the request, and starts
     * loading through a new AdsLoader; any config problem turns into an adSysError event instead.
     */
    final void showAd(final AdvertInfo advertInfo) {
        // Missing info or data: the request event is reported without details, a toast is shown,
        // and the page gets adSysError with the general config message.
        if (advertInfo == null || advertInfo.getData() == null) {
            EventReporter.reportEvent("client_received_ad_video_request");
            // The toast text depends on the device check in AppUtils2.
            if (AppUtils2.isXiaoduDevice()) {
                ToastHelper.showToast("小度暂不支持视频播放");
            } else {
                ToastHelper.showToast("获取服务端广告配置错误");
            }
            showAdFailed(advertInfo, false);
            return;
        }

        final AdData data = advertInfo.getData();
        final String inside_id = data.getAdInsideId();
        final String gameKey = data.getGameKey();
        DebugLog.d("fw_test2","gameKey:" + gameKey);
        DebugLog.d("fw_test2","insideId:" + inside_id);
        // The external slot id comes from AdManager by game key and inside id, with the fixed
        // argument "1".
        final String adId = AdManager.getInstance().getAdId(gameKey, inside_id, "1");
        DebugLog.d("fw_test2","adId:" + adId);
        final String gameName = data.getGameName();
        DebugLog.d("fw_test","ad gameName:" + gameName);
        
        // The report carries the inside id, game key, name and, when present, the extra data.
        HashMap<String, Object> reportData = new HashMap<>();
        reportData.put("ad_id", inside_id);
        reportData.put("game_key", gameKey);
        reportData.put("game_name", gameName);
        if (!TextUtils.isEmpty(advertInfo.getData().getExtraData())) {
            reportData.put("extraData", advertInfo.getData().getExtraData());
        }
        
        // An empty slot id means no mapping exists; showAdFailed is passed true so the page gets
        // the slot-config message.
        if (TextUtils.isEmpty(adId)) {
            reportData.put("reason", "获取服务端广告位配置错误");
            ToastHelper.showToast("获取服务端广告位配置错误");
            showAdFailed(advertInfo, true);
            return;
        }
        
        reportData.put("ext_ad_id", adId);
        // Reached only when a slot id resolved, and then includes it as ext_ad_id.
        EventReporter.report("client_received_ad_video_request", reportData);
        
        // Requires mContext to be an Activity; the cast throws with any other context.
        mTorchAdsLoader = new AdsLoader((Activity) mContext);
        // The callback gets the ids, names and info it needs to report the load outcome back to
        // the page.
        mTorchAdsLoader.loadAd(adId, new AdLoadCallback(this, inside_id, adId, gameKey, gameName, advertInfo, data));
    }

    /**
     * Builds and sends an adSysError event, filling in an empty AdvertInfo when none usable was
     * passed.
     */
    private void showAdFailed(AdvertInfo advertInfo, boolean isHasErrorConfig) {
        DebugLog.d("fw_test","广告失败");
        String configErrorMsg = "";

        // A null info or data gets a fresh object, so the fields below are set on something
        // non-null.
        if (advertInfo == null || advertInfo.getData() == null) {
            advertInfo = new AdvertInfo();
            advertInfo.setData(new AdData());
            configErrorMsg = "获取服务端广告配置错误";
        }
        AdData data = advertInfo.getData();
        // The flag overrides the earlier message: with null info and true, the page sees the
        // slot-config message.
        if (isHasErrorConfig) {
            configErrorMsg = "获取服务端广告位配置错误";
        }

        String adId = data.getAdInsideId();
        // An empty inside id is sent as "no data" so the page always gets a non-empty id.
        data.setAdInsideId(TextUtils.isEmpty(adId) ? "no data" : adId);
        data.setAdType("RewardedAd");
        data.setErrMsg(configErrorMsg);
        advertInfo.setData(data);
        advertInfo.setEvtType("adSysError");
        ClientToJSHandler.adEventToWeb(this.mWebView, advertInfo);
    }

    /**
     * The fix is returned through LocationCallback, which keeps the message to answer.
     */
    private void startLocation(WebMsgCommonInfo msgCommonInfo) {
        LocationUtil.requestLocation(mContext, new LocationCallback(this, msgCommonInfo));
    }

    /**
     * Parses on the calling thread, then posts dispatch to the main handler; only destroyAd and
     * showAd act.
     */
    public void adEventFromWeb(String json) {
        logPrintReturnListener(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String evtType = SafeJson.optString(jsonObject, "evtType");
            // Messages without evtType are dropped with no reply.
            if (TextUtils.isEmpty(evtType)) {
                return;
            }
            AdvertInfo advertInfo = new AdvertInfo();
            advertInfo.setEvtType(SafeJson.optString(jsonObject, "evtType"));
            JSONObject dataObject = SafeJson.optJsonObject(jsonObject, "data");
            AdData adData = new AdData();
            adData.setGameKey(SafeJson.optString(dataObject, "gameKey"));
            adData.setGameName(SafeJson.optString(dataObject, "gameName"));
            adData.setAdInsideId(SafeJson.optString(dataObject, "adInsideId"));
            adData.setAdType(SafeJson.optString(dataObject, "adType"));
            adData.setErrMsg(SafeJson.optString(dataObject, "errMsg"));
            adData.setExtraData(SafeJson.optString(dataObject, "extraData"));
            advertInfo.setData(adData);
            // Dispatch is posted so ad UI and loader work run on the main handler's thread.
            AppUtils2.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    switch (evtType) {
                        case AD_DESTROY:
                            destroyAd(advertInfo);
                            break;
                        case AD_SHOW:
                            showAd(advertInfo);
                            break;
                        default:
                            //do nothing
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every known data field regardless of event type, then posts dispatch for location and
     * storage events only.
     */
    public void eventFromWeb(String json) {
        logPrintReturnListener(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String evtType = SafeJson.optString(jsonObject, "evtType");
            if (TextUtils.isEmpty(evtType)) {
                return;
            }
            // Final so the posted Runnable can capture it.
            final WebMsgCommonInfo msgCommonInfo = new WebMsgCommonInfo();
            msgCommonInfo.setActionId(SafeJson.optString(jsonObject, "actionId"));
            msgCommonInfo.setErrMsg(SafeJson.optString(jsonObject, "errMsg"));
            msgCommonInfo.setEvtType(SafeJson.optString(jsonObject, "evtType"));

            JSONObject dataObject = SafeJson.optJsonObject(jsonObject, "data");
            WebData data = new WebData();
            data.setGameKey(SafeJson.optString(dataObject, "gameKey"));
            data.setGameUrl(SafeJson.optString(dataObject, "gameUrl"));
            data.setGameName(SafeJson.optString(dataObject, "gameName"));
            data.setConnected(SafeJson.optBoolean(dataObject, "isConnected"));
            data.setNetworkType(SafeJson.optString(dataObject, "networkType"));
            data.setDeviceOrientation(SafeJson.optString(dataObject, "deviceOrientation"));
            data.setX(SafeJson.optString(dataObject, "x"));
            data.setY(SafeJson.optString(dataObject, "y"));
            data.setZ(SafeJson.optString(dataObject, "z"));
            data.setKey(SafeJson.optString(dataObject, "key"));
            // Only the storage and location paths read the fields copied here; other events carry
            // them unused.
            data.setDataToSave(SafeJson.optString(dataObject, "dataToSave"));  // 存储数据
            data.setDataToGet(SafeJson.optString(dataObject, "dataToGet"));    // 获取数据
            data.setLatitude(SafeJson.optString(dataObject, "latitude"));
            data.setLongitude(SafeJson.optString(dataObject, "longitude"));
            data.setSpeed(SafeJson.optString(dataObject, "speed"));
            data.setAccuracy(SafeJson.optString(dataObject, "accuracy"));
            data.setAltitude(SafeJson.optString(dataObject, "altitude"));
            data.setVerticalAccuracy(SafeJson.optString(dataObject, "verticalAccuracy"));
            data.setHorizontalAccuracy(SafeJson.optString(dataObject, "horizontalAccuracy"));
            data.setClipboardData(SafeJson.optString(dataObject, "clipboardData"));  // 复制数据
            data.setInterval(SafeJson.optString(dataObject, "interval"));
            data.setKeepScreenOn(SafeJson.optString(dataObject, "keepScreenOn"));
            msgCommonInfo.setData(data);

            // Unknown event types fall to default and get no reply.
            AppUtils2.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    switch (evtType) {
                        case TYPE_GET_LOCATION:
                            getLocation(msgCommonInfo);
                            break;
                        case TYPE_SET_STORAGE:
                            setStorage(msgCommonInfo);
                            break;
                        case TYPE_GET_STORAGE:
                            getStorage(msgCommonInfo);
                            break;
                        default:
                            //do nothing
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the hosting Activity; with a null or non-Activity context nothing happens.
     */
    public void exitMiniGame() {
        logPrintReturnListener("exitMiniGame 无参数");
        DebugLog.d("fw_test2","是否是UI线程" + AppUtils2.isMainThread());
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Answers synchronously on the calling thread.
     */
    public String getClipboardData() {
        logPrintReturnListener("getClipboardData 无参数");
        return ClipboardUtil.getInstance(mContext).getText();
    }

    /**
     * Returns pixels as a decimal string, such as 1920 becoming "1920", or null without a context.
     */
    public String getDisplayHeight() {
        logPrintReturnListener("getDisplayHeight 无参数");
        if (mContext == null) return null;
        return mContext.getResources().getDisplayMetrics().heightPixels + "";
    }

    public String getDisplayWidth() {
        logPrintReturnListener("getDisplayWidth 无参数");
        if (mContext == null) return null;
        return mContext.getResources().getDisplayMetrics().widthPixels + "";
    }

    /**
     * Returns the value set by setGameExtraData, possibly null.
     */
    public String getGameExtraData() {
        logPrintReturnListener("getGameName 无参数");
        return gameExtraData;
    }

    public String getGameKey() {
        logPrintReturnListener("getGameKey 无参数");
        return gameKey;
    }

    public String getGameName() {
        logPrintReturnListener("getGameName 无参数");
        return gameName;
    }

    /**
     * On API 23 and up, it requests the permission only when it is missing and a rationale should
     * be shown; the value is returned at once either way.
     */
    public String getM2() {
        logPrintReturnListener("getM2 无参数");
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.READ_PHONE_STATE)) {
                /** * 申请相应的权限*/
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_READ_PHONE_STATE);
            }
        }
        return AppUtils2.getM2(mContext);
    }

    /**
     * Both fields are strings, so the page gets values such as "true" rather than JSON booleans;
     * returns null if building fails.
     */
    public String getNetworkStatus() {
        logPrintReturnListener("getNetworkStatus 无参数");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isConnected", NetworkUtil.isConnected(mContext)+"");
            jsonObject.put("networkType", NetworkUtil.getNetworkType(mContext)+"");
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStartupTimestamp() {
        logPrintReturnListener("getStartupTimestamp 无参数");
        return startGameTimestamp;
    }

    /**
     * Every value is sent as a string, with resolution as width*height such as "1080*1920";
     * returns an empty string if building fails.
     */
    public String getSystemInfo() {
        logPrintReturnListener("getSystemInfo 无参数");
        DebugLog.d("fw_test","获取m22222222:" + AppUtils2.getM2(mContext));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locationAuthorized", LocationUtil.isLocationAuthorized(mContext)+"");
            jsonObject.put("wifiEnabled", NetworkUtil.isWifiEnabled(mContext)+"");
            jsonObject.put("channel", AppUtils2.getChannel()+"");
            jsonObject.put("mobileOperator", OperatorUtil.getOperator(mContext)+"");
            jsonObject.put("channelPkgName", AppUtils2.getChannelPkgName());
            jsonObject.put("channelVer", AppUtils2.getChannelVersion());
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("osVer", Build.VERSION.RELEASE);
            jsonObject.put("resolution", DisplayInfo.getScreenWidth() + "*" + DisplayInfo.getScreenHeight());
            jsonObject.put("m2", AppUtils2.getM2(mContext));
            jsonObject.put("sdkVer", "1.0.5.1053");
            jsonObject.put("webViewVer", AppUtils2.getWebViewVersion(mContext)+"");
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isTestMode() {
        logPrintReturnListener("isTestMode 无参数");
        return SdkConfig.testMode;
    }

    /**
     * Empty lifecycle hook kept so hosts can call it.
     */
    public void onCreate() {

    }

    /**
     * Unregisters the accelerometer listener and releases the latest ads loader.
     */
    public void onDestroy() {
        stopDeviceMotionListening();

        if (mTorchAdsLoader != null) {
            mTorchAdsLoader.onDestroy();
        }
    }

    public void onPause() {

    }

    /**
     * The ads loader sees every result first, whatever the request code.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mTorchAdsLoader != null) {
            mTorchAdsLoader.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Only the location request code is handled here.
        if (requestCode == REQUEST_CODE_LOCATION) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Index 0 is the fine-location entry, given the order of LOCATION_PERMISSIONS; a
                // grant resumes the held message.
                if (mLocationWebMsgCommonInfo != null) {
                    startLocation(mLocationWebMsgCommonInfo);
                }
            } else {
                ToastHelper.showToast("权限被拒绝");
            }
        }
    }

    public void onResume() {

    }

    /**
     * Builds a game model from the JSON, opens it through GameInsideInvoke, then runs the cp
     * report.
     */
    public void openMiniGame(String json) {
        logPrintReturnListener(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String gameKey = SafeJson.optString(jsonObject, "gameKey");
            String gameUrl = SafeJson.optString(jsonObject, "gameUrl");
            String gameName = SafeJson.optString(jsonObject, "gameName");
            String gameIcon = SafeJson.optString(jsonObject, "gameIcon");
            String extraData = SafeJson.optString(jsonObject, "extraData");
            DebugLog.d("fw_test","gameName=" + gameName);
            final H5GameInfoModel h5GameInfoModel = new H5GameInfoModel();
            h5GameInfoModel.game_key = gameKey;
            h5GameInfoModel.game_name = gameName;
            h5GameInfoModel.h5_game_url = gameUrl;
            h5GameInfoModel.game_icon = gameIcon;
            h5GameInfoModel.game_ext_data = extraData;
            // The cp report runs only after openGame returns, so a failure there skips the report.
            GameInsideInvoke.openGame(mContext, h5GameInfoModel);
            //上报cp行为
            openMiniGameByCpForReport(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the URL in a toast on the main handler when it is non-empty; tab is only logged.
     */
    public void openUrl(final String url, String tab) {
        logPrintReturnListener(url + "\n" + tab);
        AppUtils2.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    ToastHelper.showToast("打开的URL：" + url);
                }
            }
        });


    }

    /**
     * Goes to the debug log and LogUtil, never to mLogPrintListener.
     */
    public void printLog(String logValue) {
        DebugLog.d("fw_test2","printLog:" + logValue);
        LogUtil.printLog(logValue);
    }

    /**
     * Returns false for empty data, a missing context or WebView, or any failure while setting.
     */
    public boolean setClipboardData(String data) {
        logPrintReturnListener(data);
        try {
            if (!TextUtils.isEmpty(data) && mContext != null && mWebView != null) {
                return ClipboardUtil.getInstance(mContext).setText(null, data);
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Expects JSON such as {"deviceOrientation":"landscape"}; bad JSON leaves the value empty and
     * the call returns false.
     */
    public boolean setDeviceOrientation(String currentOrientation) {
        logPrintReturnListener(currentOrientation);

        String info = "";
        try {
            JSONObject jsonObject = new JSONObject(currentOrientation);
            info = jsonObject.optString("deviceOrientation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only "landscape", "landscapeReverse" and "portrait" change orientation and return true;
        // other values return false.
        if (mContext instanceof Activity && !TextUtils.isEmpty(info)) {
            Activity activity = (Activity) mContext;
            if ("landscape".equals(info)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return true;
            } else if ("landscapeReverse".equals(info)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                return true;
            } else if ("portrait".equals(info)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
        }
        return false;
    }

    /**
     * Read by storageGameKey, where it wins over the key in each storage message.
     */
    public void setExtGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setExtGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameExtraData(String gameExtraData) {
        this.gameExtraData = gameExtraData;
    }

    /**
     * Returns true once the change is posted, before the window flag is set; false without an
     * Activity.
     */
    public boolean setKeepScreenOn(final boolean is_Keep) {
        logPrintReturnListener("是否打开：" + is_Keep);
        if (mContext != null && mContext instanceof Activity) {
            AppUtils2.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (is_Keep) {
                        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Stored as given and returned by getStartupTimestamp.
     */
    public void setStartGameTimestamp(String timeStamp) {
        this.startGameTimestamp = timeStamp;
    }

    /**
     * Registers SensorListener for the accelerometer at the normal rate; returns false when no
     * sensor service exists or registration fails.
     */
    @Deprecated
    public boolean startDeviceMotionListening() {
        logPrintReturnListener("开始监听设备方向--无参数");
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            return false;
        }
        mSensorEventListener = new SensorListener(this);
        return mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Always returns true; later calls do nothing once the fields are cleared.
     */
    @Deprecated
    public boolean stopDeviceMotionListening() {
        logPrintReturnListener("stopDeviceMotionListening 无参数");
        if (mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
            mSensorManager = null;
        }
        return true;
    }

    /**
     * Passes 400 to VibratorUtil; vibrateShort passes 100.
     */
    public void vibrateLong() {
        logPrintReturnListener("vibrateLong 无参数");
        if (mContext == null) return;
        VibratorUtil.vibrate(mContext, 400);
    }

    public void vibrateShort() {
        logPrintReturnListener("vibrateShort 无参数");
        if (mContext == null) return;
        VibratorUtil.vibrate(mContext, 100);
    }
}
