/*
 * Public static entry points for an Android analytics SDK, covering events, pages, errors,
 * sessions, accounts, orders, payments, tags and AB-test settings. Most calls resolve an
 * application context through AgentContext, copy the caller's data, and hand a task object to
 * TaskExecutor rather than doing the work inline; a few settings are written directly. Static
 * fields carry state between calls: init publishes the context and sets initialized,
 * onResumeSession captures sessionStartTime and lastResumeElapsed for onPause and postEvent to
 * read later, and onPageStart captures page timing for onPageEnd. The expected order is init first
 * (several methods call it lazily), resume before pause, and onPageStart before onPageEnd for each
 * page.
 */
package com.qihoo.sdk.report;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.ABTestListener;
import com.qihoo.sdk.report.abtest.ABTestManager;
import com.qihoo.sdk.report.abtest.ABTestSnapshot;
import com.qihoo.sdk.report.abtest.AbTestLog;
import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.CacheStore;
import com.qihoo.sdk.report.common.ChannelStore;
import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.common.ErrorBuilder;
import com.qihoo.sdk.report.common.EventListStore;
import com.qihoo.sdk.report.common.MultiprocessSharedPreferences;
import com.qihoo.sdk.report.common.PrefsReader;
import com.qihoo.sdk.report.common.ReportHelper;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.SessionIds;
import com.qihoo.sdk.report.common.TimeStore;
import com.qihoo.sdk.report.config.ConfigManager;
import com.qihoo.sdk.report.core.AdMonitor;
import com.qihoo.sdk.report.core.EventTagHandler;
import com.qihoo.sdk.report.core.TaskExecutor;
import com.qihoo.sdk.report.network.NetworkUploader;
import com.qihoo.sdk.report.network.SurvivalReporter;
import com.qihoo.sdk.report.store.ReportStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static state and static methods; the one instance handed out by getQHStatAgent has no
 * fields of its own, and the private constructor stops callers from creating more.
 */
public class QHStatAgent {

    /**
     * Has a single constant, Page.
     */
    public enum DataType {

        Page

    }

    /**
     * Log tag used by most debug and error messages in this class.
     */
    public static final String TAG = "QHStatAgent";

    /**
     * Created eagerly when the class loads, so getQHStatAgent never returns null and needs no
     * locking.
     */
    private static QHStatAgent instance = new QHStatAgent();
    static ReportHelper reportHelper;
    /**
     * Set to true at the end of init whether setup succeeded or threw. postOnPauseInfo and
     * onPageStart read it to call init lazily, and init returns early once it is set.
     */
    static boolean initialized = false;
    /**
     * Read by postOnPauseInfo: when false, pauses still update the session record but no page
     * event is posted. It changes only through openActivityDurationTrack.
     */
    static boolean activityDurationEnabled = true;
    static boolean networkBusy = false;
    /**
     * Written by setUploadFailed, including from postLaunchInfo when a new session's client data
     * could not be sent right away.
     */
    static boolean uploadFailed = false;

    /**
     * Default false; returned by isLoggingEnabled, which gates the warning in onPauseSession and
     * turns on AbTestLog during init.
     */
    private static boolean loggingEnabled = false;
    private static boolean sdkEnabled = true;
    /**
     * Set by markStarted.
     */
    static boolean started = false;
    /**
     * Becomes true on the first registerActivity call with a non-null Application; while it is
     * true the manual onResume and onPause overloads do nothing.
     */
    private static boolean activityTrackingRegistered = false;

    /**
     * Wall-clock start of the page opened by onPageStart, passed on as the page event's start
     * timestamp. The duration uses pageStartElapsed instead, so changes to the system clock do not
     * affect it.
     */
    private static long pageStartTime;
    private static long pageStartElapsed;
    /**
     * Wall-clock time of the latest onResumeSession. It stays 0 until the first resume, which
     * onPauseSession treats as no session started. postEvent and onPushEvent pass it to
     * SessionIds.refreshSession.
     */
    static long sessionStartTime;
    /**
     * SystemClock.elapsedRealtime value captured at the latest resume; onPause subtracts it from
     * the current elapsed time to get how long the activity was shown.
     */
    static long lastResumeElapsed;
    /**
     * Page id saved by onPageStart; onPageEnd compares it with its own page id.
     */
    private static String currentPageId;
    private static String currentActivityName;
    /**
     * Set only by setChannel and returned unchanged by getChannel, so it is null in a process
     * where setChannel has not run.
     */
    private static String channel;

    public static ABTestApi qhABTestAPI;

    public static final String sdkVersion = "2.17.1_dd3fbd2b";

    private static boolean reserved = false;
    private static HandlerThread handlerThread = null;
    private static long intervalMillis = 5000L;

    private QHStatAgent() {}

    /**
     * 检查是否集成了 LD-SDK，未集成时输出错误日志
     */
    static void checkLdSdkIntegrated() {
        // Probes by class name through reflection, so this code has no compile-time dependency on
        // that SDK. Catching Throwable covers ClassNotFoundException and also linkage errors
        // raised while loading the class. The only effect is the logged error.
        try {
            Class.forName("com.qihoo360.ld.sdk.LDSdk");
        } catch (Throwable t) {
            ReportUtils.logError(TAG,
                    "App/SDK \u6ca1\u6709\u96c6\u6210\u96f7\u8fbeSDK(LD-SDK),\u4f1a\u5bfc\u81f4\u6570\u636e\u65e0\u6cd5\u6b63\u5e38\u7edf\u8ba1\u3002\u96c6\u6210\u65b9\u5f0f\u8bf7\u8054\u7cfb\u6570\u636e\u5e73\u53f0\u90e8",
                    t);
        }
    }

    static void startListener(Context context) {
        try {
            ReportUtils.logDebug(TAG, "startListener");
            // The listener is registered through ConfigKeys; any failure, including a null
            // context, is logged and swallowed, so the caller always continues.
            ConfigKeys.addListener(context, new NetworkStateListener(context));
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "startListener", t);
        }
    }

    /**
     * 新会话时保存客户端信息，能上传则上传，否则标记上传失败
     */
    static void postLaunchInfo(Context context, long time) {
        // Makes sure the context is set up before the session check; init returns at once when it
        // has already run.
        init(context);
        // SessionIds decides from the given time whether a new session begins. Only then is client
        // data built, stored and possibly sent, so repeated calls within one session do nothing
        // here.
        Boolean isNewSession = SessionIds.checkNewSession(context, time);
        if (isNewSession) {
            // Clears the stored StartDate entry before the new client record is saved.
            TimeStore.clear(context, TimeStore.Key.StartDate.name());
            JSONObject clientData = ChannelStore.buildClientData(context, ReportUtils.getVersion(context));
            ReportUtils.logDebug(TAG, clientData.toString());
            ReportStore.save(context, clientData, isNewSession.booleanValue() ? 3L : 0L, DataUploadLevel.L5);
            // When uploading is allowed now, the upload starts and the method returns. Otherwise
            // the record stays saved in ReportStore and uploadFailed is set to true.
            if (ReportUtils.canUpload(context)) {
                ReportUtils.startUpload(context, isNewSession.booleanValue());
                return;
            }
            ReportUtils.logDebug("clientData", clientData.toString());
            setUploadFailed(true);
        }
    }

    static void postOnPauseInfo(Context context, String activityName, long startTs, long endTs, long duration) {
        try {
            // Lazy init: a pause that arrives before any explicit init still finds the context set
            // up.
            if (!initialized) {
                init(context);
            }
            // Session bookkeeping runs regardless of activityDurationEnabled; only the page event
            // below depends on that flag.
            SessionIds.recordPause(context, activityName, duration, endTs);
            if (activityDurationEnabled) {
                // Posted as a page event that uses the activity name as page id, with no label or
                // test case and AB tag A.
                postPageEvent(context, activityName, startTs, endTs, duration, null, null, AbTestTag.A);
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "postOnPauseInfo", t);
        }
    }

    /**
     * 保存错误信息，"dcsdk" 级别的错误最多记录 3 次
     */
    static void postErrorInfo(Context context, String error, String label) {
        try {
            init(context);
            // The label is matched case-insensitively, so "DCSDK" and "dcsdk" share one counter.
            // That counter lives in AgentContext for the whole process: after three such errors, a
            // fourth returns here before anything is built. Other labels, including null, are
            // never capped.
            if (label != null && label.equalsIgnoreCase("dcsdk")) {
                if (AgentContext.sdkErrorCount >= 3) {
                    return;
                }
                AgentContext.sdkErrorCount++;
            }
            // The error record carries the current activity name, the current wall-clock time and
            // AgentContext's runtime info alongside the message and label.
            JSONObject errorJson = ErrorBuilder.build(error, null, label,
                    ReportUtils.getCurrentActivityName(context), System.currentTimeMillis(),
                    AgentContext.getRuntimeInfo());
            ReportUtils.logDebug(TAG, errorJson.toString());
            Context appCtx = AgentContext.resolveContext(context);
            // Stored under the current session id of the resolved application context.
            ReportStore.saveError(appCtx, SessionIds.getSessionId(appCtx), errorJson);
            // An immediate upload happens only in debug mode and when uploading is allowed;
            // otherwise the error waits in the store.
            if (QHConfig.isDebugMode(appCtx) && ReportUtils.canUpload(appCtx)) {
                ReportUtils.startUpload(context, true);
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "postErrorInfo", t);
        }
    }

    static void postTaggedEvent(Context context, String eventId, Map map) {
        // Sent with count 1, level L9 and no sampling. Tag handling for the same id runs after the
        // event task has been queued, not after it finishes.
        postEvent(context, eventId, null, map, 1, DataUploadLevel.L9, SamplingPlan.NONE, null, null);
        EventTagHandler.handle(context, eventId);
    }

    static boolean markStarted() {
        // Always returns true.
        started = true;
        return true;
    }

    static DataUploadLevel resolveEventLevel(Context context, String eventId, DataUploadLevel fallbackLevel) {
        // Starts from fallbackLevel. That is also the result when the id has no control entry,
        // when the entry is not valid JSON, or when its "l" value is neither 5 nor 9.
        DataUploadLevel eventLevel = fallbackLevel;

        try {
            // Looks up this event id's control entry in the event-list store; an empty result
            // means the event is not listed.
            String eventListStr = EventListStore.get(context, "SP_EVENTLIST_FILE_NAME",
                    eventId);
            if (TextUtils.isEmpty(eventListStr)) {
                ReportUtils.logDebug(TAG, "onEvent eventName is not in control eventList eventName: " +
                        String.valueOf(eventId));
                return eventLevel;
            }

            JSONObject eventListJson = new JSONObject(eventListStr);


            // Only the presence of "t" matters; its value is not read before tag handling runs.
            if (eventListJson.has("t")) {
                EventTagHandler.handle(context, eventId);
            }
            // Worked example: an entry {"l":9} gives L9, {"l":5} gives L5, and {"l":1} keeps the
            // fallback because 1 is not mapped. {"l":"x"} makes getInt throw, and the catch
            // returns the fallback.
            if (eventListJson.has("l")) {
                int eventLevelInt = eventListJson.getInt("l");
                if (eventLevelInt == 5) {
                    eventLevel = DataUploadLevel.L5;
                } else if (eventLevelInt == 9) {
                    eventLevel = DataUploadLevel.L9;
                }
            }
        } catch (Throwable throwable) {
            eventLevel = fallbackLevel;
        }
        return eventLevel;
    }

    static void onResumeSession(Context context, String activityName,
                                        long scoreMsQuickCheckSession) {
        try {
            // Wall-clock and elapsed times are captured on the calling thread before queuing, so
            // onPause measures from the moment of resume rather than from when the task runs.
            sessionStartTime = System.currentTimeMillis();
            lastResumeElapsed = scoreMsQuickCheckSession;
            currentActivityName = activityName;
            ReportUtils.logDebug("Session", "onResume------->" + currentActivityName);
            // The rest of the resume work happens in SessionResumeTask on the executor.
            SessionResumeTask task = new SessionResumeTask(context);
            TaskExecutor.get(context).
                    execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "", t);
        }
    }

    static void onPauseSession(Context context, String currentActivityName, long end, long
            duration) {
        try {
            // Reads the start captured by the latest onResumeSession.
            long start = sessionStartTime;
            // sessionStartTime is 0 until a resume is recorded, so a pause with no earlier resume
            // is dropped. The warning is logged only when logging is enabled.
            if (start <= 0) {
                if (isLoggingEnabled()) {
                    Log.w(TAG, "start is 0");
                }
                return;
            }
            // The task gets the pause time, the activity name, the resume start and the visible
            // duration.
            SessionPauseTask task = new SessionPauseTask(context, end, currentActivityName, start, duration);
            TaskExecutor.get(context).
                    execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onPause", t);
        }
    }

    static boolean uploadEventObject(Context context, String eventType, JSONObject json,
                                             long reportTime) {
        // Builds the payload {eventType: [json], "type": reportTime}. For example, eventType "e"
        // with reportTime 42 gives {"e":[{...}],"type":42}; a reportTime of 0 or less leaves
        // "type" out.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(json);
            jsonObject.put(eventType, jsonArray);
            if (reportTime > 0) {
                jsonObject.put("type", reportTime);
            }

        } catch (Throwable e) {
            ReportUtils.logError(TAG, "", e);
        }
        ReportUtils.logDebug(TAG, jsonObject.toString());
        // Configuration is loaded before the upload, and the uploader's boolean is returned to the
        // caller unchanged.
        ConfigManager.load(context);
        return NetworkUploader.upload(context, jsonObject);
    }

    /**
     * 获取渠道号
     */
    public static String getChannel(Context ctx) {
        return channel;
    }

    /**
     * 获取m2
     *
     * @param context 上下文对象
     */
    public static String getM2(Context context) {
        try {
            // Any Throwable from the lookup is logged, and the method then returns null.
            return ReportUtils.getM2(context);
        } catch (Throwable ignored) {
            ReportUtils.logError(TAG, "getM2", ignored);
        }
        return null;
    }

    /**
     * 获取 ProfileBuilder 对象
     *
     * @return ProfileBuilder对象
     */
    public static ProfileBuilder getProfileBuilder() {
        // Each call builds a fresh builder, so builders share no state.
        return new ProfileBuilder();
    }

    /**
     * 返回QHStatAgent的单例
     */
    public static QHStatAgent getQHStatAgent() {
        // Returns the eagerly created singleton.
        return instance;
    }

    /**
     * @return AB测试快照
     * @Description:获取当前AB测试快照
     */
    public static ABTestSnapshot getSnapshot() {
        ReportUtils.logDebug(TAG, "getSnapshot ");
        // The ABTestManager instance is chosen by app version, and that version is read through
        // the context AgentContext holds, which init sets.
        String version = ReportUtils.getVersion(AgentContext.getContext());
        return ABTestManager.getInstance(version).getSnapshot();
    }

    /**
     * @param context 上下文对象
     * @Description: 全局初始化入口。如果不调用该方法，SDK 不会正常工作
     */
    public synchronized static void init(final Context context) {
        ReportUtils.logDebug(TAG, "init");
        // The method is static synchronized, so concurrent callers wait on the class lock and this
        // check runs under it. The first caller does the setup, and later callers return here.
        if (initialized) {
            return;
        }
        Context appCtx;
        try {
            // Prefers the application context so that a short-lived Activity is not kept; if the
            // lookup throws, the given context is used.
            appCtx = context.getApplicationContext();
        } catch (Throwable ignored) {
            appCtx = context;
        }
        try {
            // The context is published to MultiprocessSharedPreferences and AgentContext before
            // any step below that may read it through them.
            MultiprocessSharedPreferences.contextHolder.set(appCtx);
            AgentContext.setContext(appCtx);
            // AB-test setup runs only when QHConfig asks for auto-init. Channel, uid and listener
            // are copied only when non-empty or non-null; otherwise the ABTestConfig defaults
            // stay.
            if (QHConfig.isAutoInitABTest()) {
                ABTestConfig abConfig = new ABTestConfig();
                if (!TextUtils.isEmpty(ReportUtils.getChannel(context))) {
                    abConfig.channel = ReportUtils.getChannel(context);
                }
                if (QHStatAgent.isLoggingEnabled()) {
                    AbTestLog.enabled = true;
                }
                if (QHConfig.isDebugMode(context)) {
                    abConfig.logEnabled = true;
                }
                abConfig.debugMode = true;
                // The uid is read with "" as the default, so a missing uid leaves userId unset.
                String uid = PrefsReader.getString(context, "uid", "");
                if (!TextUtils.isEmpty(uid)) {
                    abConfig.userId = uid;
                }
                if (QHConfig.getABTestListener() != null) {
                    abConfig.listener = QHConfig.getABTestListener();
                }
                ABTestManager.init(context,
                        ReportUtils.getVersion(context), abConfig);
            }

            //初始化广告监测
            if (QHConfig.isAdverActiveEnable()) {
                ReportUtils.logDebug(TAG, "初始化广告监测");
                AdMonitor.init(appCtx);
            }

            // The survival report is made on the caller's thread, before InitTask is queued.
            survivalFeedback(appCtx);
            // InitTask receives both the application context and the original context; the
            // remaining setup runs on the executor.
            InitTask task = new InitTask(appCtx, context);
            TaskExecutor.get(appCtx).execute(task);
        } catch (Throwable t) {
            // The failure is reported through onError with the label "dcsdk" only when ReportUtils
            // reports flag 2 set in AgentContext's config flags; it is always logged.
            if (ReportUtils.isFlagSet(AgentContext.getConfigFlags(), 2)) {
                QHStatAgent.onError(context, ReportUtils.stackTraceToString(t), "dcsdk");
            }
            ReportUtils.logError(TAG, "", t);
        }
        // This runs after the try/catch, so a throw above still marks init done, and later calls
        // do not retry the setup.
        initialized = true;
    }

    /**
     * 是否SDK开启Log输出
     *
     * @return 是否Log输出， return “true” 表示开启，return “false” 表示关闭
     */
    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * @param accountId 登录用户id
     * @Description: 用户登录
     */
    public static void onAccountLogin(String accountId) {
        // Delegates with a null openId.
        onAccountLogin(accountId, null);
    }

    /**
     * @param accountId 登录用户id
     * @param openId    第三方的openId
     * @Description: 用户登录
     */
    public static void onAccountLogin(String accountId, String openId) {
        try {
            // A null or empty account id is logged and dropped before any task is created.
            if (TextUtils.isEmpty(accountId)) {
                ReportUtils.logDebugWithCause(TAG, "accountId  不能为空", null);
                return;
            }
            // No context is passed in, so it is taken from AgentContext, which init sets.
            Context context = AgentContext.getContext();
            AccountLoginTask accountLoginTask = new AccountLoginTask(context, accountId, openId);
            TaskExecutor.get(context).execute(accountLoginTask);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onAccountLogin", t);
        }
    }

    /**
     * @Description:用户登出 */
    public static void onAccountLogout() {
        try {
            Context context = AgentContext.getContext();
            // Logout work runs entirely in AccountLogoutTask on the executor.
            AccountLogoutTask task = new AccountLogoutTask(context);
            TaskExecutor.get(context).execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onAccountLogout", t);
        }
    }

    /**
     * @param context        上下文对象
     * @param resource_id    资源id
     * @param type           下载类型
     * @param format         下载源
     * @param position       下载入口
     * @param action         下载操作
     * @param refer          引用页
     * @param label          其他说明
     * @param level          上传等级
     * @param samplingPlan   采样率
     * @Description: 下载事件，在资源下载的时候调用
     */
    public static void onDownEvent(Context context, String resource_id, long type,
                                   String format, String position, String action, String refer,
                                   String label, DataUploadLevel level, SamplingPlan samplingPlan) {
        ReportUtils.logDebug(TAG, "onDownEvent: " +
                "context: " + context +
                " resource_id: " + resource_id +
                " type: " + type +
                " source: " + format +
                " position: " + position +
                " operation: " + action +
                " refererId: " + refer +
                "label: " + label +
                "uploadLevel: " + level +
                " samplingPlan: " + samplingPlan
        );
        // Fields are mapped to the short keys si, type, fm, pos, at, rid and label, and type is
        // turned into text, for example 2 becomes "2". Null arguments are stored as null values,
        // which HashMap accepts.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("si", resource_id);
        properties.put("type", String.valueOf(type));
        properties.put("fm", format);
        properties.put("pos", position);
        properties.put("at", action);
        properties.put("rid", refer);
        properties.put("label", label);
        // Sent as an ordinary event named "__DC_DOWN__" with count 1 and the caller's level and
        // sampling plan.
        onEvent(context, "__DC_DOWN__",
                properties, 1, level, samplingPlan);
    }

    /**
     * @param context 上下文对象，建议使用 application context
     * @Description: 错误日志统计，在应用崩溃或者编译错误的时候调用
     */
    public static void onError(Context context) {
        ReportUtils.logDebug(TAG, "onError: " +
                "context: " + context
        );
        try {
            // init runs first so that resolveContext has a context to fall back on.
            init(context);
            Context appCtx = AgentContext.resolveContext(context);
            // ExceptionHandlerTask is wrapped in a Thread object and handed to the executor
            // instead of being started here.
            Thread task = new Thread(new ExceptionHandlerTask(appCtx));
            TaskExecutor.get(appCtx).execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onError", t);
        }
    }

    /**
     * @param ctx   上下文对象
     * @param error 错误信息
     * @Description: 错误日志统计，在应用崩溃或者编译错误的时候调用
     */
    public static void onError(Context ctx, String error) {
        ReportUtils.logDebug(TAG, "onError: " +
                "context: " + ctx +
                " error: " + error
        );
        // Delegates with a null label.
        onError(ctx, error, null);
    }

    /**
     * @param ctx   上下文对象
     * @param error 错误信息
     * @param label 错误发生模块
     * @Description: 错误日志统计，在应用崩溃或者编译错误的时候调用
     */
    public static void onError(Context ctx, String error, String label) {
        ReportUtils.logDebug(TAG, "onError: " +
                "context: " + ctx +
                " error: " + error +
                " level: " + label
        );
        try {
            // Unlike the one-argument overload, this one does not call init itself before
            // resolving the context.
            Context appCtx = AgentContext.resolveContext(ctx);
            CustomTrackTask task = new CustomTrackTask(appCtx, error, label);
            TaskExecutor.get(appCtx).execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onError", t);
        }
    }

    /**
     * @param context  上下文对象
     * @param event_id 事件id
     * @Description: 事件统计接口。
     * 例如：开始安装，安装完成，已关注等事件id。
     */
    public static void onEvent(Context context, String event_id) {
        ReportUtils.logDebug(TAG, "onEvent conetext: " + context +
                " event_id: " + event_id
        );
        // Defaults shared by most overloads: count 1, level L5 and sampling plan A, with no label,
        // map or AB test data.
        postEvent(context, event_id, null, null, 1, DataUploadLevel.L5, SamplingPlan
                .A, null, null);
    }

    /**
     * @param context  上下文对象
     * @param event_id 事件id
     * @param acc      事件执行次数,例如10,20...等
     * @Description: 事件统计接口。
     * 例如：开始安装，安装完成，已关注等事件id。
     */
    public static void onEvent(Context context, String event_id, int acc) {
        ReportUtils.logDebug(TAG, "onEvent conetext: " + context +
                " event_id: " + event_id +
                " acc: " + acc
        );
        // acc is passed as the event count; level L5 and plan A are fixed.
        postEvent(context, event_id, null, null,
                acc, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * @param context  上下文对象
     * @param event_id 事件id
     * @param lable    事件类型 "" ，下载，安装
     * @param acc      事件执行次数
     * @Description: 事件统计接口。
     */
    public static void onEvent(Context context, String event_id, String lable, int acc) {
        ReportUtils.logDebug(TAG, "onEvent conetext: " + context +
                " event_id: " + event_id +
                " label: " + lable +
                " acc: " + acc
        );
        // The label is passed through, with no properties map.
        postEvent(context, event_id, lable, null,
                acc, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * @param context     上下文对象
     * @param event_id    事件id
     * @param lable       事件类型 "" ，下载，安装
     * @param acc         事件执行次数
     * @param uploadType  上传等级
     * @param samplingPlan 采样率
     * @Description: 事件统计接口。
     */
    public static void onEvent(Context context, String event_id, String lable, int acc,
                               DataUploadLevel uploadType, SamplingPlan samplingPlan) {
        ReportUtils.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + event_id +
                " label: " + lable +
                " acc: " + acc +
                " level: " + uploadType +
                " plan: " + samplingPlan
        );
        // The caller's level and sampling plan replace the L5 and A defaults.
        postEvent(context, event_id, lable, null,
                acc, uploadType, samplingPlan, null, null);
    }

    /**
     * @param context  上下文对象
     * @param event_id 事件id
     * @param map      扩展信息
     * @Description: 事件统计接口。
     */
    public static void onEvent(Context context, String event_id, Map<String, String> map) {
        ReportUtils.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + event_id +
                " map: " + map
        );
        // The map is copied inside postEvent, so later changes by the caller do not reach the
        // queued task.
        postEvent(context, event_id, null, map,
                1, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * @param context  上下文对象
     * @param event_id 事件id
     * @param map      扩展信息
     * @param acc      事件执行次数
     * @Description: 事件统计接口。
     */
    public static void onEvent(Context context, String event_id, Map<String, String> map,
                               int acc) {
        ReportUtils.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + event_id +
                " map: " + map +
                " acc: " + acc
        );
        // Same as the map overload, but with the caller's count.
        postEvent(context, event_id, null, map,
                acc, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * @param context    上下文对象
     * @param event_id   事件id
     * @param map        扩展信息
     * @param acc        事件执行次数
     * @param uploadType 上传等级
     * @param samplePlan 采样率
     * @Description: 事件统计接口。
     */
    public static void onEvent(Context context, String event_id, Map<String, String> map,
                               int acc, DataUploadLevel uploadType, SamplingPlan samplePlan) {
        ReportUtils.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + event_id +
                " map: " + map +
                " acc: " + acc +
                " level: " + uploadType +
                " plan: " + samplePlan
        );
        // The caller's count, level and plan are used, with no AB test data.
        postEvent(context, event_id, null, map,
                acc, uploadType, samplePlan, null, null);
    }

    /**
     * @param context    上下文对象
     * @param event_id   事件id
     * @param map        扩展信息
     * @param acc        事件执行次数
     * @param uploadType 上传等级
     * @param samplePlan 采样率
     * @param testCase   用于AB测试的labelCode
     * @param testTag    AB测试分组
     * @Description: 事件统计接口
     */
    public static void onEvent(Context context, String event_id, Map<String, String> map,
                               int acc, DataUploadLevel uploadType, SamplingPlan samplePlan,
                               String testCase, AbTestTag testTag) {
        ReportUtils.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + event_id +
                " map: " + map +
                " acc: " + acc +
                " level: " + uploadType +
                " plan: " + samplePlan +
                " testCase: " + testCase +
                " testTag: " + testTag
        );
        // testCase and testTag are passed through to TrackEventTask; other overloads send null for
        // both.
        postEvent(context, event_id, null, map,
                acc, uploadType, samplePlan, testCase, testTag);
    }

    /**
     * @param intent onNewIntent 收到的 Intent
     * @Description: 在 Activity 的onNewIntent() 方法的里调用该方法，以获取 onNewIntent 的Intent
     */
    public static void onNewIntent(Intent intent) {
        ReportUtils.logDebug(TAG, "onNewIntent");
        // The intent is forwarded to the version-specific ABTestManager, which needs the context
        // init stored.
        String version = ReportUtils.getVersion(AgentContext.getContext());
        ABTestManager.getInstance(version).onNewIntent(intent);
    }

    /**
     * @param orderId     订单id
     * @param productName 商品名字
     * @param price       商品价格
     * @Description: 创建订单统计接口
     */
    public static void onOrder(final String orderId, final String productName, final double price) {
        try {
            // The context comes from AgentContext; the order values are captured in OrderEventTask
            // and submitted to the executor.
            final Context appCtx = AgentContext.getContext();
            OrderEventTask task = new OrderEventTask(orderId,
                    productName, price, appCtx);
            TaskExecutor.get(appCtx).submit(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onOrder", t);
        }
    }

    /**
     * @param context Activity/Fragment Content
     * @param pageId  页面id
     * @Description: 标识某个页面的结束
     */
    public static void onPageEnd(Context context, String pageId) {
        ReportUtils.logDebug(TAG, String.format("onPageEnd conetext: " + context + "pageId: %s ", pageId));
        // Defaults: no label, no test case and AB tag A.
        onPageEnd(context, pageId, null, null, AbTestTag.A);
    }

    /**
     * @param context Activity/Fragment Content
     * @param pageId  页面id
     * @param label   页面类型，比如 首页，推荐，分类 等
     * @Description: 标识某个页面的结束
     */
    public static void onPageEnd(Context context, String pageId, String label) {
        ReportUtils.logDebug(TAG, String.format("onPageEnd conetext: " + context + "pageId: %s label: %s", pageId, label));
        // Same defaults as above, but with the caller's label.
        onPageEnd(context, pageId, label, null, AbTestTag.A);

    }

    /**
     * @param context  Activity/Fragment Content
     * @param pageId   页面id
     * @param label    页面类型，比如 首页，推荐，分类 等
     * @param testCase 用于AB测试的labelCode
     * @param testTag  AB测试分组
     * @Description: 标识某个页面的结束
     */
    public static void onPageEnd(Context context, String pageId, String label, String testCase, AbTestTag testTag) {
        ReportUtils.logDebug(TAG, String.format("onPageEnd conetext: " + context + "pageId: %s label: %s testCase: %s AbTestTag: %s", pageId, label, testCase, testTag));
        try {
            // curTs is the wall-clock end time. The duration uses the elapsed clock, so with
            // pageStartElapsed at 1,000 and now 4,500 the duration is 3,500 ms.
            long curTs = System.currentTimeMillis();
            long durRealTime = SystemClock.elapsedRealtime() - pageStartElapsed;
            long startTs = pageStartTime;
            String startPageId = currentPageId;
            ReportUtils.logDebug("Page", "End:" + pageId + ","
                    + curTs + ",startId=" + startPageId + ",durRealTime=" + durRealTime);
            // A null pageId throws here; the catch below logs it and no page event is posted.
            if (!pageId.equalsIgnoreCase(startPageId)) {
                ReportUtils.logErrorMessage("Page", "onPageEnd时的页面名与onPageStart时的页面名不一样，" +
                        "抛弃前一个页面的数据");
            }
            // Posts the start time saved by onPageStart, the current end time and the
            // elapsed-clock duration, together with the label and AB test data.
            postPageEvent(AgentContext.resolveContext(context), pageId, startTs, curTs, durRealTime, label, testCase, testTag);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onPageEnd", t);
        }
    }

    /**
     * @param context Activity/Fragment Content
     * @param pageId  页面id
     * @Description: 标识某个页面的开始
     * <p/>
     * 注意： 如果不在Activity/Fragment生命周期中，切换页面时
     * 调用顺序为 A.onPageStart,A.onPageEnd,B.onPageStart,B.onPageEnd
     */
    public static void onPageStart(Context context, String pageId) {
        ReportUtils.logDebug(TAG, String.format("onPageStart conetext: " + context + "pageId: %s ", pageId));
        try {
            // Lazy init, so pages can be tracked before an explicit init call.
            if (!initialized) {
                init(context);
            }
            // Both clocks are captured together: the wall time is reported as the start and the
            // elapsed time is used for the duration. A second call before onPageEnd overwrites
            // both, so only the latest start is measured.
            pageStartTime = System.currentTimeMillis();
            pageStartElapsed = SystemClock.elapsedRealtime();
            currentPageId = pageId;
            ReportUtils.logDebug("Page", "Start:" + pageId + "," + pageStartTime);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onPageStart", t);
        }
    }


    /**
     * @param context Activity/Fragment 上下文对象
     * @Description: 标识页面关闭
     */
    public static void onPause(Context context) {
        ReportUtils.logDebug(TAG, "onPause: " +
                "context: " + context
        );
        try {
            // Skipped once registerActivity has set the flag.
            if (!activityTrackingRegistered) {
                // Duration = elapsedRealtime now − lastResumeElapsed; for example, a resume at
                // 10,000 ms and a pause at 25,000 ms give 15,000 ms. The activity name is the one
                // stored at resume, not looked up from this context.
                onPauseSession(AgentContext.resolveContext(context), currentActivityName,
                        System.currentTimeMillis(),
                        SystemClock.elapsedRealtime() - lastResumeElapsed);
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onPause", t);
        }
    }

    /**
     * @param orderId     订单id
     * @param money       支付金额
     * @param payInfo     支付信息
     * @Description: 支付统计event
     */
    public static void onPay(final String orderId,
                             final double money, final Map<String, Object> payInfo) {
        try {
            // A shallow copy, so the queued task sees the entries as they were at call time; null
            // or empty input gives an empty map.
            final Map<String, Object> payInfoMap = new HashMap<String, Object>();
            if (payInfo != null && payInfo.size() > 0) {
                payInfoMap.putAll(payInfo);
            }
            final Context appCtx = AgentContext.getContext();
            // The context comes from AgentContext, and the task is submitted rather than executed.
            PayEventTask task = new PayEventTask(orderId, payInfoMap,
                    money, appCtx);
            TaskExecutor.get(appCtx).submit(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onPay", t);
        }
    }

    /**
     * @param pushId Push唯一标识
     * @param type   Push状态类型
     * @Description: Push展示/点击事件上报,无回调
     */
    public static void onPushEvent(Context context, String pushId, long type) {
        ReportUtils.logDebug(TAG, "onPushEvent context: " + context +
                " messageId: "
                + pushId + " type: " + type);
        // Delegates with a null label.
        onPushEvent(context, pushId, type, null);
    }

    /**
     * @param pushId Push唯一标识
     * @param type   Push状态类型
     * @param label Push状态说明
     * @Description: Push展示/点击事件上报,无回调
     */
    public static void onPushEvent(Context context,
                                   String pushId, long type, String label) {
        ReportUtils.logDebug(TAG, "onPushEvent: " + String.format("context: " + context + "message_id: %s " +
                        "type: %d lable: %s",
                pushId, type, label));
        try {
            // The session is refreshed with the latest resume time before the event is queued, so
            // the event falls into the current session.
            SessionIds.refreshSession(context, sessionStartTime);
            final Context ctx = AgentContext.resolveContext(context);
            final Map<String, String> content = new HashMap<String, String>();
            // id, type as text and label, which may be null, go into the content map.
            content.put("id", pushId);
            content.put("type", String.valueOf(type));
            content.put("label", label);
            long ts = System.currentTimeMillis();
            // The type is passed to the task again as a number, alongside the content map and
            // timestamp.
            ReportEventTask task = new ReportEventTask(ctx, content,
                    ts, type);
            TaskExecutor.get(ctx).execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onPushEvent", t);
        }
    }

    /**
     * @param accotundId    用户id
     * @param accountName   用户名
     * @param accountDetail 用户信息
     * @Description: 注册统计接口
     */
    public static void onRegister(final String accotundId,
                                  final String accountName,
                                  final Map<String, Object> accountDetail) {
        try {
            // A null or empty account id is logged and dropped.
            if (TextUtils.isEmpty(accotundId)) {
                ReportUtils.logDebugWithCause(TAG, "onRegister accoundId 不能为空 ", null);
                return;
            }
            // A shallow copy, as in onPay; null or empty details give an empty map.
            final Map<String, Object> accountDetailMap = new HashMap<String, Object>();
            if (accountDetail != null && accountDetail.size() > 0) {
                accountDetailMap.putAll(accountDetail);
            }
            // accountName may be null when the two-argument overload is used.
            RegisterAccountTask task = new RegisterAccountTask(accountName,
                    accountDetailMap, accotundId);
            // The context comes from AgentContext, which init sets.
            TaskExecutor.get(AgentContext.getContext()).submit(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onRegister", t);
        }
    }

    /**
     * @param accotundId 用户id
     * @param account_info     用户信息
     * @Description: 注册统计接口
     */
    public static void onRegister(final String accotundId,
                                  final Map<String, Object> account_info) {
        // Delegates with a null account name.
        onRegister(accotundId, null, account_info);
    }

    /**
     * @param context Activity/Fragment上下文对象
     * @Description: 标识页面显示
     */
    public static void onResume(Context context) {
        ReportUtils.logDebug(TAG, "onResume: " +
                "context: " + context
        );
        try {
            // The activity name is read from the given context, and the elapsed time captured now
            // becomes lastResumeElapsed.
            if (!activityTrackingRegistered) {
                onResumeSession(AgentContext.resolveContext(context),
                        ReportUtils.getCurrentActivityName(context), SystemClock.elapsedRealtime());
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onResume", t);
        }
    }

    /**
     * @param context      Activity/Fragment上下文对象
     * @param activityName 标识某个页面
     * @Description: 标识页面显示, 保存活跃的页面信息
     */
    public static void onResume(Context context, String activityName) {
        ReportUtils.logDebug(TAG, String.format("onResume conetext: " + context + "activityName: %s ",
                activityName));
        try {
            // Uses the caller's activity name instead of looking it up from the context.
            if (!activityTrackingRegistered) {
                onResumeSession(AgentContext.resolveContext(context), activityName,
                        SystemClock.elapsedRealtime());
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onResume", t);
        }
    }

    /**
     * @param context  上下文对象
     * @param event_id 事件id
     * @param status   事件状态
     * @Description: 事件状态统计接口。
     */
    public static void onStatusEvent(Context context, String event_id, int status) {
        ReportUtils.logDebug(TAG, "onStatusEvent: " +
                "context: " + context +
                " event_id: " + event_id +
                " status: " + status
        );
        // The status goes into the same count slot that onEvent uses for acc; level L5 and plan A
        // are fixed.
        postEvent(context, event_id, null, null,
                status, DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * @param context 上下文对象
     * @param eventId 事件id
     * @param label   事件类型 "" ，下载，安装
     * @param status  事件状态
     * @Description: 事件状态统计接口。
     */
    public static void onStatusEvent(Context context, String eventId, String label, int status) {
        ReportUtils.logDebug(TAG, "onStatusEvent: " +
                "context: " + context +
                " event_id: " + eventId +
                "label: " + label +
                " status: " + status
        );
        // As above, with the caller's label.
        postEvent(context, eventId, label, null, status,
                DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    /**
     * @param context 上下文对象
     * @param eventId 事件id
     * @param lable   事件类型 "" ，下载，安装
     * @param status  事件状态
     * @param plan    采样率, NONE表示无采样
     * @param testCase      用于AB测试的labelCode
     * @param testTag       AB测试分组
     * @Description: 事件状态统计接口。
     */
    public static void onStatusEvent(Context context, String eventId, String lable, int status, SamplingPlan plan, String testCase, AbTestTag testTag) {
        ReportUtils.logDebug(TAG, "onStatusEvent: " +
                "context: " + context +
                " event_id: " + eventId +
                "label: " + lable +
                " status: " + status +
                " plan: " + plan +
                " testCase: " + testCase +
                " testTag: " + testTag
        );
        // The level is fixed at L5, and the caller's plan and AB test data are passed through.
        postEvent(context, eventId, lable, null, status,
                DataUploadLevel.L5, plan, testCase, testTag);
    }

    /**
     * @param context 上下文对象
     * @param enabled 是否打开Activity时长统计 true 打开， false 关闭 默认打开
     * @Description: 开启/关闭Activity时长统计
     */
    public static void openActivityDurationTrack(Context context, boolean enabled) {
        ReportUtils.logDebug(TAG, "openActivityDurationTrack: " +
                "context: " + context +
                "enabled: " + enabled
        );
        try {
            // init runs first, then the flag is set; it affects only pauses handled after this
            // call.
            init(context);
            activityDurationEnabled = enabled;
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "openActivityDurationTrack", t);
        }
    }

    /**
     * @param application 全局application对象
     * @Description: 注册Activity生命周期统计
     */
    public static void registerActivity(Application application) {
        ReportUtils.logDebug(TAG, "registerActivity: " +
                "application " + application
        );
        try {
            ReportUtils.logDebug("registerActivity", "init");
            // A null Application is ignored and does not set the flag.
            if (application == null) {
                return;
            }

            //只注册一次
            if (activityTrackingRegistered) {
                return;
            }
            activityTrackingRegistered = true;
            // registerActivityLifecycleCallbacks exists only from API 14, Ice Cream Sandwich, so
            // on older versions no callbacks are registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "registerActivity", t);
        }
    }

    /**
     * @param ctx 上下文对象
     * @Description: 删除所有的超级属性
     */
    public static void removeAllSuperProperties(Context ctx) {
        // A null context is logged and ignored; otherwise only the application context is passed
        // to the task.
        if (ctx == null) {
            ReportUtils.logDebug(TAG, "删除超级属性失败,请检查传入context的值");
            return;
        }
        final Context applicationContext = ctx.getApplicationContext();
        RemoveAllSuperPropertiesTask task = new RemoveAllSuperPropertiesTask(applicationContext);
        TaskExecutor.get(applicationContext).execute(task);
    }

    /**
     * @param ctx  上下文对象
     * @param name 超级属性名
     * @Description: 指定删除某个超级属性
     */
    public static void removeSuperProperties(Context ctx, String name) {
        // A null context or an empty name is logged and ignored.
        if (ctx == null || TextUtils.isEmpty(name)) {
            ReportUtils.logDebug(TAG, "删除超级属性失败,请检查传入context、name的值");
            return;
        }
        final Context applicationContext = ctx.getApplicationContext();
        RemoveSuperPropertiesTask task = new RemoveSuperPropertiesTask(applicationContext, name);
        TaskExecutor.get(applicationContext).execute(task);
    }

    /**
     * @param context 上下文对象
     * @param channel 渠道号
     * @Description: 自定义渠道号
     */
    public static void setChannel(Context context, String channel) {
        ReportUtils.logDebug(TAG, "setChannel: " +
                "context: " + context +
                " channel: " + channel
        );
        try {
            // Kept in memory for getChannel and also persisted under "ch" for the current app
            // version.
            QHStatAgent.channel = channel;
            String version = ReportUtils.getVersion(context);
            ChannelStore.put(context, version, "ch", channel);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "setChannel", t);
        }
    }

    /**
     * @param labels 统计的标签
     * @Description: 根据标签来进行 ABTest。
     */
    public static void setCustomLabels(Map<String, Object> labels) {
        ReportUtils.logDebug(TAG, "setCustomLabels labels: " +
                labels
        );
        // The labels are passed to the ABTestManager for the current version unchanged.
        String version = ReportUtils.getVersion(AgentContext.getContext());
        ABTestManager.getInstance(version).setCustomLabels(labels);
    }

    /**
     * 设置默认上传模式
     * @param context       上下文对象
     * @param reportModel   上传模式，仅处理 0 和 1
     */
    @SuppressLint("InlinedApi")
    public static void setDefaultReportPolicy(Context context, final int reportModel) {
        ReportUtils.logDebug(TAG, "setDefaultReportPolicy: " +
                "context: " + context +
                " reportModel: " + reportModel
        );
        try {
            init(context);
            final Context appCtx = AgentContext.resolveContext(context);
            ReportUtils.logDebug("reportType", String.valueOf(reportModel));
            // Only 0 and 1 are handled; any other value, such as 2, changes nothing and is not
            // saved. Requesting 1 while the stored policy is 0 starts an upload at once, and
            // requesting 0 while it is 1 calls switchToRealtimeReport. The same value as stored is
            // simply saved again.
            if (reportModel == 0 || reportModel == 1) {
                if (reportModel == 1 && ReportUtils.getReportPolicy(appCtx) ==
                        0) {
                    ReportUtils.startUpload(appCtx, false);
                } else if (reportModel == 0 && ReportUtils.getReportPolicy(appCtx) ==
                        1) {
                    ReportUtils.switchToRealtimeReport(appCtx);
                }
                // Saved as a long under "local_report_policy", after any switch above.
                CacheStore.put(appCtx, "local_report_policy", (long) reportModel);
            }
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "setDefaultReportPolicy", t);
        }
    }

    /**
     * 自定义Tag，最多设置 10 个
     * @param context           上下文对象
     * @param tagValue          自定义tag值
     * @param extraTagIndex     索引
     */
    public static void setExtraTag(Context context, String tagValue, ExtraTagIndex extraTagIndex) {
        ReportUtils.logDebug(TAG, "setExtraTag: " +
                "context: " + context +
                " tagValue: " + tagValue + " ExtraTagIndex:" + extraTagIndex
        );
        try {
            // A null context is logged and ignored.
            if (context == null) {
                ReportUtils.logErrorMessage(TAG, "参数context为空值，请传入非空值");
                return;
            }
            final Context appCtx = AgentContext.resolveContext(context);
            // The ordinal gives the slot 0 to 9, so i1 maps to 0 and i10 maps to 9. A null index
            // throws here and is caught below.
            int index = extraTagIndex.ordinal();
            // Saved twice: through saveExtraTag against the application context, and through
            // saveTag under ConfigKeys.EXTRA_TAG with the same index and the original context.
            ReportUtils.saveExtraTag(appCtx, tagValue, index);
            ReportUtils.saveTag(context, ConfigKeys.EXTRA_TAG, index, tagValue);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "setExtraTag", t);
        }
    }

    /**
     * @param listener AB 测试的回调对象
     * @Description: 设置AB测试回调对象
     */
    public static void setListener(ABTestListener listener) {
        ReportUtils.logDebug(TAG, "setListener listener: " +
                listener
        );
        String version = ReportUtils.getVersion(AgentContext.getContext());
        // The listener goes to the ABTestManager of the current version, looked up through the
        // context init stored.
        ABTestManager.getInstance(version).setListener(listener);

    }


    /**
     * @param enableLogging 是否开启log打印，为true则开启log打印，反之则不开启。
     * @Description: 设置日志LOG打开与关闭
     */
    public static void setLoggingEnabled(boolean enableLogging) {
        ReportUtils.logDebug(TAG, "setLoggingEnabled enableLogging: " +
                enableLogging
        );
        // Takes effect at once for every later isLoggingEnabled check.
        loggingEnabled = enableLogging;
    }

    /**
     * @param ctx 上下文对象
     * @param map 要设置的多个超级属性
     * @Description: 设置超级属性
     */
    public static void setSuperProperties(Context ctx, Map<String, String> map) {
        // Rejects a null context, a null map or an empty map before anything is saved.
        if (ctx == null || map == null || map.size() <= 0) {
            ReportUtils.logDebug(TAG, "设置超级属性失败,请检查是否正确传入context、map集合中是否有元素存在");
            return;
        }
        final Context applicationContext = ctx.getApplicationContext();
        // The map becomes a JSONObject and is saved with the flag false; setSuperPropertiesOnce is
        // the same call with true.
        JSONObject jsonObject = new JSONObject(map);
        ReportUtils.saveSuperProperties(applicationContext, jsonObject, false);
    }

    /**
     * @param ctx 上下文对象
     * @param map 要设置的多个超级属性
     * @Description: 设置超级属性一次
     */
    public static void setSuperPropertiesOnce(Context ctx, Map<String, String> map) {
        if (ctx == null || map == null || map.size() <= 0) {
            ReportUtils.logDebug(TAG, "设置超级属性失败,请检查是否正确传入context、map集合中是否有元素存在");
            return;
        }
        final Context applicationContext = ctx.getApplicationContext();
        JSONObject jsonObject = new JSONObject(map);
        // Same as setSuperProperties, except the flag passed is true.
        ReportUtils.saveSuperProperties(applicationContext, jsonObject, true);
    }

    /**
     * @param context 上下文对象
     * @param tag     标签名
     * @Description: 设置 SDK tag
     */
    public static void setTags(Context context, String tag) {
        ReportUtils.logDebug(TAG, "setTags: " +
                "context: " + context +
                " tags: " + tag
        );
        try {
            Context appCtx = AgentContext.resolveContext(context);
            // Saved twice, as in setExtraTag: once through saveTags, and once through saveTag
            // under ConfigKeys.TAGS at index 0.
            ReportUtils.saveTags(appCtx, tag);
            ReportUtils.saveTag(context, ConfigKeys.TAGS, 0, tag);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "setTags", t);
        }
    }

    /**
     * @param isUploadFailed 是否上报失败
     * @Description: 设置上报失败状态
     */
    public static void setUploadFailed(boolean isUploadFailed) {
        ReportUtils.logDebug(TAG, "setUploadFailed isUploadFailed: " +
                isUploadFailed
        );
        // Plain assignment; postLaunchInfo also sets it to true when an upload is not possible.
        uploadFailed = isUploadFailed;
    }

    /**
     * @param context 上下文对象
     * @param userid  用户id
     * @Description: 指定具体的用户id
     */
    @Deprecated
    public static void setUserId(Context context, String userid) {
        ReportUtils.logDebug(TAG, "setUserId: " +
                "context: " + context +
                " userId: " + userid
        );
        try {
            // The uid is handled by SetUidTask on the executor of the resolved context.
            Context appCtx = AgentContext.resolveContext(context);
            SetUidTask task = new SetUidTask(appCtx,
                    userid);
            TaskExecutor.get(appCtx).
                    execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "setUserId", t);
        }
    }


    /**
     * @param context 上下文对象
     * @Description: 存活上报
     */
    @Deprecated
    public static void survivalFeedback(Context context) {
        ReportUtils.logDebug(TAG, "survivalFeedback context: " +
                context
        );
        try {
            // Any failure from the reporter is logged and swallowed, so init continues past its
            // call here.
            SurvivalReporter.report(AgentContext.resolveContext(context));
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "survivalFeedback", t);
        }
    }

    /**
     * @param context 上下文对象
     * @Description: 统计上报
     */
    public static void upload(Context context) {
        ReportUtils.logDebug(TAG, "upload: " +
                "context: " + context
        );
        // The application context is taken directly, and both contexts go to InitAndUploadTask.
        final Context applicationContext = context.getApplicationContext();
        InitAndUploadTask task = new InitAndUploadTask(context, applicationContext);
        TaskExecutor.get(applicationContext).execute(task);
    }

    static void postPageEvent(Context context,
                              String pageId, long startTs, long endTs, long durRealTime, String label, String testCase, AbTestTag testTag) {

        // Bundles the page data into ActivityPageReportTask and queues it on the given context's
        // executor; the callers in this class pass an already resolved context.
        ActivityPageReportTask task = new ActivityPageReportTask(context, pageId, startTs, endTs,
                durRealTime,
                label, testCase, testTag);
        TaskExecutor.get(context).execute(task);
    }

    /**
     * 事件统计接口。
     */
    private static void postEvent(Context context, String event_id, String lable, Map<String,
            String> map, int acc, final DataUploadLevel uploadType, final SamplingPlan samplingPlan, final String testCase, final AbTestTag testTag) {
        try {

            // Every event path goes through here, so context resolution happens once per event.
            Context appCtx = AgentContext.resolveContext(context);
            // The session is refreshed with the latest resume time before the event is queued.
            SessionIds.refreshSession(appCtx, sessionStartTime);
            // Copying means later changes to the caller's map do not reach the task; a null or
            // empty map gives an empty properties map.
            final Map<String, String> properties = new HashMap<String, String>();
            if (map != null && map.size() > 0) {
                properties.putAll(map);
            }

            // The level, sampling plan and AB test data are handed unchanged to TrackEventTask.
            TrackEventTask task = new TrackEventTask(appCtx, event_id, uploadType, lable, properties, acc, samplingPlan, testCase, testTag);
            TaskExecutor.get(appCtx).execute(task);
        } catch (Throwable t) {
            ReportUtils.logError(TAG, "onEvent", t);
        }
    }

    /**
     * 上传等级
     */
    public enum DataUploadLevel {
        /**
         * resolveEventLevel turns a stored "l" of 5 or 9 into L5 or L9 and never produces L1. The
         * public event methods default to L5, and postTaggedEvent uses L9.
         */
        L1,

        L5,

        L9
    }

    /**
     * 扩展Tag的枚举值
     */
    public enum ExtraTagIndex {
        /**
         * setExtraTag stores each tag at the constant's ordinal, 0 to 9, so reordering these
         * constants would change which slot a tag is saved to.
         */
        i1, i2, i3, i4, i5, i6, i7, i8, i9, i10
    }

    /**
     * Sampling rate
     */
    public enum SamplingPlan {
        /**
         * The onEvent and onStatusEvent overloads without a plan parameter use A; postTaggedEvent
         * uses NONE.
         */
        A,

        B,

        // NONE represent No sampling.
        NONE
    }

    /**
     * user profile builder
     */
    public static final class ProfileBuilder {
        /**
         * Each builder from getProfileBuilder starts with no account id or label, an empty
         * property map and an empty tag set, alongside a lock object.
         */
        private final Object lock = new Object();
        private String accountId = null;
        private String label = null;
        private HashMap<String, String> properties = new HashMap<String, String>();
        private HashSet<String> tags = new HashSet<String>();
    }

}
