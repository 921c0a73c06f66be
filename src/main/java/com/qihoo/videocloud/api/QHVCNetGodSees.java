/*
 * Static facade that opens remote-device video sessions, relays signalling messages to and from
 * the native GodSees layer, and routes native events back to per-session app listeners.
 * startService picks a signalling mode, starts MQTT when that mode is 2, and registers a callback
 * proxy with GodSees.init; sessions can be created only after that. Each session id maps to a
 * SessionInfo holding its listeners. The proxy posts most events to the main thread, tagged with
 * that SessionInfo, and drops them once the entry is gone. Signalling payloads pass through
 * encryptSignallingMsg and decryptSignallingData, which use the per-device keys cached by
 * updateGodSeesVideoStreamSecurityKeys.
 */
package com.qihoo.videocloud.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.sdk.ServiceAreaConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.RC4;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.videocloud.config.CloudControlNet;
import com.qihoo.videocloud.godsees.GodSees;
import com.qihoo.videocloud.godsees.MqttManager;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimelineDay;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;
import com.qihoo.videocloud.utils.NetLogger;
import com.qihoo.videocloud.utils.QHVCToolUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.renrira.videocloud.LocalServer;
import net.renrira.videocloud.relaysign.LicenseManager;
import net.renrira.videocloud.relaysign.QHVCRelaySign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all sessions and devices in the process share one signalling mode,
 * one key cache and one callback proxy.
 */
public class QHVCNetGodSees extends QHVCNet {
    public static final String MODEL_NAME = "netsdk";
    /**
     * Same value as the 30000 ms delay used in servicesCompletionCheckTimerInit; changing it here
     * alone does not change that timer.
     */
    private static final int MQTT_CONNECT_WAIT_TIME = 30000;
    /**
     * Same value as the message what (1000) that servicesCompletionCheckTimerInit sends and
     * stopService removes.
     */
    private static final int MQTT_CONNECT_WAIT_TIMEOUT_MESSAGE = 1000;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_NONE = 0;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_RC4 = 2;
    public static final int QHVC_NET_GODSEES_DECRYPTION_RULES_XOR = 1;
    /**
     * Encryption algorithm ids written to the "algo" JSON field; encryptMsg and decryptMsg only
     * act on algo 1 (RC4), and 0 means send in the clear.
     */
    private static final int QHVC_NET_GODSEES_ENCRYPT_ALGO_NONE = 0;
    private static final int QHVC_NET_GODSEES_ENCRYPT_ALGO_RC4 = 1;
    /**
     * Result codes used in this class: 2 is returned for an empty session id or a bad image time,
     * 3 when a signalling call does not apply in the current mode, and 105 when the MQTT start
     * timer expires.
     */
    public static final int QHVC_NET_GODSEES_ERROR_CODE_FAILED = 1;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_INVALID_PARAM = 2;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_ERROR = 104;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR = 105;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_MQTT_SUBSCRIBE_ERROR = 103;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SIGNALLING_MODEL_ERROR = 3;
    public static final int QHVC_NET_GODSEES_ERROR_CODE_SUCCESS = 0;
    public static final String QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE = "QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE";
    public static final String QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT = "QHVC_NET_GODSEES_KEY_RECONNECT_MAX_COUNT";
    public static final String QHVC_NET_GODSEES_KEY_STREAM_TYPE = "QHVC_NET_GODSEES_KEY_STREAM_TYPE";
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_DIRECT_IP = 4;
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_P2P = 1;
    public static final int QHVC_NET_GODSEES_NETWORK_CONNECT_TYPE_RELAY = 2;
    public static final int QHVC_NET_GODSEES_NETWORK_MODE_LAN = 1;
    public static final int QHVC_NET_GODSEES_NETWORK_MODE_WAN = 2;
    public static final int QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_CALLBACK = 1;
    public static final int QHVC_NET_GODSEES_PLAYER_RECEIVE_DATA_MODE_FLV = 2;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_INTELLIGENT = 2;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_NORMAL = 0;
    public static final int QHVC_NET_GODSEES_RECORD_DATA_TYPE_PICTURE_CHANGE = 1;
    public static final int QHVC_NET_GODSEES_SESSION_BE_USED = 2;
    public static final int QHVC_NET_GODSEES_SESSION_NO_SUPPORT_SPY_RTC = 5;
    public static final int QHVC_NET_GODSEES_SESSION_REJECT = 3;
    public static final int QHVC_NET_GODSEES_SESSION_SUCCESS = 1;
    public static final int QHVC_NET_GODSEES_SESSION_TIMEOUT = 4;
    public static final int QHVC_NET_GODSEES_SESSION_TYPE_FILE_DOWNLOAD = 3;
    public static final int QHVC_NET_GODSEES_SESSION_TYPE_LIVE = 1;
    public static final int QHVC_NET_GODSEES_SESSION_TYPE_RECORD = 2;
    public static final int QHVC_NET_GODSEES_SESSION_UNKNOWN_RES = 50;
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_DEPUTY = 2;
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_MAIN = 1;
    public static final int QHVC_NET_GODSEES_STREAM_TYPE_THIRD = 3;
    public static final int QHVC_NET_GODSEES_TALLK_MODE_FULL_DUPLEX = 2;
    public static final int QHVC_NET_GODSEES_TALLK_MODE_HALF_DUPLEX = 1;
    private static final String TAG = "QHVCNetGodSees";
    /**
     * Outgoing signalling sink. In mode 2, internalSignalingInit sets it to MQTT; in mode 1 the
     * app sets it. onSignallingSendData returns -1 while it is null.
     */
    private static OnGodSeesSignallingSendDataListener sOnGodSeesSignallingSendDataListener;
    /**
     * Created once by startService and passed to GodSees.init; its Handler also queues posted
     * events, which stopService flushes.
     */
    static QHVCNetGodSeesCallbackProxy sQHVCNetGodSeesCallbackProxy;
    /**
     * App receivers for decrypted tracker messages whose "model" is not "netsdk"; filled only when
     * the mode is not 1.
     */
    static List<OnGodSeesSignallingReceiveDataListener> sOnGodSeesSignallingReceiveDataListeners = new ArrayList();
    /**
     * Session id to listener holder. Written by createGodSeesSession, read by every proxy
     * callback, and removed by stopGodSeesDownloadRecordFile or cleared by stopService.
     */
    static ConcurrentHashMap<String, SessionInfo> sSessionInfoMap = new ConcurrentHashMap<>();
    /**
     * Per serial number, a map with "indexs" holding an int[] and "values" holding a parallel
     * String[] of keys, filled by updateGodSeesVideoStreamSecurityKeys.
     */
    private static HashMap<String, HashMap> streamKeysCache = new HashMap<>();
    private static String kQHVCNetGodSeesStreamKeysCacheMapIndex = "indexs";
    private static String kQHVCNetGodSeesStreamKeysCacheMapValue = "values";
    /**
     * Per serial number encryption capability reported by onDeviceBaseCapacityCallBack; encryptMsg
     * uses it as the algorithm id, and no entry means no encryption.
     */
    private static HashMap<String, Integer> encryptAlgoCache = new HashMap<>();
    /**
     * JSON field names shared by the encrypt and decrypt paths; "bc" marks messages that use the
     * base-capacity key instead of the per-device key table.
     */
    private static String QHVCNET_KEY_SN = "sn";
    private static String QHVCNET_KEY_INDEX = "index";
    private static String QHVCNET_KEY_ALGO = "algo";
    private static String QHVCNET_KEY_BASE_CAPCITY = "bc";
    private static String QHVCNET_KEY_DATA = "data";
    /**
     * Signalling mode, default 3. Mode 1: the app carries messages through
     * receiveGodSeesSignallingData and its send listener. Mode 2: MQTT for devices registered in
     * connectTypeMap. Other values: tracker messages through GodSees.
     */
    static int sUseInternalSignaling = 3;
    /**
     * -1 means the app never called setGodSeesNetworkConnectType, so updateGodSeesColudControl
     * starts from a full 255 mask.
     */
    private static int settingNetworkConnectType = -1;
    /**
     * -1 means the app never set a P2P wait time, which lets cloud control supply one.
     */
    private static int settingP2PMaxWaitTime = -1;
    /**
     * Explicit per-device prefixes from setGodSeesDevicePrefix; they take priority over productId
     * and the config business id in upDateDevicePrefix.
     */
    private static Map<String, String> prefixList = new HashMap();
    private static Map<String, Integer> deviceLLSupportList = new HashMap();
    /**
     * Serial numbers registered through setGodSeesDeviceSupportSignalling. Presence gates MQTT
     * routing in mode 2, and the value is passed to GodSees.connectTpye in handShake.
     */
    static Map<String, Integer> connectTypeMap = new HashMap();
    /**
     * Set when the start outcome has been reported; the MQTT timeout handler fires onFailed only
     * while this is still false.
     */
    static boolean isGodSeesServicesCallBacked = false;
    static Handler servicesCallbackCheckHander = null;

    /**
     * Source-retention marker annotations with no members; they carry no values at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CreateGodSeesSessionOptionsKey {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface GodSeesDownloadRecordFileOptionKey {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesDecryptionRules {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesEncryptAlgoType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface QHVCNetGodSeesErrorCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesNetConnectType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesNetworkMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesPlayerReceiveDataMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesRecordDataType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesRtcSessionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesSessionType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesStreamType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface QHVCNetGodSeesTalkMode {
    }

    /**
     * Result callback for the by-productId session creation; onSuccess carries the native result,
     * which is always 0 on that path.
     */
    public interface OnCreateSessionCompletionListener<T> {
        void onFailed(int errCode, String errMsg);

        void onSuccess(T result);
    }

    public interface OnGodSeesCompletionListener {
        void onFailed(int errCode, String errMsg);

        void onSuccess();
    }

    public interface OnGodSeesDestroyListener {
        void onGodSeesDestroyListener(String sessionId);
    }

    public interface OnGodSeesDownloadRecordFileListener {
        void onRecordFileDownloadComplete(String sessionId, int errCode, QHVCNetGodSeesDownloadRecordFileStatus status);

        void onRecordFileDownloadProgress(String sessionId, QHVCNetGodSeesDownloadRecordFileStatus status);
    }

    public interface OnGodSeesErrorListener {
        void onGodSeesError(String sessionId, int errCode);
    }

    public interface OnGodSeesPullStreamSucceedListener {
        void onGodSeesPullStreamSucceed(String sessionId, int result);
    }

    public interface OnGodSeesReceiveFrameDataListener {
        void onGodSeesReceiveFrameData(String sessionId, int streamType, long timestamp, int videoWidth, long pts, long dts, int frameLen, long frameNum);
    }

    public interface OnGodSeesRecordBackgroundImageDataListener {
        void onRecordBackgroundImageData(String sessionId, int errCode, byte[] imageData, long timePointOfImage);
    }

    public interface OnGodSeesRecordFileDeleteListener {
        void onRecordFileDeleteComplete(String sessionId, int errCode);
    }

    public interface OnGodSeesRecordPauseListener {
        void onGodSeesRecordPause(String sessionId);
    }

    public interface OnGodSeesRecordPlayCompleteListener {
        void onGodSeesRecordPlayComplete(String sessionId);
    }

    public interface OnGodSeesRecordPlaybackRateListener {
        void onGodSeesRecordPlaybackRate(String sessionId, double rate);
    }

    public interface OnGodSeesRecordResumeListener {
        void onGodSeesRecordResume(String sessionId);
    }

    public interface OnGodSeesRecordTimelineByDayListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimelineDay[] timelines, int count);
    }

    public interface OnGodSeesRecordTimelineByTypeListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCGodSeesRecordTimeline[] timelines, int count);
    }

    public interface OnGodSeesRecordTimelineListener {
        void onGodSeesRecordTimeline(String sessionId, QHVCNetGodSeesRecordTimeline[] timelines);
    }

    public interface OnGodSeesRecordUpdateCurrentTimestampListener {
        void onGodSeesRecordUpdateCurrentTimestamp(String sessionId, long timestamp);
    }

    public interface OnGodSeesRtcSessionListener {
        void onGodSeesRtcSession(String sessionId, int sessionType);
    }

    public interface OnGodSeesSeekCompleteListener {
        void onGodSeesSeekComplete(String sessionId);
    }

    /**
     * Receives decrypted tracker signalling not addressed to this SDK's model; the int it returns
     * is ignored by onTrackerMessage.
     */
    public interface OnGodSeesSignallingReceiveDataListener {
        int onGodSeesSignallingReceiveData(String data);
    }

    /**
     * Sink for outgoing signalling; data has already been through encryptSignallingMsg and the int
     * result is returned to the native layer.
     */
    public interface OnGodSeesSignallingSendDataListener {
        int onGodSeesSignallingSendData(String sn, String data);
    }

    public interface OnGodSeesUserRequestDeviceStopListener {
        void onUserRequestDeviceStop(String sessionId, int reasonNo, String reasonMsg);
    }

    public interface OnGodSeesVideoStateListener {
        void onGodSeesVideoState(String sessionId, String info);
    }

    public interface OnpreVerifySignatureCompletionListener<T> {
        void onFailed(int errCode, String errMsg);

        void onSuccess(T result);
    }

    public interface onGetDeviceFileDownloadUrlListener {
        void onCompletion(int errCode, String url);
    }

    /**
     * Internal two-way result used by fetchLicence, where the Object is a
     * QHVCRelaySign.RelaySignData.
     */
    interface OnCommonListener {
        void onFailed(int errCode, String errMsg);

        void onSuccess(String message, Object data);
    }

    /**
     * Native event receiver. Each callback except frame data and signalling looks up the session's
     * SessionInfo when it runs on the main thread and calls the matching listener only if both
     * exist.
     */
    static class QHVCNetGodSeesCallbackProxy implements GodSees.EventCallback {
        /**
         * Main-looper Handler. Every posted event uses its SessionInfo as the token, so replacing
         * or stopping a session can purge its queued events in one call.
         */
        private Handler mHandler;

        /**
         * The null check always passes in a fresh instance; the Handler is bound to the main
         * looper whatever thread constructs the proxy.
         */
        public QHVCNetGodSeesCallbackProxy() {
            if (this.mHandler == null) {
                this.mHandler = new Handler(Looper.getMainLooper());
            }
        }

        @Override
        public void onFrameDataCallback(String sessionId, int streamType, long timestamp, int videoWidth, long pts, long dts, int frameLen, long frameNum) {
            // Frame data is delivered at once on the calling native thread, not posted. The class
            // lock keeps it from racing listener replacement in setOnGodSeesFrameDataListener or
            // stopService.
            synchronized (QHVCNetGodSees.class) {
                if (sessionId != null) {
                    SessionInfo sessionInfo = QHVCNetGodSees.sSessionInfoMap.get(sessionId);
                    if (sessionInfo != null && sessionInfo.frameDataListener != null) {
                        sessionInfo.frameDataListener.onGodSeesReceiveFrameData(sessionId, streamType, timestamp, videoWidth, pts, dts, frameLen, frameNum);
                    }
                }
            }
        }

        @Override
        public void onVerifyToken(final String sessionId, final int result) {
            NetLogger.i(QHVCNetGodSees.TAG, "live token onVerifyToken sessionId = " + sessionId + ", result = " + result);
            // Empty ids are dropped. post also drops the event when the session has no
            // SessionInfo, because the token is then null.
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The map is read again when the runnable runs, so a session removed after
                        // posting gets no callback even though its runnable is still queued.
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).verifyTokenListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).verifyTokenListener.onGodSeesPullStreamSucceed(sessionId, result);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordTimeline(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordTimeline sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordTimelineListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordTimelineListener.onGodSeesRecordTimeline(sessionId, timelines);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordMultiTypeTimeline(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelines) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordMultiTypeTimeline sessionId = " + sessionId + " timeline count = " + (timelines != null ? timelines.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordTimelineByTypeListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordTimelineByTypeListener.onGodSeesRecordTimeline(sessionId, timelines, timelines == null ? 0 : timelines.length);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordMultiTypeDay(final String sessionId, final QHVCNetGodSeesRecordTimeline[] timelinesDay) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordMultiTypeDay sessionId = " + sessionId + " timeline count = " + (timelinesDay != null ? timelinesDay.length : 0));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordTimelineByDayListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordTimelineByDayListener.onGodSeesRecordTimeline(sessionId, (QHVCGodSeesRecordTimelineDay[]) timelinesDay, timelinesDay == null ? 0 : timelinesDay.length);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordUpdateCurrentTimestamp(final String sessionId, final long paramNumber) {
            NetLogger.v(QHVCNetGodSees.TAG, "onRecordUpdateCurrentTimestamp sessionId = " + sessionId + ", param1 = " + paramNumber);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordUpdateCurrentTimestampListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordUpdateCurrentTimestampListener.onGodSeesRecordUpdateCurrentTimestamp(sessionId, paramNumber);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onSeekComplete(final String sessionId) {
            NetLogger.i(QHVCNetGodSees.TAG, "onSeekComplete sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).seekCompleteListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).seekCompleteListener.onGodSeesSeekComplete(sessionId);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordPlaybackRate(final String sessionId, final double rate) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordPlaybackRate sessionId = " + sessionId + " speed = " + rate);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordPlaybackRateListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordPlaybackRateListener.onGodSeesRecordPlaybackRate(sessionId, rate);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordPlayComplete(final String sessionId) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordPlayComplete sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordPlayCompleteListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordPlayCompleteListener.onGodSeesRecordPlayComplete(sessionId);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onVideoState(final String sessionId, final String stateJson) {
            NetLogger.d(QHVCNetGodSees.TAG, "onVideoState sessionId = " + sessionId + ", info = " + stateJson);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).videoStateListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).videoStateListener.onGodSeesVideoState(sessionId, stateJson);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onError(final String sessionId, final int errorCode) {
            NetLogger.e(QHVCNetGodSees.TAG, "onError sessionId = " + sessionId + ", errCode = " + errorCode);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).errorListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).errorListener.onGodSeesError(sessionId, errorCode);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordPause(final String sessionId) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordPause sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordPauseRespondListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordPauseRespondListener.onGodSeesRecordPause(sessionId);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordResume(final String sessionId) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordResume sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordResumeRespondListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordResumeRespondListener.onGodSeesRecordResume(sessionId);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRtcSession(final String sessionId, final int type) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRtcSession sessionId = " + sessionId + ", sessionType = " + type);
            // The stat is sent before the empty-id check, so it is reported even for events that
            // are not delivered to a listener.
            dotRtcStatus(sessionId, type);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).rtcSessionListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).rtcSessionListener.onGodSeesRtcSession(sessionId, type);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onUserRequestDeviceStop(final String sessionId, final int reasonNo, final String reasonMsg) {
            NetLogger.i(QHVCNetGodSees.TAG, "onUserRequestDeviceStop sessionId = " + sessionId + ", reasonNo = " + reasonNo + " reasonMsg=" + reasonMsg);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).userRequestDeviceStopListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).userRequestDeviceStopListener.onUserRequestDeviceStop(sessionId, reasonNo, reasonMsg);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordBackgroundImage(final String sessionId, final int errCode, final byte[] backgroundImageData, final long timePointOfImage) {
            NetLogger.i(QHVCNetGodSees.TAG, "onRecordBackgroundImage sessionId = " + sessionId + " errCode = " + errCode + ",timePointOfImage:" + timePointOfImage + ",datasize: " + (backgroundImageData == null ? 0 : backgroundImageData.length));
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordBackgroundImageDataListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordBackgroundImageDataListener.onRecordBackgroundImageData(sessionId, errCode, backgroundImageData, timePointOfImage);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordFileDownloadComplete(final String sessionId, final int errCode, final QHVCNetGodSeesDownloadRecordFileStatus recordFileStatus) {
            // recordFileStatus.toString() is called on the native thread before any null handling.
            NetLogger.i(QHVCNetGodSees.TAG, "QHVCNetGodSees onRecordFileDownloadComplete sessionId = " + sessionId + " errCode = " + errCode + ",recordFileStatus:" + recordFileStatus.toString());
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).downloadRecordFileListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).downloadRecordFileListener.onRecordFileDownloadComplete(sessionId, errCode, recordFileStatus);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordFileDownloadProgress(final String sessionId, final QHVCNetGodSeesDownloadRecordFileStatus recordFileStatus) {
            NetLogger.i(QHVCNetGodSees.TAG, "QHVCNetGodSees onRecordFileDownloadProgress sessionId = " + sessionId + ",recordFileStatus:" + recordFileStatus.toString());
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).downloadRecordFileListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).downloadRecordFileListener.onRecordFileDownloadProgress(sessionId, recordFileStatus);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onRecordDelete(final String sessionId, final int errCode) {
            NetLogger.i(QHVCNetGodSees.TAG, "QHVCNetGodSees onRecordDelete sessionId = " + sessionId + " errCode = " + errCode);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordDeleteListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).recordDeleteListener.onRecordFileDeleteComplete(sessionId, errCode);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onSessionDestroy(final String sessionId) {
            NetLogger.i(QHVCNetGodSees.TAG, "onSessionDestroy sessionId = " + sessionId);
            if (!TextUtils.isEmpty(sessionId)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (QHVCNetGodSees.sSessionInfoMap.get(sessionId) != null && ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).godSeesDestroyListener != null) {
                            ((SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(sessionId)).godSeesDestroyListener.onGodSeesDestroyListener(sessionId);
                        }
                    }
                }, QHVCNetGodSees.sSessionInfoMap.get(sessionId));
            }
        }

        @Override
        public void onTrackerMessage(String from_id, String msg) {
            // Tracker messages arrive as encrypted JSON. They are decrypted and then either fed
            // back into GodSees or handed to the app receivers, depending on "model".
            synchronized (QHVCNetGodSees.class) {
                NetLogger.i(QHVCNetGodSees.TAG, "onTrackerMessage from_id = " + from_id + ",data:" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        NetLogger.d(QHVCNetGodSees.TAG, "onMessageArrived: gsdbg streamSecurity track：" + msg);
                        String dcryptMsg = QHVCNetGodSees.decryptSignallingData(msg);
                        // Equal to MODEL_NAME. A message without a "model" field throws
                        // JSONException, so it is logged and reaches no one.
                        if (TextUtils.equals(new JSONObject(dcryptMsg).getString("model"), "netsdk")) {
                            GodSees.receiveSignalingMessages(dcryptMsg);
                        } else {
                            // The list is walked under the class lock, which
                            // add/removeOnGodSeesSignallingReceiveDataListener also take, so it
                            // cannot change during the loop.
                            Iterator<OnGodSeesSignallingReceiveDataListener> it = QHVCNetGodSees.sOnGodSeesSignallingReceiveDataListeners.iterator();
                            while (it.hasNext()) {
                                OnGodSeesSignallingReceiveDataListener listener = it.next();
                                NetLogger.i(QHVCNetGodSees.TAG, "track on message receive. call listener: " + listener);
                                listener.onGodSeesSignallingReceiveData(dcryptMsg);
                            }
                        }
                    } catch (JSONException e) {
                        NetLogger.e(QHVCNetGodSees.TAG, "mqtt on message receive. ex: " + e.getMessage());
                    } catch (Throwable e2) {
                        NetLogger.e(QHVCNetGodSees.TAG, "mqtt on message receive. throwable: " + e2.getMessage());
                    }
                }
            }
        }

        @Override
        public int onSignallingSendData(String sn, String msg) {
            // Native code asks to send signalling to device sn. The message is encrypted first,
            // and the sink's result is returned; -1 means no sink is installed.
            synchronized (QHVCNetGodSees.class) {
                int ret = -1;
                if (QHVCNetGodSees.sOnGodSeesSignallingSendDataListener != null) {
                    NetLogger.e(QHVCNetGodSees.TAG, "onSignallingSendData destId = " + sn + ", data = " + msg);
                    String encryMsg = QHVCNetGodSees.encryptSignallingMsg(msg);
                    ret = QHVCNetGodSees.sOnGodSeesSignallingSendDataListener.onGodSeesSignallingSendData(sn, encryMsg);
                }
                return ret;
            }
        }

        @Override
        public void onDeviceBaseCapacityCallBack(String sn, int capacity) {
            NetLogger.i(QHVCNetGodSees.TAG, "onDeviceBaseCapacityCallBack 加密能力回调 sessionId = " + sn + ", capacity = " + capacity);
            if (!TextUtils.isEmpty(sn)) {
                // A later callback for the same sn replaces the earlier value; encryptMsg reads
                // this as the algorithm id.
                QHVCNetGodSees.encryptAlgoCache.put(sn, Integer.valueOf(capacity));
            }
        }

        /**
         * Sends the RTC session result as a common stat keyed by the configured GodSees bsid. It
         * does nothing when the bsid is empty and only warns when the SDK config is missing.
         */
        private void dotRtcStatus(String sessionId, int result) {
            QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
            if (config != null) {
                String sessionBSID = config.getGodSeesBsid();
                if (!TextUtils.isEmpty(sessionBSID)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("rtcstatus", String.valueOf(result));
                    Stats.notifyCommonStat(sessionId, sessionBSID, 4102, 0, params);
                    return;
                }
                return;
            }
            NetLogger.w(QHVCNetGodSees.TAG, "dotRtcStatus failed, QHVCSdkConfig is NUll.");
        }

        /**
         * Requires a handler, a runnable and a non-null token. postAtTime with the current uptime
         * queues the runnable at once while tagging it with the token, which plain post cannot do.
         */
        public void post(Runnable runnable, Object token) {
            Handler handler = this.mHandler;
            if (handler != null && runnable != null && token != null) {
                handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
            }
        }

        /**
         * Android removes every pending callback and message when the token is null; stopService
         * relies on that to flush the whole queue.
         */
        public void removeRunnableByToken(Object token) {
            Handler handler = this.mHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(token);
            }
        }
    }

    /**
     * Turns null or empty into "" so GodSees.coreOnAppStart never gets a null string.
     */
    private static synchronized String checkParam(String param) {
        String str;
        synchronized (QHVCNetGodSees.class) {
            str = TextUtils.isEmpty(param) ? "" : param;
        }
        return str;
    }

    public static int coreOnAppStart(String pkg, String platform, String version, String os, String machineId, String model, String controlUrl, Map<String, Object> options) {
        return GodSees.coreOnAppStart(pkg, platform, version, os, machineId, model, controlUrl, options);
    }

    @CheckResult
    static synchronized int createGodSeesSession(@NonNull String sessionId, @NonNull String businessId, @NonNull String domainName, @NonNull String appUid, @NonNull String sn, int channelNo, String secret, int type, int sessionType, Map<String, Object> options) {
        int ret;
        synchronized (QHVCNetGodSees.class) {
            updateGodSeesColudControl();
            networkCheck();
            ret = GodSees.createSession(sessionId, businessId, domainName, appUid, sn, channelNo, secret, type, sessionType, options);
            if (ret == 0) {
                handShake(sn);
                NetLogger.v(TAG, "create listener manager object. sessionId = " + sessionId);
                // A reused session id first drops its old SessionInfo and that holder's queued
                // events, so stale callbacks cannot reach the new session's listeners.
                SessionInfo removeInfo = sSessionInfoMap.remove(sessionId);
                if (!(removeInfo == null || sQHVCNetGodSeesCallbackProxy == null)) {
                    sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(removeInfo);
                }
                SessionInfo info = new SessionInfo();
                info.sn = sn;
                sSessionInfoMap.put(sessionId, info);
                NetLogger.i(TAG, "===createGodSeesSession sUseInternalSignaling=" + sUseInternalSignaling);
                // MQTT subscription happens only in mode 2 and only for devices registered through
                // setGodSeesDeviceSupportSignalling.
                if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn)) {
                    NetLogger.i(TAG, "connectTypeMap.containsKey(serialNumber)=" + connectTypeMap.containsKey(sn));
                    MqttManager.requestSignAndSubcribeTopic(sBusinessId, sn);
                }
            }
        }
        return ret;
    }

    @CheckResult
    public static synchronized int createGodSeesSession(@NonNull String sessionId, @NonNull String businessId, @NonNull String domainName, @NonNull String appUid, @NonNull String sn, int channelNo, String secret, int type, Map<String, Object> options) {
        int createGodSeesSession;
        synchronized (QHVCNetGodSees.class) {
            upDateDevicePrefix(sn, "");
            createGodSeesSession = createGodSeesSession(sessionId, businessId, domainName, appUid, sn, channelNo, secret, type, 0, options);
        }
        return createGodSeesSession;
    }

    /**
     * Uses the cached license when one exists; otherwise it fetches a relay sign first. Either way
     * the session is created with the machine id, the license's sname as domain and its sign as
     * secret, and session type 1. The listener gets onSuccess(0) or onFailed(ret, "").
     */
    public static void createGodSeesSessionByProductId(@NonNull final String productId, long timestamp, int signType, @NonNull String signature, @NonNull final String sessionId, @NonNull final String appUid, @NonNull final String sn, final int channelNo, final int type, final Map<String, Object> options, @NonNull final OnCreateSessionCompletionListener<Integer> listener) {
        NetLogger.i(TAG, "QHVCNetGodSees createGodSeesSessionByProductId productId:" + productId + ",authTime: " + timestamp + ", randomNum: " + signType + ", productSign: " + signature + ",sessionId:" + sessionId + ",userId:" + appUid + ",serialNumber: " + sn + ", deviceChannelNumber：" + channelNo + ",sessionType:" + type + ",options: " + (options == null ? "null" : options.toString()));
        upDateDevicePrefix(sn, productId);
        QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(timestamp, signType, signature, sn, productId);
        if (mRelaySignData == null) {
            godSeesGetRelaySign(productId, timestamp, signType, signature, sn, new OnpreVerifySignatureCompletionListener() {
                @Override
                public void onSuccess(Object relaySignData) {
                    NetLogger.i(QHVCNetGodSees.TAG, "QHVCNetGodSees，mRelaySignData == null createGodSeesSessionByProductId  onSuccess");
                    // On this fetched path godSeesGetRelaySign has already run startSpeedTest
                    // once, and it runs again below when creation succeeds.
                    int ret = QHVCNetGodSees.createGodSeesSession(sessionId, QHVCSdk.getInstance().getConfig().getMachineId(), ((QHVCRelaySign.RelaySignData) relaySignData).getSname(), appUid, sn, channelNo, ((QHVCRelaySign.RelaySignData) relaySignData).getSign(), type, 1, options);
                    if (ret == 0) {
                        QHVCNetGodSees.startSpeedTest(productId, sn, ((QHVCRelaySign.RelaySignData) relaySignData).getSname(), ((QHVCRelaySign.RelaySignData) relaySignData).getSign());
                    }
                    if (listener != null) {
                        if (ret == 0) {
                            listener.onSuccess(Integer.valueOf(ret));
                        } else {
                            listener.onFailed(ret, "");
                        }
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (listener != null) {
                        listener.onFailed(errCode, errMsg);
                    }
                }
            });
            return;
        }
        int ret = createGodSeesSession(sessionId, QHVCSdk.getInstance().getConfig().getMachineId(), mRelaySignData.getSname(), appUid, sn, channelNo, mRelaySignData.getSign(), type, 1, options);
        NetLogger.i(TAG, "QHVCNetGodSees createGodSeesSessionByProductId，mRelaySignData！=null,createGodSeesSessionByProductId  onSuccess:  ret:" + ret);
        if (listener != null) {
            if (ret == 0) {
                listener.onSuccess(Integer.valueOf(ret));
            } else {
                listener.onFailed(ret, "");
            }
        }
    }

    /**
     * Thin pass-through. dataAddr is a native memory address, so the caller owns that buffer for
     * the length of the call.
     */
    public static long decryptGodSeesMediaDataWithSecretKey(int decode_rules, String encode_key, long dataAddr, long dataLen) {
        return GodSees.decryptMediaData(decode_rules, encode_key, dataAddr, dataLen);
    }

    /**
     * Reverses encryptMsg. The key is looked up by the "index" the sender wrote. The JSON is
     * changed in place and returned. It is returned as-is when fields are missing, index or algo
     * is 0, the key is not cached, or algo is not 1.
     */
    private static JSONObject decryptMsg(JSONObject introducerJson) {
        if (introducerJson == null) {
            return null;
        }
        String sn = introducerJson.optString(QHVCNET_KEY_SN);
        int index = introducerJson.optInt(QHVCNET_KEY_INDEX);
        Integer algo = Integer.valueOf(introducerJson.optInt(QHVCNET_KEY_ALGO));
        String data = introducerJson.optString(QHVCNET_KEY_DATA);
        if (TextUtils.isEmpty(sn) || index == 0 || algo == null || algo.intValue() == 0 || data == null) {
            NetLogger.d("gsdbg", "streamSecurity (decrypt) 无需解密 sn=" + sn + ",index=" + index + ",algo=" + algo);
        } else {
            String key = getEncryptKey(sn, index);
            if (key == null) {
                return introducerJson;
            }
            String resultStr = null;
            NetLogger.d("gsdbg", "streamSecurity (decrypt) 开始解码解密 algo=" + algo + ",keyIdx=" + index + ",key=***");
            if (algo.intValue() == 1) {
                // Base64 flag 2 is NO_WRAP, which matches the flag encryptMsg uses when encoding.
                resultStr = RC4.decry_RC4(Base64.decode(data, 2), key);
                try {
                    introducerJson.put(QHVCNET_KEY_DATA, resultStr);
                    NetLogger.d(TAG, "streamSecurity: 解密完成 解密后的数据:" + resultStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return introducerJson;
    }

    /**
     * Entry point for every incoming signalling string. Non-JSON text, messages without sn, and
     * "bc" values other than "2" are returned unchanged. An empty "bc" goes to the per-device key
     * table, and "bc" of "2" uses the shared base-capacity key from GodSees.
     */
    static String decryptSignallingData(String data) {
        String decryptData = null;
        JSONObject introducerJson = QHVCToolUtils.stringConvertToJSONObject(data);
        if (introducerJson == null) {
            return data;
        }
        String sn = introducerJson.optString(QHVCNET_KEY_SN);
        String baseCapacity = introducerJson.optString(QHVCNET_KEY_BASE_CAPCITY);
        String dataValue = introducerJson.optString(QHVCNET_KEY_DATA);
        if (TextUtils.isEmpty(sn) || dataValue == null) {
            return data;
        }
        if (TextUtils.isEmpty(baseCapacity)) {
            NetLogger.d(TAG, "streamSecurity: 基础能力为空，走原解密流程");
            // decryptMsg can return the same object unchanged, so this can re-serialise JSON that
            // was never encrypted.
            return QHVCToolUtils.jsonObjectConvertToString(decryptMsg(introducerJson));
        } else if (!baseCapacity.equals("2")) {
            return data;
        } else {
            NetLogger.d(TAG, "streamSecurity: 基础能力为2 走baseCapcity解密");
            decryptData = RC4.decry_RC4(Base64.decode(dataValue, 2), GodSees.getBaseCapcityKey());
            try {
                introducerJson.put(QHVCNET_KEY_DATA, decryptData);
                return QHVCToolUtils.jsonObjectConvertToString(introducerJson);
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
        }
    }

    /**
     * The native delete starts before the listener is stored. The result still reaches the
     * listener, because onRecordDelete posts to the main thread and reads the map only when the
     * runnable runs.
     */
    public static int deleteGodSeesRecordFile(@NonNull String sessionId, @NonNull QHVCGodSeesRecordTimeline[] timeLines, OnGodSeesRecordFileDeleteListener listener) {
        NetLogger.v(TAG, "deleteGodSeesRecordFile sessionId = " + sessionId + ", listener = " + listener);
        int ret = GodSees.recordFileDelete(sessionId, timeLines);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordDeleteListener = listener;
            }
        }
        return ret;
    }

    /**
     * Returns 2 (invalid param) for an empty id. The SessionInfo is kept, so the native
     * onSessionDestroy callback can still find the destroy listener.
     */
    public static synchronized int destroyGodSeesSession(@NonNull String sessionId) {
        int destroySession;
        synchronized (QHVCNetGodSees.class) {
            NetLogger.v(TAG, "destory listener manager object. sessionId = " + sessionId);
            destroySession = TextUtils.isEmpty(sessionId) ? 2 : GodSees.destroySession(sessionId);
        }
        return destroySession;
    }

    public static int enableGodSeesMonitorVideoState(boolean enable) {
        return GodSees.setMonitorVideoState(enable);
    }

    /**
     * Encrypts the "data" field in place. "algo" and "sn" are always written. "index" is set to 0
     * when there is no usable algorithm or key, otherwise to the key's index, with the data
     * replaced by Base64 NO_WRAP of the RC4 bytes. Exceptions leave the object partly updated.
     */
    private static JSONObject encryptMsg(String sn, JSONObject jsonObject) {
        if (!TextUtils.isEmpty(sn) && jsonObject != null) {
            try {
                Integer algo = encryptAlgoCache.get(sn);
                // getEncryptIndex and getEncryptKey(sn) both use position length/3 of the parallel
                // arrays, so the index sent matches the key used, and decryptMsg can find that key
                // again.
                int keyIdx = getEncryptIndex(sn);
                String key = getEncryptKey(sn);
                String data = jsonObject.optString(QHVCNET_KEY_DATA);
                jsonObject.put(QHVCNET_KEY_ALGO, algo == null ? 0 : algo.intValue());
                jsonObject.put(QHVCNET_KEY_SN, sn);
                if (data == null || keyIdx == 0 || key == null || algo == null || algo.intValue() == 0) {
                    NetLogger.d("gsdbg", "streamSecurity (encrypt) 不加密 原因 ： sn=" + sn + ",algo=" + algo + ",keyIdx=" + keyIdx + ",encryptKey=" + (key == null ? "null" : "***"));
                    jsonObject.put(QHVCNET_KEY_INDEX, 0);
                    return jsonObject;
                } else {
                    byte[] resultByte = null;
                    if (algo != null && algo.intValue() == 1) {
                        resultByte = RC4.encry_RC4_byte(data, key);
                        NetLogger.d(TAG, "streamSecurity (encrypt) 加密后的数据： " + resultByte.toString());
                    }
                    if (resultByte == null) {
                        NetLogger.d("gsdbg", "streamSecurity (encrypt) 加密编码流程 结束。");
                        return jsonObject;
                    }
                    String resultStr = Base64.encodeToString(resultByte, 2);
                    NetLogger.d(TAG, "treamSecurity (encrypt) 编码后的数据： " + resultStr);
                    jsonObject.put(QHVCNET_KEY_INDEX, keyIdx);
                    jsonObject.put(QHVCNET_KEY_DATA, resultStr);
                    NetLogger.d("gsdbg", "streamSecurity (encrypt) 加密编码流程 结束。");
                    return jsonObject;
                }
            } catch (Exception e) {
                NetLogger.d("gsdbg", "streamSecurity (encrypt) 加密编码 异常 " + e.toString());
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Encryption happens only for JSON carrying an sn, no "bc" field, and a cached key table for
     * that sn; every other message goes out as the original string.
     */
    private static String encryptSignallingMsg(String data) {
        JSONObject introducerJson = QHVCToolUtils.stringConvertToJSONObject(data);
        if (introducerJson == null) {
            return data;
        }
        String sn = introducerJson.optString(QHVCNET_KEY_SN);
        String baseCapacity = introducerJson.optString(QHVCNET_KEY_BASE_CAPCITY);
        if (TextUtils.isEmpty(sn) || !TextUtils.isEmpty(baseCapacity)) {
            NetLogger.d(TAG, "streamSecurity (encrypt) 不加密加密 sn = " + sn + " ,capacity:" + baseCapacity);
            return data;
        } else if (streamKeysCache.get(sn) == null) {
            NetLogger.d(TAG, "streamSecurity (encrypt) 不加密 秘钥缓存为空");
            return data;
        } else {
            String str = QHVCToolUtils.jsonObjectConvertToString(encryptMsg(sn, introducerJson));
            return str;
        }
    }

    /**
     * Ignored in mode 1, where signalling goes through receiveGodSeesSignallingData instead.
     * Adding the same listener twice has no effect.
     */
    public static synchronized void addOnGodSeesSignallingReceiveDataListener(OnGodSeesSignallingReceiveDataListener listener) {
        synchronized (QHVCNetGodSees.class) {
            NetLogger.v(TAG, "[use internal signaling] addOnGodSeesSignallingReceiveDataListener listener = " + listener + " UseInternalSignaling= " + sUseInternalSignaling);
            if (sUseInternalSignaling != 1 && !sOnGodSeesSignallingReceiveDataListeners.contains(listener)) {
                sOnGodSeesSignallingReceiveDataListeners.add(listener);
            }
        }
    }

    public static int extendDeviceIdSwitch(int version) {
        return GodSees.extendDeviceIdSwitch(version);
    }

    /**
     * Gives the listener a RelaySignData from the license cache, or fetches one through
     * godSeesGetRelaySign when the cache has none. Fetch errors are passed on unchanged.
     */
    private static void fetchLicence(String productId, long timestamp, int signType, String signature, String sn, final OnCommonListener listener) {
        QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(timestamp, signType, signature, sn, productId);
        if (mRelaySignData == null) {
            godSeesGetRelaySign(productId, timestamp, signType, signature, sn, new OnpreVerifySignatureCompletionListener() {
                @Override
                public void onSuccess(Object relaySignData) {
                    if (listener != null) {
                        listener.onSuccess("", (QHVCRelaySign.RelaySignData) relaySignData);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (listener != null) {
                        listener.onFailed(errCode, errMsg);
                    }
                }
            });
        } else if (listener != null) {
            listener.onSuccess("", mRelaySignData);
        }
    }

    @CheckResult
    static int getDeviceFileDownloadUrlWithFileKey(String fileKey, String clientId, String appId, final String userId, final String sn, String businessSign, String userToken, long rangeStart, long rangeEnd, int signRule, int sessionType, final onGetDeviceFileDownloadUrlListener listener) {
        NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey, fileKey: " + fileKey + ", clientId: " + clientId + ", appId: " + appId + ", userId: " + userId + ", serialNumber:" + sn + ", businessSign： " + businessSign + ",token: " + (userToken == null ? "null" : "***") + ", rangeStart : " + rangeStart + ", rangeEnd: " + rangeEnd + "signRule:" + signRule + ", downloadUrlListener: " + listener);
        updateGodSeesColudControl();
        final String url = GodSees.getDeviceFileDownloadUrl(fileKey, clientId, appId, userId, sn, businessSign, userToken, rangeStart, rangeEnd, signRule, sessionType);
        if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn)) {
            MqttManager.preRequestSignAndSubcribeTopic(sBusinessId, sn, new MqttManager.OnMqttCompletionListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onCompletion(0, url);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (listener != null) {
                        listener.onCompletion(errCode, null);
                    }
                }
            });
        } else {
            NetLogger.v(TAG, "QHVCNetGodSeesgetDeviceFileDownloadUrlWithFileKey onCompletion and sUseInternalSignaling:" + sUseInternalSignaling + "url: " + url);
            // Outside the MQTT path the device is handshaken before the URL is reported, so the
            // connection can start early.
            handShake(sn);
            if (listener != null) {
                listener.onCompletion(0, url);
            }
        }
        return 0;
    }

    @CheckResult
    public static int getDeviceFileDownloadUrlWithFileKey(String fileKey, String clientId, String appId, final String userId, final String sn, String businessSign, String userToken, long rangeStart, long rangeEnd, int sessionType, final onGetDeviceFileDownloadUrlListener listener) {
        upDateDevicePrefix(sn, "");
        getDeviceFileDownloadUrlWithFileKey(fileKey, clientId, appId, userId, sn, businessSign, userToken, rangeStart, rangeEnd, 0, sessionType, listener);
        return 0;
    }

    /**
     * Gets or fetches the license, then builds the URL with sign rule 1, the machine id as client
     * id, and the license sign as business sign. A fetch failure reports the error code with an
     * empty URL.
     */
    public static void getDeviceFileDownloadUrlWithFileKeyByProductId(@NonNull final String productId, long timestamp, int signType, @NonNull String signature, final String fileKey, @NonNull final String appId, @NonNull final String userId, @NonNull final String sn, @NonNull final String userToken, final long rangeStart, final long rangeEnd, final int sessionType, final onGetDeviceFileDownloadUrlListener listener) {
        upDateDevicePrefix(sn, productId);
        QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(timestamp, signType, signature, sn, productId);
        if (mRelaySignData == null) {
            godSeesGetRelaySign(productId, timestamp, signType, signature, sn, new OnpreVerifySignatureCompletionListener() {
                @Override
                public void onSuccess(Object relaySignData) {
                    QHVCNetGodSees.getDeviceFileDownloadUrlWithFileKey(fileKey, QHVCSdk.getInstance().getConfig().getMachineId(), appId, userId, sn, ((QHVCRelaySign.RelaySignData) relaySignData).getSign(), userToken, rangeStart, rangeEnd, 1, sessionType, listener);
                    NetLogger.i(QHVCNetGodSees.TAG, "QHVCNetGodSees，mRelaySignData == null, getDeviceFileDownloadUrlWithFileKeyByProductId  onSuccess");
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (listener != null) {
                        listener.onCompletion(errCode, "");
                    }
                }
            });
            return;
        }
        getDeviceFileDownloadUrlWithFileKey(fileKey, QHVCSdk.getInstance().getConfig().getMachineId(), appId, userId, sn, mRelaySignData.getSign(), userToken, rangeStart, rangeEnd, 1, sessionType, listener);
        NetLogger.i(TAG, "QHVCNetGodSees，mRelaySignData != null, getDeviceFileDownloadUrlWithFileKeyByProductId  onSuccess");
    }

    /**
     * Picks the index at position length/3. With indexs {5, 7, 9}, 3/3 = 1, so 7 is used. An empty
     * array or no cache entry gives 0, which encryptMsg treats as "do not encrypt".
     */
    private static int getEncryptIndex(String sn) {
        HashMap map = streamKeysCache.get(sn);
        if (map == null) {
            return 0;
        }
        int[] indexs = (int[]) map.get(kQHVCNetGodSeesStreamKeysCacheMapIndex);
        if (indexs.length == 0) {
            return 0;
        }
        return indexs[indexs.length / 3];
    }

    /**
     * Same position rule as getEncryptIndex. With keys {a, b, c} it returns b, the partner of
     * index 7.
     */
    private static String getEncryptKey(String sn) {
        HashMap map = streamKeysCache.get(sn);
        if (map == null) {
            return null;
        }
        String[] keys = (String[]) map.get(kQHVCNetGodSeesStreamKeysCacheMapValue);
        if (keys.length == 0) {
            return null;
        }
        return keys[keys.length / 3];
    }

    /**
     * Finds the position of index in the index array and returns the key at that position. With
     * indexs {5, 7, 9} and index 7, pos is 1, so keys[1] is returned. An unknown index gives null,
     * and decryptMsg then leaves the data as it is.
     */
    private static String getEncryptKey(String sn, int index) {
        HashMap map = streamKeysCache.get(sn);
        if (map == null) {
            return null;
        }
        int[] indexs = (int[]) map.get(kQHVCNetGodSeesStreamKeysCacheMapIndex);
        String[] keys = (String[]) map.get(kQHVCNetGodSeesStreamKeysCacheMapValue);
        if (indexs.length == 0 || keys.length == 0) {
            return null;
        }
        int pos = -1;
        int i = 0;
        while (true) {
            if (i >= indexs.length) {
                break;
            } else if (index == indexs[i]) {
                pos = i;
                break;
            } else {
                i++;
            }
        }
        if (pos == -1) {
            return null;
        }
        return keys[pos];
    }

    @Deprecated
    public static QHVCNetGodSeesDownloadRecordFileStatus getGodSeesDownloadRecordFileStatus(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesDownloadRecordFileStatus, sessionId: " + sessionId);
        return GodSees.getDownloadRecordFileStatus(sessionId);
    }

    @CheckResult
    public static String getGodSeesPlayUrl(@NonNull String sessionId) {
        return GodSees.getPlayUrl(sessionId);
    }

    /**
     * A time point of 0 or below is rejected with 2 (invalid param) before the native call; the
     * image arrives later through the background-image listener.
     */
    public static int getGodSeesRecordBackgroundImage(@NonNull String sessionId, long timePointOfImage) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesRecordBackgroundImage = " + sessionId + ",timePointOfImage:" + timePointOfImage);
        if (timePointOfImage <= 0) {
            return 2;
        }
        return GodSees.getRecordBackgroundImage(sessionId, timePointOfImage);
    }

    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId, int timeLineType, long limitPeriod, long startTimeMs, OnGodSeesRecordTimelineByTypeListener listener) {
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordTimelineByTypeListener = listener;
            }
        }
        return GodSees.getRecordMultiTypeTimeline(sessionId, timeLineType, limitPeriod, startTimeMs);
    }

    @Deprecated
    @CheckResult
    public static int getGodSeesRecordTimeline(@NonNull String sessionId, long startTimeMs, long endTimeMs) {
        NetLogger.i(TAG, "QHVCNetGodSees getGodSeesRecordTimeline = " + sessionId + ",startTimeMS:" + startTimeMs + ",endTimeMS: " + endTimeMs);
        return GodSees.getRecordTimeline(sessionId, startTimeMs, endTimeMs);
    }

    @CheckResult
    public static int getGodSeesRecordTimelineByDays(@NonNull String sessionId, int timeLineType, OnGodSeesRecordTimelineByDayListener listener) {
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordTimelineByDayListener = listener;
            }
        }
        // Results come back through onRecordMultiTypeDay to the by-day listener stored above.
        return GodSees.getRecordMultiTypeDay(sessionId, timeLineType);
    }

    @CheckResult
    public static int getGodSeesRecordTimelineWithType(@NonNull String sessionId, int timeLineType, long startTimeMs, long startTimeS) {
        return GodSees.getRecordTimelineWithType(sessionId, timeLineType, startTimeMs, startTimeS);
    }

    /**
     * Asks QHVCRelaySign for a relay sign tied to this machine id. On success it starts the
     * speed-test sessions and passes the listener the license read back from LicenseManager by
     * productId and sn, not the returned string.
     */
    private static void godSeesGetRelaySign(final String productId, long timestamp, int randomNum, @NonNull String productSign, @NonNull final String sn, @NonNull final OnpreVerifySignatureCompletionListener listener) {
        QHVCRelaySign.getInstance().getRelaySign(productId, QHVCSdk.getInstance().getConfig().getMachineId(), productSign, randomNum, timestamp, sn, new QHVCRelaySign.GetRelaySignCompletionListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                NetLogger.e(QHVCNetGodSees.TAG, "get relay sign error=" + errCode + ", msg=" + errMsg);
                if (listener != null) {
                    listener.onFailed(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String object) {
                NetLogger.v(QHVCNetGodSees.TAG, "Get relay sign success:" + object);
                QHVCNetGodSees.startSpeedTest(productId, sn, LicenseManager.getInstance().getLicense(productId, sn).getSname(), LicenseManager.getInstance().getLicense(productId, sn).getSign());
                if (listener != null) {
                    listener.onSuccess(LicenseManager.getInstance().getLicense(productId, sn));
                }
            }
        });
    }

    /**
     * Tells GodSees the device's registered signalling type, or 3 when
     * setGodSeesDeviceSupportSignalling was never called for it, before starting the native
     * handshake.
     */
    public static void handShake(String serialNumber) {
        if (connectTypeMap.containsKey(serialNumber)) {
            GodSees.connectTpye(serialNumber, connectTypeMap.get(serialNumber).intValue());
        } else {
            GodSees.connectTpye(serialNumber, 3);
        }
        GodSees.handShake(serialNumber);
    }

    /**
     * Mode 2 setup. Outgoing signalling is routed through encryptSignallingMsg into MQTT, and the
     * MQTT client is created and initialised with the business id; its init result is passed to
     * completionListener.
     */
    private static void internalSignalingInit(Context context, String businessId, final OnGodSeesCompletionListener completionListener) {
        sOnGodSeesSignallingSendDataListener = new OnGodSeesSignallingSendDataListener() {
            @Override
            public int onGodSeesSignallingSendData(String serialNumber, String msg) {
                String encryMsg = QHVCNetGodSees.encryptSignallingMsg(msg);
                return MqttManager.sendData(serialNumber, encryMsg);
            }
        };
        MqttManager.create();
        // MQTT logging follows the local server's log level: any level other than 0 turns it on.
        MqttManager.enableLog(LocalServer.getLogLevel() != 0);
        MqttManager.init(context, businessId, new MqttManager.OnMqttCompletionListener() {
            @Override
            public void onSuccess() {
                if (completionListener != null) {
                    completionListener.onSuccess();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (completionListener != null) {
                    completionListener.onFailed(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Thin pass-through to GodSees.mediaDataCallbackSwitch; isEnable is passed as an int, not a
     * boolean.
     */
    public static int mediaDataCallbackSwitch(String sessionId, int isEnable) {
        return GodSees.mediaDataCallbackSwitch(sessionId, isEnable);
    }

    public static int pauseGodSeesDownloadRecordFile(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees pauseGodSeesDownloadRecordFile, sessionId: " + sessionId);
        return GodSees.pauseDownloadRecordFile(sessionId);
    }

    @Deprecated
    public static int preConnectGodSeesDevice(String sn, int ConnectPriority) {
        return privatePreConnectGodSeesDevice(sn, ConnectPriority);
    }

    /**
     * Sets the device prefix and pre-connects at once, then fetches a relay sign only when no
     * license is cached. On the cached path only a log line is written and the listener receives
     * no call.
     */
    public static void preVerifySignatureByProductId(@NonNull String productId, long timestamp, int signType, @NonNull String signature, @NonNull String sn, int ConnectPriority, @NonNull OnpreVerifySignatureCompletionListener listener) {
        NetLogger.d(TAG, "QHVCNetGodSees,preVerifySignatureByProductId productId: " + productId + ", authTime: " + timestamp + ", randomNum: " + signType + ", productSign: " + signature + ", serialNumber: " + sn);
        upDateDevicePrefix(sn, productId);
        privatePreConnectGodSeesDevice(sn, ConnectPriority);
        QHVCRelaySign.RelaySignData mRelaySignData = LicenseManager.getInstance().getLicense(timestamp, signType, signature, sn, productId);
        if (mRelaySignData == null) {
            godSeesGetRelaySign(productId, timestamp, signType, signature, sn, listener);
            return;
        }
        NetLogger.i(TAG, "QHVCNetGodSees,preVerifySignatureByProductId, relaySignData exist! productId: " + productId + ", authTime: " + timestamp + ", randomNum: " + signType + ", productSign: " + signature + ", serialNumber: " + sn);
    }

    /**
     * Shared pre-connect: applies cloud control, handshakes, and in mode 2 subscribes the device's
     * MQTT topic with no completion listener. Unlike createGodSeesSession, this subscription does
     * not check connectTypeMap.
     */
    private static int privatePreConnectGodSeesDevice(String sn, int ConnectPriority) {
        updateGodSeesColudControl();
        handShake(sn);
        if (sUseInternalSignaling == 2 && !TextUtils.isEmpty(sBusinessId) && !TextUtils.isEmpty(sn)) {
            MqttManager.preRequestSignAndSubcribeTopic(sBusinessId, sn, null);
            NetLogger.d("gsdbg", "mqtt subcribeTopic:" + sn);
        }
        return GodSees.preConnect(sn, ConnectPriority);
    }

    @CheckResult
    public static int pullRemoteDeviceDataStream(@NonNull String sessionId, @Size(min = 0, max = 63) String token) {
        NetLogger.i(TAG, "QHVCNetGodSees pullRemoteDeviceDataStreamsessionId = " + sessionId + ",token:" + (token == null ? "null" : "***"));
        return GodSees.transferTokenToDevice(sessionId, token);
    }

    /**
     * Used only in mode 1, where the app delivers signalling itself; the data is decrypted before
     * GodSees sees it. Other modes return 3 (signalling mode error).
     */
    public static int receiveGodSeesSignallingData(String data) {
        NetLogger.v(TAG, "receiveGodSeesSignallingData msg = " + data + " UseInternalSignaling= " + sUseInternalSignaling);
        if (sUseInternalSignaling == 1) {
            return GodSees.receiveSignalingMessages(decryptSignallingData(data));
        }
        NetLogger.w(TAG, "do nothing. useInternalSignaling= " + sUseInternalSignaling);
        return 3;
    }

    /**
     * Ignored in mode 1, like the matching add method.
     */
    public static synchronized void removeOnGodSeesSignallingReceiveDataListener(OnGodSeesSignallingReceiveDataListener listener) {
        synchronized (QHVCNetGodSees.class) {
            NetLogger.v(TAG, "[use internal signaling] removeOnGodSeesSignallingReceiveDataListener listener = " + listener + " UseInternalSignaling= " + sUseInternalSignaling);
            if (sUseInternalSignaling != 1) {
                sOnGodSeesSignallingReceiveDataListeners.remove(listener);
            }
        }
    }

    /**
     * Routes app signalling by mode. Mode 2 with a registered device goes through MQTT, mode 1
     * returns 3, and any other case goes to GodSees tracker messaging. Both send paths encrypt
     * first.
     */
    public static synchronized int requestGodSeesSignallingSendData(String sn, String msg) {
        synchronized (QHVCNetGodSees.class) {
            NetLogger.v(TAG, "[use internal signaling] requestGodSeesSignallingSendData sn = " + sn + "data = " + msg + " UseInternalSignaling= " + sUseInternalSignaling);
            if (sUseInternalSignaling == 2 && connectTypeMap.containsKey(sn)) {
                return MqttManager.sendData(sn, encryptSignallingMsg(msg));
            } else if (sUseInternalSignaling == 1) {
                return 3;
            } else {
                return GodSees.sendTrakerMessage(sn, encryptSignallingMsg(msg));
            }
        }
    }

    public static int resumeGodSeesDowloadRecordFile(@NonNull String sessionId) {
        NetLogger.i(TAG, "QHVCNetGodSees resumeGodSeesDowloadRecordFile, sessionId: " + sessionId);
        return GodSees.resumeDownloadRecordFile(sessionId);
    }

    public static int sendAudio(String sessionId, int sampleFmt, long timeStamp, int sampleRate, long voiceData, int Channel, int Samples) {
        return GodSees.sendAudio(sessionId, sampleFmt, timeStamp, sampleRate, voiceData, Channel, Samples);
    }

    /**
     * Arms the MQTT start timeout. Any earlier pending message is removed, the reported flag is
     * cleared, and message 1000 is sent after 30 s. When it fires in mode 2 before an outcome was
     * reported, onFailed(105) is called once.
     */
    private static void servicesCompletionCheckTimerInit(final OnGodSeesCompletionListener completionListener) {
        Handler handler = servicesCallbackCheckHander;
        if (handler != null) {
            handler.removeMessages(1000);
        }
        isGodSeesServicesCallBacked = false;
        // Handler(Callback) binds to the calling thread's looper, so startService must run on a
        // thread that has one.
        servicesCallbackCheckHander = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1000 && QHVCNetGodSees.sUseInternalSignaling == 2 && !QHVCNetGodSees.isGodSeesServicesCallBacked) {
                    QHVCNetGodSees.isGodSeesServicesCallBacked = true;
                    if (completionListener != null) {
                        completionListener.onFailed(QHVCNetGodSees.QHVC_NET_GODSEES_ERROR_CODE_MQTT_CONNECT_WAIT_TIMEOUT_ERROR, "");
                    }
                }
                return false;
            }
        });
        servicesCallbackCheckHander.sendEmptyMessageDelayed(1000, 30000L);
    }

    /**
     * Refreshes the device prefix before setting the direct address, since the prefix uses
     * productId.
     */
    public static int setGodSeesDeviceNetworkAddress(@NonNull String productId, @NonNull String sn, String deviceNetAddress, int deviceNetport) {
        upDateDevicePrefix(sn, productId);
        return GodSees.setDeviceNetAddr(sn, deviceNetAddress, deviceNetport);
    }

    public static int setGodSeesDeviceNetworkMode(@NonNull String productId, @NonNull String sn, int next_login_ip_type) {
        return LicenseManager.getInstance().setGodSeesDeviceNetworkMode(productId, sn, next_login_ip_type);
    }

    /**
     * Stored only; it takes effect the next time upDateDevicePrefix runs for this device, through
     * a session, pre-connect or URL call.
     */
    public static void setGodSeesDevicePrefix(String serialNumber, String prefix) {
        Map<String, String> map = prefixList;
        if (map != null) {
            map.put(serialNumber, prefix);
        }
    }

    /**
     * Registers the device for MQTT routing in mode 2 and stores the type handShake passes to
     * GodSees. Always returns 1.
     */
    public static int setGodSeesDeviceSupportSignalling(String sn, int type) {
        connectTypeMap.put(sn, Integer.valueOf(type));
        NetLogger.i(TAG, "===setGodSeesDeviceSupportSignalling() serialNumber:" + sn + ",connectType:" + type + ",sUseInternalSignaling:" + sUseInternalSignaling);
        return 1;
    }

    /**
     * Remembered so that updateGodSeesColudControl narrows this choice with cloud values instead
     * of replacing it.
     */
    public static int setGodSeesNetworkConnectType(int connectType) {
        settingNetworkConnectType = connectType;
        return GodSees.setNetConnectType(connectType);
    }

    /**
     * Once set, this value also stops cloud control from supplying the P2P wait time.
     */
    public static int setGodSeesP2PConnectionSucceedMaxWaitTime(int time) {
        settingP2PMaxWaitTime = time;
        return GodSees.setMaxWaitP2pTime(time);
    }

    @CheckResult
    public static int setGodSeesRecordPause(@NonNull String sessionId) {
        return GodSees.recordPause(sessionId);
    }

    @CheckResult
    public static int setGodSeesRecordPlayRate(@NonNull String sessionId, double recordPlayRate) {
        return GodSees.setRecordPlaySpeed(sessionId, recordPlayRate);
    }

    @CheckResult
    public static int setGodSeesRecordResume(@NonNull String sessionId) {
        return GodSees.recordCancelPause(sessionId);
    }

    @CheckResult
    public static int setGodSeesRecordSeek(@NonNull String sessionId, long seekTimeStampMs, long recordPlaySpeed) {
        return GodSees.recordSeek(sessionId, seekTimeStampMs, recordPlaySpeed);
    }

    /**
     * Listener setters like this one only attach to sessions that already exist. Calling them
     * before createGodSeesSession succeeds does nothing, and a new creation with the same id
     * discards them.
     */
    public static void setOnGodSeesDestroyListener(String sessionId, OnGodSeesDestroyListener listener) {
        NetLogger.v(TAG, "setOnGodSeesDestroyListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.godSeesDestroyListener = listener;
            }
        }
    }

    public static void setOnGodSeesDownloadRecordFileListener(String sessionId, OnGodSeesDownloadRecordFileListener listener) {
        NetLogger.v(TAG, "setOnGodSeesDownloadRecordFileListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.downloadRecordFileListener = listener;
            }
        }
    }

    public static void setOnGodSeesErrorListener(String sessionId, OnGodSeesErrorListener listener) {
        NetLogger.v(TAG, "setOnGodSeesErrorListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.errorListener = listener;
            }
        }
    }

    /**
     * Unlike the other setters, this one takes the class lock, because onFrameDataCallback reads
     * the listener under that lock on a native thread.
     */
    public static synchronized void setOnGodSeesFrameDataListener(String sessionId, OnGodSeesReceiveFrameDataListener listener) {
        synchronized (QHVCNetGodSees.class) {
            NetLogger.v(TAG, "setOnGodSeesFrameDataListener sessionId = " + sessionId + ", listener = " + listener);
            if (!TextUtils.isEmpty(sessionId)) {
                SessionInfo info = sSessionInfoMap.get(sessionId);
                if (info != null) {
                    info.frameDataListener = listener;
                }
            }
        }
    }

    public static void setOnGodSeesPullStreamSucceedListener(String sessionId, OnGodSeesPullStreamSucceedListener listener) {
        NetLogger.v(TAG, "setOnGodSeesPullStreamSucceedListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.verifyTokenListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordBackgroundImageDataListener(String sessionId, OnGodSeesRecordBackgroundImageDataListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordBackgroundImageDataListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordBackgroundImageDataListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPauseListener(String sessionId, OnGodSeesRecordPauseListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPauseListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordPauseRespondListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPlayCompleteListener(String sessionId, OnGodSeesRecordPlayCompleteListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPlayCompleteListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordPlayCompleteListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordPlaybackRateListener(String sessionId, OnGodSeesRecordPlaybackRateListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordPlaybackRateListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordPlaybackRateListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordResumeListener(String sessionId, OnGodSeesRecordResumeListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordResumeListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordResumeRespondListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordTimelineListener(String sessionId, OnGodSeesRecordTimelineListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordTimelineListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordTimelineListener = listener;
            }
        }
    }

    public static void setOnGodSeesRecordUpdateCurrentTimestampListener(String sessionId, OnGodSeesRecordUpdateCurrentTimestampListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRecordUpdateCurrentTimestampListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.recordUpdateCurrentTimestampListener = listener;
            }
        }
    }

    public static void setOnGodSeesRtcSessionListener(String sessionId, OnGodSeesRtcSessionListener listener) {
        NetLogger.v(TAG, "setOnGodSeesRtcSessionListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.rtcSessionListener = listener;
            }
        }
    }

    public static void setOnGodSeesSeekCompleteListener(String sessionId, OnGodSeesSeekCompleteListener listener) {
        NetLogger.v(TAG, "setOnGodSeesSeekCompleteListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.seekCompleteListener = listener;
            }
        }
    }

    /**
     * Only mode 1 accepts an app sink. In mode 2 internalSignalingInit installs the MQTT sink, and
     * in other modes the call has no effect.
     */
    public static synchronized void setOnGodSeesSignallingSendDataListener(OnGodSeesSignallingSendDataListener listener) {
        synchronized (QHVCNetGodSees.class) {
            NetLogger.v(TAG, "setOnGodSeesSignallingSendDataListener listener = " + listener + " UseInternalSignaling= " + sUseInternalSignaling);
            if (sUseInternalSignaling == 1) {
                sOnGodSeesSignallingSendDataListener = listener;
            }
        }
    }

    public static void setOnGodSeesUserRequestDeviceStopListener(String sessionId, OnGodSeesUserRequestDeviceStopListener listener) {
        NetLogger.v(TAG, "setOnGodSeesUserRequestDeviceStopListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.userRequestDeviceStopListener = listener;
            }
        }
    }

    public static void setOnGodSeesVideoStateListener(String sessionId, OnGodSeesVideoStateListener listener) {
        NetLogger.v(TAG, "setOnGodSeesVideoStateListener sessionId = " + sessionId + ", listener = " + listener);
        if (!TextUtils.isEmpty(sessionId)) {
            SessionInfo info = sSessionInfoMap.get(sessionId);
            if (info != null) {
                info.videoStateListener = listener;
            }
        }
    }

    public static int setSendAudioParam(String sessionId, int sampleFormat, int sampleRate, int channels, int sampleCount) {
        return GodSees.setSendAudioParam(sessionId, sampleFormat, sampleRate, channels, sampleCount);
    }

    /**
     * Gets or fetches the license, then starts the download with its sname and sign. The
     * domainName argument is used as the user token (null becomes ""), and ConnectPriority is
     * passed as the channel number. License errors go to listener.onFailed.
     */
    public static void startGodSeesDownloadRecordFileByProductId(@NonNull final String productId, long timestamp, int signType, @NonNull String signature, @NonNull final String sessionId, @NonNull final String businessId, String domainName, @NonNull final String sn, int ConnectPriority, long startTime, long endTime, @NonNull String fileName, final Map<String, Object> options, final OnGodSeesCompletionListener listener) {
        final String deviceId = QHVCSdk.getInstance().getConfig().getMachineId();
        NetLogger.i(TAG, "QHVCNetGodSees startGodSeesDownloadRecordFileByProductId, productId: " + productId + ",authTime: " + timestamp + ",randomNum : " + signType + ",productSign:" + signature + ",sessionId:" + sessionId + ",userId:" + businessId + ",deviceId:" + deviceId + ",userToken:" + (domainName == null ? "null" : "***") + ",serialNumber:" + sn + ", deviceChannelNo: " + ConnectPriority + ",startTimeMS: " + startTime + ",endTimeMS:" + endTime + ",destMp4FileName:" + fileName + ", options: " + options + ", completionListener: " + listener);
        final String userToken = TextUtils.isEmpty(domainName) ? "" : domainName;
        upDateDevicePrefix(sn, productId);
        fetchLicence(productId, timestamp, signType, signature, sn, new OnCommonListener() {
            @Override
            public void onSuccess(String message, Object data) {
                QHVCRelaySign.RelaySignData relaySignData = (QHVCRelaySign.RelaySignData) data;
                QHVCNetGodSees.downloadFile(options, sn, sessionId, ConnectPriority, userToken, startTime, endTime, businessId, deviceId, relaySignData.getSname(), relaySignData.getSign(), fileName, listener);
            }

            @Override
            public void onFailed(int errCode, String message) {
                if (listener != null) {
                    listener.onFailed(errCode, message);
                }
            }
        });
    }

    @Deprecated
    public static synchronized boolean startLocalServer(Context context, String tracker, String deviceId, String businessId, Map<String, Object> param) {
        boolean startService;
        synchronized (QHVCNetGodSees.class) {
            startService = startService(context, tracker, deviceId, businessId, param);
        }
        return startService;
    }

    /**
     * Start order: base service, callback proxy, signalling mode from
     * "qhvc_net_param_use_internal_signaling", MQTT or immediate success, GodSees.coreOnAppStart,
     * GodSees.init, cloud control, stats switch and schedule address. Returns false only if the
     * base start fails, otherwise whether GodSees.init returned 0.
     */
    public static synchronized boolean startService(Context context, String tracker, String deviceId, String businessId, Map<String, Object> param, OnGodSeesCompletionListener completionListener) {
        boolean enableStats;
        boolean status;
        synchronized (QHVCNetGodSees.class) {
            if (!QHVCNet.startService(context, tracker, deviceId, businessId, param)) {
                return false;
            }
            if (sQHVCNetGodSeesCallbackProxy == null) {
                sQHVCNetGodSeesCallbackProxy = new QHVCNetGodSeesCallbackProxy();
            }
            if (param != null && param.containsKey("qhvc_net_param_use_internal_signaling")) {
                Object internalSignaling = param.get("qhvc_net_param_use_internal_signaling");
                if (internalSignaling != null) {
                    // The option value must be an Integer; any other type throws
                    // ClassCastException here.
                    sUseInternalSignaling = ((Integer) internalSignaling).intValue();
                    NetLogger.w(TAG, "QHVC_NetGodSeeds sUseInternalSignaling:" + sUseInternalSignaling);
                } else {
                    NetLogger.w(TAG, "QHVC_NET_PARAM_USE_INTERNAL_SIGNALING param invalid");
                }
            }
            QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
            if (config != null) {
                if (sUseInternalSignaling == 2) {
                    // The timer is armed before MQTT init, so a slow or silent MQTT start still
                    // reports 105 after 30 s.
                    servicesCompletionCheckTimerInit(completionListener);
                    internalSignalingInit(context.getApplicationContext(), businessId, completionListener);
                } else if (completionListener != null) {
                    NetLogger.i(TAG, "startService QHVCNET_CONNECT_SERVICE_TYPE_TRACKER: completionListener.onSuccess()");
                    completionListener.onSuccess();
                }
                enableStats = config.getEnableStats();
                String mModel = Build.MODEL;
                // The OS field is built as release_brand_model, for example 13_Foo_Bar.
                String mVersion = Build.VERSION.RELEASE + "_" + Build.BRAND + "_" + Build.MODEL;
                GodSees.coreOnAppStart(checkParam(businessId), "android", checkParam(config.getAppVersion()), mVersion, checkParam(deviceId), mModel, checkParam(config.getControlUrl()), param);
            } else {
                // Without an SDK config, stats stay on, coreOnAppStart is skipped, and no
                // completion is reported in modes other than 1.
                enableStats = true;
            }
            if (GodSees.init(sQHVCNetGodSeesCallbackProxy) == 0) {
                status = true;
            } else {
                status = false;
            }
            updateCC();
            GodSees.setNotifySwitch(enableStats);
            GodSees.setScheduleAddr(ServiceAreaConfig.getScheduleUrl());
            // In mode 1 the listener is called here as well. If the config branch above already
            // called onSuccess, it gets a second call.
            if (sUseInternalSignaling == 1) {
                isGodSeesServicesCallBacked = true;
                if (completionListener != null) {
                    NetLogger.i(TAG, "OnGodSeesCompletionListener onSuccess. sUseInternalSignaling: false");
                    completionListener.onSuccess();
                }
            }
            return status;
        }
    }

    /**
     * Warms up relay routes by creating two throwaway sessions, types 1 and 2, for the device,
     * then calling relayPreConnect on each one created. Ids follow shedule_N_productId_sn_millis,
     * for example "shedule_1_p1_s9_1234". Both are added to sSessionInfoMap like normal sessions.
     */
    static void startSpeedTest(String productId, String sn, String domainName, String secret) {
        if (TextUtils.isEmpty(domainName) || TextUtils.isEmpty(secret)) {
            NetLogger.e(TAG, "QHVCNetGodSees,startSpeedTest failed, serviceName or serviceSign is NULL.");
            return;
        }
        NetLogger.i(TAG, "QHVCNetGodSees,startSpeedTest productId: " + productId + ", serialNumber: " + sn + ", serviceName: " + domainName + ", serviceSign: " + secret);
        String sKScheduleSessionId1 = String.format("shedule_1_%s_%s_" + System.currentTimeMillis(), productId, sn);
        if (createGodSeesSession(sKScheduleSessionId1, QHVCSdk.getInstance().getConfig().getMachineId(), domainName, "10010", sn, 1, secret, 1, 1, null) == 0) {
            GodSees.relayPreConnect(sKScheduleSessionId1);
        }
        String sKScheduleSessionId2 = String.format("shedule_2_%s_%s_" + System.currentTimeMillis(), productId, sn);
        if (createGodSeesSession(sKScheduleSessionId2, QHVCSdk.getInstance().getConfig().getMachineId(), domainName, "10010", sn, 1, secret, 2, 1, null) == 0) {
            GodSees.relayPreConnect(sKScheduleSessionId2);
        }
    }

    /**
     * Talk control reuses sendAudio with every field 0 except the voice data slot, which carries
     * talkMode; stopTalk sends 0 there.
     */
    public static int startTalk(String sessionId, int talkMode) {
        return GodSees.sendAudio(sessionId, 0, 0, 0, talkMode, 0, 0);
    }

    /**
     * The SessionInfo is dropped after the native stop. Events already queued still run but find
     * no entry, so no further download callbacks are delivered.
     */
    public static int stopGodSeesDownloadRecordFile(@NonNull String sessionId, boolean isDeleteFile) {
        NetLogger.i(TAG, "QHVCNetGodSees stopGodSeesDownloadRecordFile, sessionId: " + sessionId + ",deleteMp4File: " + isDeleteFile);
        int ret = GodSees.stopDownloadRecordFile(sessionId, isDeleteFile);
        if (!TextUtils.isEmpty(sessionId)) {
            sSessionInfoMap.remove(sessionId);
        }
        return ret;
    }

    @Deprecated
    public static synchronized void stopLocalServer() {
        synchronized (QHVCNetGodSees.class) {
            stopService();
        }
    }

    /**
     * Teardown order: cancel the MQTT timer, close MQTT in mode 2, clear listeners and the session
     * map, drop the send sink, flush every queued main-thread event, release licenses, then stop
     * the base service and GodSees. The mode, key caches and connectTypeMap keep their values.
     */
    public static synchronized void stopService() {
        synchronized (QHVCNetGodSees.class) {
            if (servicesCallbackCheckHander != null) {
                servicesCallbackCheckHander.removeMessages(1000);
                servicesCallbackCheckHander = null;
            }
            if (sUseInternalSignaling == 2) {
                MqttManager.destory(sContext);
            }
            for (SessionInfo sessionInfo : sSessionInfoMap.values()) {
                if (sessionInfo != null) {
                    // Each holder is cleared under its own lock as well as the class lock, so
                    // other code that locks a SessionInfo never sees it half cleared.
                    synchronized (sessionInfo) {
                        sessionInfo.reset();
                    }
                }
            }
            sSessionInfoMap.clear();
            sOnGodSeesSignallingSendDataListener = null;
            if (sQHVCNetGodSeesCallbackProxy != null) {
                // A null token removes every runnable the proxy posted, whatever its session.
                sQHVCNetGodSeesCallbackProxy.removeRunnableByToken(null);
            }
            if (LicenseManager.getInstance().getLicenseList() != null) {
                LicenseManager.getInstance().destory();
            }
            QHVCNet.stopService();
            GodSees.destory();
        }
    }

    public static int stopTalk(String sessionId) {
        return GodSees.sendAudio(sessionId, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Chooses the device prefix in this order: an explicit setGodSeesDevicePrefix entry, then the
     * given id (the callers pass productId or ""), then the config business id. It always ends
     * with '/': "abc" becomes "abc/", and "abc/" stays as it is.
     */
    public static void upDateDevicePrefix(String serialNumber, String businessId) {
        NetLogger.d("---", "upDateDevicePrefix(),serialNumber:" + serialNumber);
        String prefix = "";
        if (!TextUtils.isEmpty(prefixList.get(serialNumber))) {
            prefix = prefixList.get(serialNumber);
            NetLogger.d("---", "upDateDevicePrefix(),prefixList.get(serialNumber):" + prefixList.get(serialNumber));
        } else if (!TextUtils.isEmpty(businessId)) {
            NetLogger.d("---", "prefix:" + businessId);
            if (businessId.endsWith("/")) {
                prefix = businessId;
            } else {
                prefix = businessId + "/";
            }
        } else {
            prefix = QHVCSdk.getInstance().getConfig().getBusinessId() + "/";
        }
        if (!prefix.endsWith("/")) {
            prefix = prefix + "/";
        }
        GodSees.setDevicePrefix(serialNumber, prefix);
    }

    /**
     * Passes the current cloud-control JSON and service area to GodSees.
     */
    static void updateCC() {
        GodSees.updateCC(CloudControlNet.getNetCloudCtrolJsonStr(CloudControlManager.getInstance().getConfigJson()), ServiceAreaConfig.getCurrentArea());
    }

    /**
     * Applies cloud-control network settings before connecting. The app's own P2P wait time wins
     * over the cloud value. The connect type starts as 255 or the app's setting and is masked by
     * the OR of the cloud array. With no app setting and a cloud array of {1, 2}, the result is
     * 255 & 3 = 3 and it is applied. With an app setting of 4, 4 & 3 = 0 and nothing is applied.
     */
    private static void updateGodSeesColudControl() {
        String cloudControlConfig = CloudControlNet.getNetCloudCtrolJsonStr(CloudControlManager.getInstance().getConfigJson());
        if (!TextUtils.isEmpty(cloudControlConfig)) {
            try {
                JSONObject ccJson = new JSONObject(cloudControlConfig);
                if (settingP2PMaxWaitTime == -1) {
                    int maxWaitP2pTime = ccJson.optInt("gs_p2p_max_wait_time");
                    if (maxWaitP2pTime != 0) {
                        GodSees.setMaxWaitP2pTime(maxWaitP2pTime);
                    }
                }
                int connectType = 255;
                if (settingNetworkConnectType != -1) {
                    connectType = 255 & settingNetworkConnectType;
                }
                JSONArray conTypeJsonArray = ccJson.optJSONArray("gs_network_con_type");
                int ccContype = 0;
                if (conTypeJsonArray != null && conTypeJsonArray.length() > 0) {
                    ccContype = conTypeJsonArray.getInt(0);
                    for (int i = 1; i < conTypeJsonArray.length(); i++) {
                        ccContype |= conTypeJsonArray.getInt(i);
                    }
                }
                if (ccContype != 0) {
                    connectType &= ccContype;
                }
                // 255 means nothing narrowed the mask, and 0 would allow no type, so neither is
                // sent to GodSees.
                if (connectType != 255 && connectType != 0) {
                    GodSees.setNetConnectType(connectType);
                }
            } catch (Exception e) {
                NetLogger.e("gsdbg", "updateGodSeesColudControl 解析云控异常:" + e.toString());
            }
        }
        // Runs even when the JSON is empty or fails to parse, so GodSees always gets the current
        // cloud config.
        updateCC();
    }

    /**
     * Replaces the device's key table with the caller's own arrays, not copies, so later changes
     * to them affect encryption. indexs and keys are read as parallel arrays, and keysCount goes
     * only to GodSees.
     */
    public static int updateGodSeesVideoStreamSecurityKeys(String serialNumber, int[] indexs, String[] keys, int keysCount) {
        Map obj = new HashMap();
        obj.put(kQHVCNetGodSeesStreamKeysCacheMapIndex, indexs);
        obj.put(kQHVCNetGodSeesStreamKeysCacheMapValue, keys);
        streamKeysCache.remove(serialNumber);
        streamKeysCache.put(serialNumber, (HashMap) obj);
        return GodSees.updateSecretKey(serialNumber, indexs, keys, keysCount);
    }

    /**
     * Listener holder for one session. Its identity is also the Handler token for that session's
     * queued events, so a new instance per creation keeps events from different sessions apart.
     */
    static class SessionInfo {
        OnGodSeesDownloadRecordFileListener downloadRecordFileListener;
        OnGodSeesErrorListener errorListener;
        OnGodSeesReceiveFrameDataListener frameDataListener;
        OnGodSeesDestroyListener godSeesDestroyListener;
        OnGodSeesRecordBackgroundImageDataListener recordBackgroundImageDataListener;
        OnGodSeesRecordFileDeleteListener recordDeleteListener;
        OnGodSeesRecordPauseListener recordPauseRespondListener;
        OnGodSeesRecordPlayCompleteListener recordPlayCompleteListener;
        OnGodSeesRecordPlaybackRateListener recordPlaybackRateListener;
        OnGodSeesRecordResumeListener recordResumeRespondListener;
        OnGodSeesRecordTimelineByDayListener recordTimelineByDayListener;
        OnGodSeesRecordTimelineByTypeListener recordTimelineByTypeListener;
        OnGodSeesRecordTimelineListener recordTimelineListener;
        OnGodSeesRecordUpdateCurrentTimestampListener recordUpdateCurrentTimestampListener;
        OnGodSeesRtcSessionListener rtcSessionListener;
        OnGodSeesSeekCompleteListener seekCompleteListener;
        String sn;
        OnGodSeesUserRequestDeviceStopListener userRequestDeviceStopListener;
        OnGodSeesPullStreamSucceedListener verifyTokenListener;
        OnGodSeesVideoStateListener videoStateListener;

        SessionInfo() {
        }

        /**
         * Called by stopService under the holder's own lock. It drops the listeners it names and
         * the serial number, so queued events running afterwards call no app code through them.
         */
        public void reset() {
            this.verifyTokenListener = null;
            this.recordTimelineListener = null;
            this.recordUpdateCurrentTimestampListener = null;
            this.recordPlaybackRateListener = null;
            this.seekCompleteListener = null;
            this.recordPlayCompleteListener = null;
            this.videoStateListener = null;
            this.errorListener = null;
            this.frameDataListener = null;
            this.recordPauseRespondListener = null;
            this.recordResumeRespondListener = null;
            this.rtcSessionListener = null;
            this.userRequestDeviceStopListener = null;
            this.godSeesDestroyListener = null;
            this.recordBackgroundImageDataListener = null;
            this.downloadRecordFileListener = null;
            this.sn = null;
        }
    }
}
