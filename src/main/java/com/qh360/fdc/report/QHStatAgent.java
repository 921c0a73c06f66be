/*
 * Static entry point of an analytics SDK that records events, page views, sessions, errors,
 * account, payment and push actions, tags and super properties. Most public methods log the call,
 * resolve a context through ContextUtil2, wrap the work in a task and hand it to the executor from
 * TaskExecutor.get, catching Throwable so failures are only logged. Shared static fields link the
 * calls: init sets initialized once, onPageStart stores page timing that reportPageEnd reads, and
 * startSession stores the session start and resume stamps that onPause and submitEvent use. Manual
 * onResume and onPause only act while registerActivity has not installed lifecycle callbacks.
 */
package com.qh360.fdc.report;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qh360.fdc.report.abtest.ABTestConfig;
import com.qh360.fdc.report.abtest.ABTestLog;
import com.qh360.fdc.report.abtest.ABTestManager;
import com.qh360.fdc.report.abtest.TestProvider;
import com.qh360.fdc.report.abtest.TestsUpdateListener;
import com.qh360.fdc.report.data.EventPreparer;
import com.qh360.fdc.report.network.NetworkState;
import com.qh360.fdc.report.network.SurvivalReporter;
import com.qh360.fdc.report.service.AdMonitor;
import com.qh360.fdc.report.service.EventTracker;
import com.qihoo.sdk.report.core.TaskExecutor;
import com.qh360.fdc.report.support.BroadcastManager;
import com.qh360.fdc.report.support.ClientData;
import com.qh360.fdc.report.support.ContextUtil2;
import com.qh360.fdc.report.support.DateRecorder;
import com.qh360.fdc.report.support.DeviceInfoUtil;
import com.qh360.fdc.report.support.ErrorJson;
import com.qh360.fdc.report.support.FilePrefStore;
import com.qh360.fdc.report.support.PrefStore;
import com.qh360.fdc.report.support.SPUtils;
import com.qh360.fdc.report.support.SessionManager;
import com.qh360.fdc.report.support.CrashHandler;
import com.qh360.fdc.report.upload.ReportUploader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public class QHStatAgent {
    private static boolean enabled = true;
    /**
     * When false, postOnPauseInfo still records the pause with SessionManager but submits no page
     * task. openActivityDurationTrack sets it.
     */
    static boolean activityDurationTrackEnabled = true;
    /**
     * Wall-clock start in milliseconds, written by onPageStart and used by reportPageEnd as the
     * page's start time.
     */
    private static long pageStartTime;
    static CrashHandler uploadManager;
    static boolean reportingEnabled = false;
    /**
     * Set to true by reportClientData when the device is offline after a new session's client data
     * was saved. setUploadFailed also writes it.
     */
    static boolean uploadFailed = false;
    public static final String TAG = "QHStatAgent";
    /**
     * Read through isLoggingEnabled. It turns on ABTestLog during init and the warning in
     * submitPauseTask.
     */
    private static boolean loggingEnabled = false;
    private static boolean debugEnabled = false;
    /**
     * Set at the end of init even when init's body threw. Later init calls then return at once,
     * and callers such as postOnPauseInfo and onPageStart test it before calling init.
     */
    static boolean initialized = false;
    /**
     * Activity name stored by startSession and passed by the manual onPause to submitPauseTask.
     */
    private static String currentActivityName;
    public static final String sdkVersion = "2.17.0_1aaf24f5";
    /**
     * Only written, by markSdkLoaded.
     */
    static boolean sdkLoaded = false;
    /**
     * Created eagerly. With the private constructor, this is the only instance, returned by
     * getInstance.
     */
    private static QHStatAgent instance = new QHStatAgent();
    /**
     * Set by the first registerActivity call with a non-null application. While true, the manual
     * onResume and onPause do nothing.
     */
    private static boolean activityCallbacksRegistered = false;
    public static SessionState sessionManager;
    /**
     * Kept in memory only. It is null until setChannel runs in this process.
     */
    private static String channel;
    /**
     * SystemClock.elapsedRealtime value at onPageStart. It is monotonic, so the page duration
     * computed from it is not affected by wall-clock changes.
     */
    private static long pageStartElapsedTime;
    /**
     * Page id given to the last onPageStart. reportPageEnd compares it with the id it receives.
     */
    private static String currentPageId;
    /**
     * Wall-clock time of the last startSession. It stays 0 until the first resume, and
     * submitPauseTask drops pauses while it is not positive. submitEvent and onPushEvent pass it
     * to SessionManager.checkLastOnPauseSession.
     */
    static long sessionStartTime;
    private static long sessionTimeoutMillis = 5 * 1000;
    /**
     * elapsedRealtime stamp passed to startSession. onPause subtracts it to get how long the
     * activity was resumed.
     */
    static long resumeElapsedTime;
    private static HandlerThread handlerThread = null;

    /**
     * Private, so getInstance's eagerly built object is the only instance.
     */
    private QHStatAgent() {
    }

    /**
     * resolveUploadLevel maps a stored "l" of 5 to L5 and 9 to L9, so that mapping never yields
     * L1. The plain onEvent and onStatusEvent overloads default to L5, and onTriggerEvent uses L9.
     */
    public enum DataUploadLevel {
        L1,
        L5,
        L9
    }

    /**
     * The onEvent and onStatusEvent overloads default to A, and onTriggerEvent passes NONE.
     */
    public enum SamplingPlan {
        A,
        B,
        NONE
    }

    public enum DataType {
        Page
    }

    /**
     * Looks the event name up in the file-backed "SP_EVENTLIST_FILE_NAME" store and returns the
     * default when no entry exists. An entry is a JSON object: a "t" key makes EventTracker track
     * the event, and an "l" of 5 or 9 picks L5 or L9. Any other "l" keeps the default. For
     * example, {"l":9} with default L5 gives L9, while {"l":1} gives L5.
     */
    final static DataUploadLevel resolveUploadLevel(final Context context,
                                                            final String eventName,
                                                            final DataUploadLevel defaultUploadLevel) {
        DataUploadLevel uploadLevel = defaultUploadLevel;
        try {


            // An empty or missing entry means the event is not in the controlled list, and the
            // default level is kept.
            String content = FilePrefStore.getString(context,
                    "SP_EVENTLIST_FILE_NAME", eventName);
            if (TextUtils.isEmpty(content)) {
                DeviceInfoUtil.logDebug("QHStatAgent",
                        "onEvent eventName is not in control eventList eventName: " + eventName);
            } else {
                JSONObject eventObj = new JSONObject(content);


                // Only the key's presence counts, not its value. It is checked before "l" is
                // parsed, so the event is still tracked when a bad "l" value throws.
                if (eventObj.has("t")) {

                    EventTracker.track(context, eventName);

                }
                if (eventObj.has("l")) {
                    // getInt throws when "l" is not numeric. The assignment below is then skipped
                    // and the catch returns the default.
                    int level = eventObj.getInt("l");
                    if (level == 5) {
                        uploadLevel = DataUploadLevel.L5;

                    } else if (level == 9) {
                        uploadLevel = DataUploadLevel.L9;
                    }
                }

            }

        } catch (Throwable me) {
            // an unreadable event list entry keeps the default level
        }
        return uploadLevel;
    }

    // warns when the LD-SDK is not part of the app
    static void checkLDSdk() {
        try {
            // Probes for the class by name only. Any Throwable, including ClassNotFoundException
            // or a linkage error, is logged as an error and never rethrown.
            Class.forName("com.qihoo360.ld.sdk.LDSdk");
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG,
                    "App/SDK \u6ca1\u6709\u96c6\u6210\u96f7\u8fbeSDK(LD-SDK),\u4f1a\u5bfc\u81f4\u6570\u636e\u65e0\u6cd5\u6b63\u5e38\u7edf\u8ba1\u3002\u96c6\u6210\u65b9\u5f0f\u8bf7\u8054\u7cfb\u6570\u636e\u5e73\u53f0\u90e8",
                    t);
        }
    }

    /**
     * Registers a NetworkEventListener built on the given context with BroadcastManager. Failures
     * are only logged.
     */
    static void startListener(final Context context) {
        try {
            DeviceInfoUtil.logDebug(TAG, "startListener");
            BroadcastManager.addListener(context, new NetworkEventListener(context));
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "startListener", t);
        }
    }

    // stores the client data of a new session and uploads it when possible
    static void reportClientData(final Context context, long timestamp) {
        // Called unconditionally. A repeat call returns at the initialized check inside init.
        init(context);
        // Returns whether the session had expired and a new one began. Client data is built and
        // stored only for a new session.
        Boolean isNewSession = SessionManager.renewSessionIfExpired(context, timestamp);
        if (isNewSession) {
            DateRecorder.record(context, DateRecorder.DateKey.StartDate.name());
            JSONObject clientJson = ClientData.build(context, DeviceInfoUtil.getAppKey(context));
            DeviceInfoUtil.logDebug(TAG, clientJson.toString());
            // The client JSON is saved at level L5 before any upload is tried, so the record is
            // stored whether or not the device is online.
            ReportUploader.save(context, clientJson, isNewSession.booleanValue() ? 3L : 0L, DataUploadLevel.L5);
            // When online, this uploads right away and returns. Otherwise it logs the JSON and
            // sets uploadFailed, leaving the saved record in place.
            if (DeviceInfoUtil.isNetworkAvailable(context)) {
                DeviceInfoUtil.uploadData(context, isNewSession.booleanValue());
                return;
            }
            DeviceInfoUtil.logDebug("clientData", clientJson.toString());
            setUploadFailed(true);
        }
    }

    /**
     * Runs init if needed, then records the pause with SessionManager. When duration tracking is
     * on, it also queues a page record that uses the activity name as the page id, with no label
     * or test case and tag A.
     */
    static void postOnPauseInfo(final Context context,
                                final String activityName,
                                final long stime,
                                final long etime,
                                final long duration) {
        try {
            if (!initialized) {
                init(context);
            }
            SessionManager.recordPause(context, activityName, duration, etime);
            if (activityDurationTrackEnabled) {
                submitPageTask(context, activityName, stime, etime, duration, null, null, AbTestTag.A);
            }
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "postOnPauseInfo", t);
        }
    }

    /**
     * Packs the page fields into a PageTrackTask and runs it on the shared executor, so the
     * caller's thread only builds the task.
     */
    private static void submitPageTask(final Context context,
                                       final String pageId,
                                       final long stime,
                                       final long etime,
                                       final long duration,
                                       final String label,
                                       final String testCase,
                                       final AbTestTag tag) {

        PageTrackTask pageTask = new PageTrackTask(context, pageId, stime, etime, duration, label, testCase, tag);
        TaskExecutor.get(context).execute(pageTask);

    }

    /**
     * Maps the parameters to the short keys si, type, fm, pos, at, rid and label and sends them as
     * the event "__DC_DOWN__" with accuracy 1. The numeric type becomes a string, for example 3
     * becomes "3". Null arguments go into the map as null values.
     */
    public static void onDownEvent(final Context context,
                                   final String resourceId,
                                   final long type,
                                   final String fm,
                                   final String pos,
                                   final String at,
                                   final String rid,
                                   final String label,
                                   final DataUploadLevel uploadLevel,
                                   final SamplingPlan samplingPlan) {


        DeviceInfoUtil.logDebug(TAG, "onDownEvent: " +
                "context: " + context +
                " resource_id: " + resourceId +
                " type: " + type +
                " source: " + fm +
                " position: " + pos +
                " operation: " + at +
                " refererId: " + rid +
                "label: " + label +
                "uploadLevel: " + uploadLevel +
                " samplingPlan: " + samplingPlan);

        HashMap<String, String> attsMap = new HashMap<String, String>();
        attsMap.put("si", resourceId);
        attsMap.put("type", String.valueOf(type));
        attsMap.put("fm", fm);
        attsMap.put("pos", pos);
        attsMap.put("at", at);
        attsMap.put("rid", rid);
        attsMap.put("label", label);
        onEventWithMap(context, "__DC_DOWN__", attsMap, 1, uploadLevel, samplingPlan);

    }



    public static void setExtraTag(final Context context,
                                   final String value,
                                   final ExtraTagIndex index) {
        DeviceInfoUtil.logDebug(TAG, "setExtraTag: " +
                "context: " + context +
                " tagValue: " + value +
                " ExtraTagIndex:" + index);


        try {


            // A null context is rejected here with an error message, before anything is stored or
            // broadcast.
            if (context == null) {
                DeviceInfoUtil.logErrorMessage(TAG, "参数context为空值，请传入非空值");
                return;
            }


            final Context cxt = ContextUtil2.getContext(context);
            // The slot number is the enum ordinal, so i1 is slot 0 and i10 is slot 9. A null index
            // throws at ordinal(), and the catch below logs it.
            DeviceInfoUtil.saveExtraTag(cxt, value, index.ordinal());
            // After storing the value, it broadcasts SET_EXT_TAGS_ACTION with the same slot and
            // value.
            DeviceInfoUtil.sendTagBroadcast(context, BroadcastManager.SET_EXT_TAGS_ACTION, index.ordinal(),
                    value);


        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "setExtraTag", e);
        }

    }

    /**
     * Runs init, applies the SDK error cap, builds an error JSON and saves it under the current
     * session id. An immediate upload happens only in debug mode with a network.
     */
    static void postErrorInfo(final Context context, final String errorInfo, final String level) {
        try {
            init(context);
            // errors of the SDK itself are reported at most three times
            if (level != null && level.equalsIgnoreCase("dcsdk")) {
                if (ContextUtil2.sdkErrorCount >= 3) {
                    return;
                }
                ContextUtil2.sdkErrorCount++;
            }
            // The record carries the current activity name, the wall-clock time and ContextUtil2's
            // session info.
            JSONObject errorJson = ErrorJson.build(errorInfo, null, level,
                    DeviceInfoUtil.getCurrentActivityName(context), System.currentTimeMillis(),
                    ContextUtil2.getSessionInfo());
            DeviceInfoUtil.logDebug(TAG, errorJson.toString());
            Context cxt = ContextUtil2.getContext(context);
            ReportUploader.saveError(cxt, SessionManager.getSessionId(cxt), errorJson);
            // Outside debug mode, the error stays saved and is not uploaded here.
            if (AgentConfig.isDebugMode(cxt) && DeviceInfoUtil.isNetworkAvailable(cxt)) {
                DeviceInfoUtil.uploadData(context, true);
            }
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "postErrorInfo", t);
        }
    }

    /**
     * Sends a labelled event with no attribute map, at the caller's level and plan, through
     * submitEvent.
     */
    public static void onEventWithAccuracy(final Context context,
                                           final String eventId,
                                           final String label,
                                           final int acc,
                                           final DataUploadLevel uploadLevel,
                                           final SamplingPlan samplingPlan) {


        DeviceInfoUtil.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + eventId +
                " label: " + label +
                " acc: " + acc +
                " level: " + uploadLevel +
                " plan: " + samplingPlan);
        submitEvent(context, eventId, label, null, acc, uploadLevel, samplingPlan, null, null);
    }

    /**
     * Same path as onEventWithAccuracy, but the level is fixed at L5 and the A/B test case and tag
     * are attached.
     */
    public static void onStatusEventWithTest(final Context context, final String eventId,
                                             final String label, final int acc,
                                             final SamplingPlan samplingPlan,
                                             final String testCase, final AbTestTag testTag) {

        DeviceInfoUtil.logDebug(TAG, "onStatusEvent: " +
                "context: " + context +
                " event_id: " + eventId +
                "label: " + label +
                " status: " + acc +
                " plan: " + samplingPlan +
                " testCase: " + testCase +
                " testTag: " + testTag);
        submitEvent(context, eventId, label, null, acc, DataUploadLevel.L5, samplingPlan, testCase, testTag);

    }

    /**
     * Ends the page started by onPageStart. The start time is the stored wall-clock start, the end
     * time is now, and the duration comes from elapsedRealtime. For example, a start at elapsed
     * 10000 ms and an end at 13500 ms give a duration of 3500. The start fields are not cleared,
     * so a second end reuses the same start. Without any onPageStart, the start fields are still
     * 0.
     */
    public static void reportPageEnd(final Context context,
                                     final String pageId,
                                     final String label,
                                     final String testCase,
                                     final AbTestTag testTag) {
        DeviceInfoUtil.logDebug(TAG, String.format("onPageEnd conetext: " + context + "pageId: %s label: %s testCase: %s AbTestTag: %s", pageId, label, testCase, testTag));

        try {

            long etime = System.currentTimeMillis();
            long duration = SystemClock.elapsedRealtime() - pageStartElapsedTime;
            // Read once into a local so the comparison and the log use the same value.
            String _currentPageId = currentPageId;

            long stime = pageStartTime;
            DeviceInfoUtil.logDebug("Page", "End:" + pageId + "," + etime + ",startId=" + _currentPageId + ",durRealTime=" + duration);
            // A mismatch is only logged. The page is still submitted under the id given here, with
            // the other page's start times. A null pageId throws here, the catch logs it and
            // nothing is submitted.
            if (!pageId.equalsIgnoreCase(_currentPageId)) {
                DeviceInfoUtil.logErrorMessage("Page", "onPageEnd时的页面名与onPageStart时的页面名不一样，抛弃前一个页面的数据");
            }
            final Context ctx = ContextUtil2.getContext(context);
            submitPageTask(ctx, pageId, stime, etime, duration, label, testCase, testTag);
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onPageEnd", t);
        }

    }

    /**
     * Shared by every event overload. It checks the previous paused session against
     * sessionStartTime, copies the attributes into a new map and queues a CustomEventTask. A null
     * or empty map becomes an empty map, never null. Later changes to the caller's map do not
     * reach the queued task, although the values themselves are shared.
     */
    static void submitEvent(final Context context,
                            final String eventId,
                            final String label,
                            final Map<String, String> attsMap,
                            final int acc,
                            final DataUploadLevel uploadLevel,
                            final SamplingPlan samplingPlan,
                            final String testCase,
                            final AbTestTag testTag) {
        try {
            final Context ctx = ContextUtil2.getContext(context);
            // Runs on the caller's thread before the task is queued.
            SessionManager.checkLastOnPauseSession(ctx, QHStatAgent.sessionStartTime);

            Map<String, String> map = new HashMap<String, String>();
            if (attsMap != null && attsMap.size() > 0) {
                map.putAll(attsMap);
            }

            CustomEventTask submitTask = new CustomEventTask(ctx, eventId,
                    uploadLevel, label, map, acc, samplingPlan, testCase, testTag);

            TaskExecutor.get(ctx).execute(submitTask);

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onEvent", t);
        }
    }

    // sends a controlled event at level L9 and marks it as tracked
    static void onTriggerEvent(final Context context, final String eventId, final Map<String, String> attsMap) {
        // Unlike submitEvent, this records directly through ReportUploader on the caller's thread,
        // with accuracy 1 and no label, test case or tag.
        ReportUploader.recordEvent(context, eventId, null, attsMap, 1, DataUploadLevel.L9, SamplingPlan.NONE, null, null);
        // Tracking happens only after the record call returns.
        EventTracker.track(context, eventId);
    }

    /**
     * Sends a map-only event at the caller's level and plan, with no label or test fields.
     */
    public static void onEventWithMap(final Context context,
                                      final String eventId,
                                      final Map<String, String> attsMap,
                                      final int acc,
                                      final DataUploadLevel uploadLevel,
                                      final SamplingPlan samplingPlan) {


        DeviceInfoUtil.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + eventId +
                " map: " + attsMap +
                " acc: " + acc +
                " level: " + uploadLevel +
                " plan: " + samplingPlan);


        submitEvent(context, eventId, null, attsMap, acc, uploadLevel, samplingPlan, null, null);

    }

    /**
     * Same as onEventWithMap, plus the A/B test case and tag.
     */
    public static void onEventWithMapAndTest(final Context context,
                                             final String eventId,
                                             final Map<String, String> attsMap,
                                             final int acc,
                                             final DataUploadLevel uploadLevel,
                                             final SamplingPlan samplingPlan,
                                             final String testCase,
                                             final AbTestTag testTag) {


        DeviceInfoUtil.logDebug(TAG, "onEvent: " +
                "context: " + context +
                " event_id: " + eventId +
                " map: " + attsMap +
                " acc: " + acc +
                " level: " + uploadLevel +
                " plan: " + samplingPlan +
                " testCase: " + testCase +
                " testTag: " + testTag);


        submitEvent(context, eventId, null, attsMap, acc, uploadLevel, samplingPlan, testCase, testTag);

    }

    /**
     * Package-level shortcut with the accuracy fixed at 1.
     */
    static void onEventWithLevel(final Context context,
                                 final String eventId,
                                 final Map<String, String> attsMap,
                                 final DataUploadLevel uploadLevel,
                                 final SamplingPlan samplingPlan) {
        submitEvent(context, eventId, null, attsMap, 1, uploadLevel, samplingPlan, null, null);
    }

    /**
     * Stores the wall-clock start, the elapsed resume stamp and the activity name before queuing a
     * SessionResetTask. Pauses and events that read these fields therefore see the new session.
     * The caller passes SystemClock.elapsedRealtime() as etime.
     */
    static void startSession(final Context context, String activityName, long etime) {
        try {
            sessionStartTime = System.currentTimeMillis();
            resumeElapsedTime = etime;
            currentActivityName = activityName;

            DeviceInfoUtil.logDebug("Session", "onResume------->" + currentActivityName);
            SessionResetTask sessionTask = new SessionResetTask(context);
            TaskExecutor.get(context).execute(sessionTask);
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "", t);
        }
    }

    static void submitPauseTask(final Context context, String currentActivityName, final long etime, final long duration) {
        try {
            // A non-positive start means no resume was seen. The pause is dropped, and a warning
            // is logged only when logging is on.
            if (sessionStartTime <= 0) {
                if (isLoggingEnabled()) {
                    Log.w(TAG, "start is 0");
                }
                return;
            }

            long stime = sessionStartTime;
            // The task gets the session start read above, the pause time, the activity name and
            // the resumed duration.
            SessionPauseTask pauseTask = new SessionPauseTask(context, etime, currentActivityName, stime, duration);
            TaskExecutor.get(context).execute(pauseTask);
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onPause", t);
        }
    }

    /**
     * Forwards the listener to the ABTestManager for the app key of ContextUtil2's application
     * context. There is no try/catch, so exceptions reach the caller.
     */
    public static void setABTestListener(TestsUpdateListener listener) {
        DeviceInfoUtil.logDebug(TAG, "setListener listener: " + listener);

        ABTestManager.getInstance(DeviceInfoUtil.getAppKey(ContextUtil2.getAppContext())).setListener(listener);
    }

    /**
     * Always returns true once the flag is set.
     */
    static boolean markSdkLoaded() {
        sdkLoaded = true;
        return true;
    }

    /**
     * Wraps one event in a JSON array under its id and adds "type" only when the type is positive.
     * For example, id "x" with type 2 gives {"x":[{...}],"type":2}, and type 0 leaves "type" out.
     * If building the JSON throws, the error is logged and the partly built object is still sent.
     * EventPreparer.prepare runs before the send, and the result of NetworkState.send is returned.
     */
    static boolean sendEventJson(final Context context, final String eventId,
                                         final JSONObject eventJson, final long type) {

        JSONObject dataJson = new JSONObject();
        try {
            JSONArray as = new JSONArray();
            as.put(eventJson);
            dataJson.put(eventId, as);
            if (type > 0) {
                dataJson.put("type", type);
            }

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "", t);
        }
        DeviceInfoUtil.logDebug(TAG, dataJson.toString());

        EventPreparer.prepare(context);
        return NetworkState.send(context, dataJson);

    }

    /**
     * Returns the A/B manager's snapshot without a try/catch, so failures propagate.
     */
    public static TestProvider getSnapshot() {
        DeviceInfoUtil.logDebug(TAG, "getSnapshot ");

        return ABTestManager.getInstance(DeviceInfoUtil.getAppKey(ContextUtil2.getAppContext())).getSnapshot();
    }

    public static QHStatAgent getInstance() {
        return instance;
    }

    /**
     * Each call returns a new Builder with its own empty state.
     */
    public static Builder newBuilder() {
        return new Builder();
    }





    /**
     * Ten slots whose ordinals 0 to 9 are the slot numbers that setExtraTag stores and broadcasts.
     */
    public enum ExtraTagIndex {
        i1,
        i2,
        i3,
        i4,
        i5,
        i6,
        i7,
        i8,
        i9,
        i10;
    }


    /**
     * The context is ignored. This returns the last value given to setChannel in this process, or
     * null.
     */
    public static String getChannel(final Context context) {
        return channel;
    }


    /**
     * Returns null when DeviceInfoUtil.getM2 throws, after logging the error.
     */
    public static String getM2(final Context context) {
        try {

            return DeviceInfoUtil.getM2(context);

        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "getM2", e);

        }
        return null;
    }



    /**
     * Synchronized, so concurrent first calls run the body once. It initializes ContextUtil2, then
     * A/B testing when auto-init is on, then ad monitoring when enabled. Next it runs
     * survivalFeedback on the caller's thread and finally queues an InitTask.
     */
    public static synchronized void init(final Context context) {
        DeviceInfoUtil.logDebug(TAG, "init");
        if (initialized) {
            return;
        }
        // If getApplicationContext throws, for example on a null context, appContext keeps the
        // given value.
        Context appContext = context;
        try {
            appContext = context.getApplicationContext();
        } catch (Throwable t) {
            // falls back to the given context
        }

        try {

            ContextUtil2.init(appContext);
            // The A/B config reads the original context, not appContext. The key, user id and
            // extras override the defaults only when present.
            if (AgentConfig.isAutoInitABTest()) {
                ABTestConfig testConfig = new ABTestConfig();
                if (!TextUtils.isEmpty(DeviceInfoUtil.getAbTestKey(context))) {
                    testConfig.abTestKey = DeviceInfoUtil.getAbTestKey(context);
                }

                if (isLoggingEnabled()) {
                    ABTestLog.enabled = true;
                }
                if (AgentConfig.isDebugMode(context)) {
                    testConfig.debug = true;
                }
                // The stored "uid" defaults to "", and an empty value leaves the config's userId
                // untouched.
                String uid = PrefStore.getString(context, "uid", "");
                if (!TextUtils.isEmpty(uid)) {
                    testConfig.userId = uid;
                }

                if (AgentConfig.getAbTestExtras() != null) {
                    testConfig.extras = AgentConfig.getAbTestExtras();
                }

                ABTestManager.init(context, DeviceInfoUtil.getAppKey(context), testConfig);
            }

            if (AgentConfig.isAdverActiveEnable()) {
                DeviceInfoUtil.logDebug(TAG, "初始化广告监测");
                AdMonitor.init(appContext);
            }



            survivalFeedback(appContext);

            // The task receives both the application context and the original context.
            InitTask task = new InitTask(appContext, context);

            TaskExecutor.get(appContext).execute(task);


        } catch (Throwable e) {
            // The failure is reported through onError at level "dcsdk", which postErrorInfo caps,
            // only when DeviceInfoUtil.isFlagSet finds flag 2 in ContextUtil2's report flags.
            if (DeviceInfoUtil.isFlagSet(ContextUtil2.getReportFlags(), 2)) {
                onError(context, DeviceInfoUtil.getStackTraceString(e), "dcsdk");
            }
            DeviceInfoUtil.logError(TAG, "", e);
        }

        // Reached even after a failure above, so a failed init is not retried.
        initialized = true;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void onAccountLogin(String accountId) {
        onAccountLogin(accountId, null);
    }

    /**
     * An empty accountId is rejected before any task is queued. eventName is null when the
     * one-argument overload calls this.
     */
    public static void onAccountLogin(String accountId, String eventName) {
        try {

            if (TextUtils.isEmpty(accountId)) {
                DeviceInfoUtil.logDebugWithError(TAG, "accountId  不能为空", null);
                return;
            }

            Context context = ContextUtil2.getAppContext();

            AccountLoginTask loginTask = new AccountLoginTask(context, accountId, eventName);
            TaskExecutor.get(context).execute(loginTask);
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onAccountLogin", t);
        }
    }

    /**
     * Queues an AccountLogoutTask on ContextUtil2's application context. It takes no arguments and
     * never rejects the call.
     */
    public static void onAccountLogout() {
        try {


            Context context = ContextUtil2.getAppContext();
            AccountLogoutTask logoutTask = new AccountLogoutTask(context);

            TaskExecutor.get(context).execute(logoutTask);
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onAccountLogout", t);
        }

    }

    public static void onError(Context context) {
        DeviceInfoUtil.logDebug(TAG, "onError: context: " + context);
        try {
            init(context);
            Context cc = ContextUtil2.getContext(context);
            // The Thread is only used as a Runnable. The executor calls its run method on a pool
            // thread, and the Thread itself is never started.
            Thread taskRun = new Thread(new UncaughtHandlerInstaller(cc));
            TaskExecutor.get(cc).execute(taskRun);

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onError", t);
        }
    }


    public static void onError(Context context, String errorInfo) {
        DeviceInfoUtil.logDebug(TAG, "onError: context: " + context + " error: " + errorInfo);
        onError(context, errorInfo, null);
    }

    /**
     * Queues an AgentCallTask with the error text and sub tag. The two-argument overload passes a
     * null sub tag.
     */
    public static void onError(Context context, String errorInfo, String subTag) {
        DeviceInfoUtil.logDebug(TAG, "onError: context: " + context + " error: " + errorInfo + " level: " + subTag);

        try {

            Context cxt = ContextUtil2.getContext(context);
            AgentCallTask callTask = new AgentCallTask(cxt, errorInfo, subTag);
            TaskExecutor.get(cxt).execute(callTask);


        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onError", t);

        }
    }

    /**
     * The plain onEvent overloads all send at level L5 with plan A, using accuracy 1 unless a
     * value is given.
     */
    public static void onEvent(Context context, String eventId) {
        DeviceInfoUtil.logDebug(TAG, "onEvent conetext: " + context + " event_id: " + eventId);
        submitEvent(context, eventId, null, null, 1, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    public static void onEvent(Context context, String eventId, int flag) {
        DeviceInfoUtil.logDebug(TAG, "onEvent conetext: " + context + " event_id: " + eventId + " acc: " + flag);
        submitEvent(context, eventId, null, null, flag, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    public static void onEvent(Context context, String eventId, String label, int flag) {
        DeviceInfoUtil.logDebug(TAG, "onEvent conetext: " + context + " event_id: " + eventId + " label: " + label + " acc: " + flag);
        submitEvent(context, eventId, label, null, flag, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attsMap) {
        DeviceInfoUtil.logDebug(TAG, "onEvent: context: " + context + " event_id: " + eventId + " map: " + attsMap);

        submitEvent(context, eventId, null, attsMap, 1, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);

    }

    public static void onEvent(Context context, String eventId, Map<String, String> attsMap, int acc) {
        DeviceInfoUtil.logDebug(TAG, "onEvent: context: " + context + " event_id: " + eventId + " map: " + attsMap + " acc: " + acc);
        submitEvent(context, eventId, null, attsMap, acc, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);

    }

    /**
     * Hands the intent to the A/B manager without a try/catch.
     */
    public static void onNewIntent(Intent intent) {
        DeviceInfoUtil.logDebug(TAG, "onNewIntent");

        ABTestManager.getInstance(DeviceInfoUtil.getAppKey(ContextUtil2.getAppContext())).onNewIntent(intent);

    }

    public static void onOrder(
            final String transactionId,
            final String currencyType,
            final double currencyAmount) {
        try {

            Context context = ContextUtil2.getAppContext();

            OrderTask postTask = new OrderTask(transactionId, currencyType, currencyAmount, context);
            ExecutorService threadPool = TaskExecutor.get(context);
            // submit is used rather than execute, so an exception thrown inside the task is held
            // in the returned Future, which is discarded here.
            threadPool.submit(postTask);


        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onOrder", t);
        }
    }

    public static void onPageEnd(Context context, String pageId) {
        DeviceInfoUtil.logDebug(TAG, String.format("onPageEnd conetext: " + context + "pageId: %s ", pageId));
        // The one- and two-argument page end overloads use tag A with no test case.
        reportPageEnd(context, pageId, null, null, AbTestTag.A);
    }

    public static void onPageEnd(Context context, String pageId, String label) {
        DeviceInfoUtil.logDebug(TAG, String.format("onPageEnd conetext: " + context + "pageId: %s label: %s", pageId, label));

        reportPageEnd(context, pageId, label, null, AbTestTag.A);
    }

    /**
     * Overwrites any earlier start without checking that the previous page ended. It runs init
     * first when needed.
     */
    public static void onPageStart(Context context, String pageId) {
        DeviceInfoUtil.logDebug(TAG, String.format("onPageStart conetext: " + context + "pageId: %s ", pageId));

        try {

            if (!initialized) {
                init(context);
            }
            pageStartTime = System.currentTimeMillis();
            pageStartElapsedTime = SystemClock.elapsedRealtime();
            currentPageId = pageId;

            DeviceInfoUtil.logDebug("Page", "Start:" + pageId + "," + pageStartTime);

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onPageStart", t);
        }
    }

    public static void onPause(Context context) {
        DeviceInfoUtil.logDebug(TAG, "onPause: context: " + context);

        try {

            // The duration is elapsedRealtime minus the stamp from onResume. For example, a resume
            // at 50000 ms and a pause at 62000 ms give 12000.
            if (!activityCallbacksRegistered) {
                submitPauseTask(ContextUtil2.getContext(context),
                        currentActivityName, System.currentTimeMillis(),
                        SystemClock.elapsedRealtime() - resumeElapsedTime);
            }

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onPause", t);
        }
    }

    /**
     * Copies the parameters into a new map, so a null or empty map becomes an empty one. The
     * PayTask is queued with submit, so its exceptions stay in the discarded Future.
     */
    public static void onPay(final String item,
                             final double totalamount,
                             final Map<String, Object> params) {
        try {

            final Map<String, Object> paraMap = new HashMap<String, Object>();
            if (params != null && params.size() > 0) {
                paraMap.putAll(params);
            }

            Context context = ContextUtil2.getAppContext();

            PayTask postTask = new PayTask(item, paraMap, totalamount, context);
            ExecutorService threadPool = TaskExecutor.get(context);
            threadPool.submit(postTask);


        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onPay", t);
        }
    }


    /**
     * Forwards with a null label.
     */
    public static void onPushEvent(final Context context, String messageId, long type) {
        DeviceInfoUtil.logDebug(TAG, "onPushEvent context: " + context + " messageId: " + messageId + " type: " + type);
        onPushEvent(context, messageId, type, null);
    }

    public static void onPushEvent(final Context context, String messageId, long type, String label) {
        DeviceInfoUtil.logDebug(TAG, "onPushEvent: " + String.format("context: " + context + "message_id: %s type: %d lable: %s", messageId, type, label));

        try {
            // The session check receives the raw context, while the task below receives the
            // resolved one.
            SessionManager.checkLastOnPauseSession(context, QHStatAgent.sessionStartTime);

            Context cxt = ContextUtil2.getContext(context);
            // The message id, type as a string and label go under the keys id, type and label. The
            // wall-clock time is captured on the caller's thread.
            final Map<String, String> eventMap = new HashMap<>();
            eventMap.put("id", messageId);
            eventMap.put("type", String.valueOf(type));
            eventMap.put("label", label);
            final long startTime = System.currentTimeMillis();
            PushEventTask pushTask = new PushEventTask(cxt, eventMap, startTime, type);
            TaskExecutor.get(cxt).execute(pushTask);

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onPushEvent", t);
        }
    }

    /**
     * An empty accountId is rejected. The attributes are copied into a new map, and the
     * RegisterTask gets no context, only the executor comes from ContextUtil2's application
     * context.
     */
    public static void onRegister(String accountId, String flag, Map<String, Object> userMap) {
        try {

            if (TextUtils.isEmpty(accountId)) {
                DeviceInfoUtil.logDebugWithError(TAG, "onRegister accoundId 不能为空 ", null);
                return;
            }

            Map<String, Object> userDataMap = new HashMap<>();
            if (userMap != null && userMap.size() > 0) {
                userDataMap.putAll(userMap);
            }

            RegisterTask postTask = new RegisterTask(flag, userDataMap, accountId);
            ExecutorService threadPool = TaskExecutor.get(ContextUtil2.getAppContext());
            threadPool.submit(postTask);


        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onRegister", t);
        }
    }

    public static void onRegister(String accountId, Map<String, Object> userMap) {
        onRegister(accountId, null, userMap);
    }

    /**
     * Takes the activity name from DeviceInfoUtil.getCurrentActivityName. The overload below takes
     * the name from the caller.
     */
    public static void onResume(Context context) {
        DeviceInfoUtil.logDebug(TAG, "onResume: context: " + context);
        try {

            if (!activityCallbacksRegistered) {
                final Context cxt = ContextUtil2.getContext(context);
                startSession(cxt, DeviceInfoUtil.getCurrentActivityName(context), SystemClock.elapsedRealtime());
            }

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onResume", t);
        }
    }

    public static void onResume(Context context, String currentActivityName) {
        DeviceInfoUtil.logDebug(TAG, String.format("onResume conetext: " + context + "activityName: %s ", currentActivityName));

        try {

            if (!activityCallbacksRegistered) {
                final Context cxt = ContextUtil2.getContext(context);
                startSession(cxt, currentActivityName, SystemClock.elapsedRealtime());
            }

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "onResume", t);
        }
    }

    /**
     * Status events use the same path as onEvent, with the status passed as the accuracy value,
     * level L5 and plan A.
     */
    public static void onStatusEvent(Context context, String eventId, int acc) {
        DeviceInfoUtil.logDebug(TAG, "onStatusEvent: context: " + context + " event_id: " + eventId + " status: " + acc);
        submitEvent(context, eventId, null, null, acc, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);

    }

    public static void onStatusEvent(Context context, String eventId, String label, int acc) {
        DeviceInfoUtil.logDebug(TAG, "onStatusEvent: context: " + context + " event_id: " + eventId + "label: " + label + " status: " + acc);
        submitEvent(context, eventId, label, null, acc, QHStatAgent.DataUploadLevel.L5, SamplingPlan.A, null, null);

    }


    /**
     * Runs init before changing the flag, which postOnPauseInfo reads.
     */
    public static void openActivityDurationTrack(Context context, boolean flag) {
        DeviceInfoUtil.logDebug(TAG, "openActivityDurationTrack: context: " + context
                + "enabled: " + flag);

        try {

            init(context);

            activityDurationTrackEnabled = flag;

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "openActivityDurationTrack", t);

        }

    }

    /**
     * A null application is ignored. Only the first call with a non-null application gets past the
     * flag, and later calls return at once.
     */
    public static void registerActivity(Application application) {
        DeviceInfoUtil.logDebug(TAG, "registerActivity: application " + application);

        try {

            DeviceInfoUtil.logDebug("registerActivity", "init");

            if (application != null) {
                if (activityCallbacksRegistered) {
                    return;
                }
                activityCallbacksRegistered = true;

                // registerActivityLifecycleCallbacks exists from API level 14.
                if (Build.VERSION.SDK_INT >= 14) {

                    application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
                }

            }

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "registerActivity", t);

        }
    }

    /**
     * A null context is rejected. The removal runs on the executor with the application context.
     */
    public static void removeAllSuperProperties(Context context) {
        if (context == null) {
            DeviceInfoUtil.logDebug(TAG, "删除超级属性失败,请检查传入context的值");
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        RemoveAllSuperPropertiesTask bgTask = new RemoveAllSuperPropertiesTask(applicationContext);
        ExecutorService threadPool = TaskExecutor.get(applicationContext);
        threadPool.execute(bgTask);
    }

    /**
     * Rejects a null context or an empty key before queuing the removal.
     */
    public static void removeSuperProperties(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            DeviceInfoUtil.logDebug(TAG, "删除超级属性失败,请检查传入context、name的值");
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        RemoveSuperPropertyTask bgTask = new RemoveSuperPropertyTask(applicationContext, key);
        ExecutorService threadPool = TaskExecutor.get(applicationContext);
        threadPool.execute(bgTask);
    }

    public static void setChannel(Context context, String channel) {
        DeviceInfoUtil.logDebug(TAG, "setChannel: context: " + context + " channel: " + channel);
        try {

            // The value is kept in memory for getChannel and written as "ch" into the client data
            // stored under the app key.
            QHStatAgent.channel = channel;

            ClientData.put(context, DeviceInfoUtil.getAppKey(context), "ch", channel);

        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "setChannel", t);
        }
    }

    /**
     * Forwards the labels to the A/B manager without a try/catch.
     */
    public static void setCustomLabels(Map<String, Object> labels) {
        DeviceInfoUtil.logDebug(TAG, "setCustomLabels labels: " + labels);

        ABTestManager.getInstance(DeviceInfoUtil.getAppKey(ContextUtil2.getAppContext()))
                .setCustomLabels(labels);
    }

    @SuppressLint("InlinedApi")
    public static void setDefaultReportPolicy(Context context, int reportModel) {
        DeviceInfoUtil.logDebug(TAG, "setDefaultReportPolicy: context: " + context + " reportModel: " + reportModel);
        try {
            init(context);
            final Context cc = ContextUtil2.getContext(context);
            DeviceInfoUtil.logDebug("reportType", String.valueOf(reportModel));
            // Only 0 and 1 are accepted, and any other value is ignored and nothing is stored.
            // Switching to 1 while the current policy is 0 starts an upload. Switching to 0 while
            // it is 1 applies the realtime policy. The new value is then stored as a long under
            // "local_report_policy".
            if (reportModel == 0
                    || reportModel == 1) {
                if (reportModel == 1) {

                    if (DeviceInfoUtil.getReportPolicy(cc) == 0) {
                        DeviceInfoUtil.uploadData(cc, false);
                    }

                } else if (reportModel == 0
                        && DeviceInfoUtil.getReportPolicy(cc) == 1) {
                    DeviceInfoUtil.applyRealtimePolicy(cc);
                }

                SPUtils.putValue(cc, "local_report_policy", (long) reportModel);
            }

        } catch (Throwable t) {

            DeviceInfoUtil.logError(TAG, "setDefaultReportPolicy", t);

        }
    }

    public static void setLoggingEnabled(boolean enableLogging) {
        DeviceInfoUtil.logDebug(TAG, "setLoggingEnabled enableLogging: " + enableLogging);
        loggingEnabled = enableLogging;
    }

    /**
     * Runs on the caller's thread, unlike the removal methods. It rejects a null context or a null
     * or empty map. It differs from setSuperPropertiesOnce only in the last flag passed to
     * saveSuperProperties: false here, true there.
     */
    public static void setSuperProperties(Context context, Map<String, String> map) {
        if (context == null || map == null || map.size() <= 0) {
            DeviceInfoUtil.logDebug(TAG, "设置超级属性失败,请检查是否正确传入context、map集合中是否有元素存在");
        } else {
            DeviceInfoUtil.saveSuperProperties(context.getApplicationContext(), new JSONObject(map), false);
        }
    }

    public static void setSuperPropertiesOnce(Context context, Map<String, String> map) {
        if (context == null || map == null || map.size() <= 0) {
            DeviceInfoUtil.logDebug(TAG, "设置超级属性失败,请检查是否正确传入context、map集合中是否有元素存在");
        } else {
            DeviceInfoUtil.saveSuperProperties(context.getApplicationContext(), new JSONObject(map), true);
        }
    }

    public static void setTags(Context context, String tags) {
        DeviceInfoUtil.logDebug(TAG, "setTags: context: " + context + " tags: " + tags);
        try {
            Context cc = ContextUtil2.getContext(context);
            // The tags are saved first and then broadcast with SET_TAG_ACTION and index 0.
            DeviceInfoUtil.saveTags(cc, tags);
            DeviceInfoUtil.sendTagBroadcast(context, BroadcastManager.SET_TAG_ACTION, 0, tags);
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "setTags", t);
        }
    }

    public static void setUploadFailed(boolean flag) {
        DeviceInfoUtil.logDebug(TAG, "setUploadFailed isUploadFailed: " + flag);
        uploadFailed = flag;
    }

    @Deprecated
    public static void setUserId(Context context, String userId) {
        DeviceInfoUtil.logDebug(TAG, "setUserId: context: " + context + " userId: " + userId);

        try {

            Context ctx = ContextUtil2.getContext(context);
            // Queues a SetUserIdTask on the resolved context's executor. Failures while building
            // or queuing the task are logged.
            SetUserIdTask setUser = new SetUserIdTask(ctx, userId);
            TaskExecutor.get(ctx)
                    .execute(setUser);

        } catch (Throwable e) {
            DeviceInfoUtil.logError(TAG, "setUserId", e);
        }
    }

    @Deprecated
    public static void survivalFeedback(Context context) {
        DeviceInfoUtil.logDebug(TAG, "survivalFeedback context: " + context);
        try {
            // init calls this on its own thread before queuing InitTask. Failures in
            // SurvivalReporter are only logged.
            SurvivalReporter.report(ContextUtil2.getContext(context));
        } catch (Throwable t) {
            DeviceInfoUtil.logError(TAG, "survivalFeedback", t);
        }
    }

    public static void upload(Context context) {
        DeviceInfoUtil.logDebug(TAG, "upload: context: " + context);

        // There is no try/catch, so a failure in getApplicationContext reaches the caller. The
        // task receives both the original and the application context.
        final Context ctx = context.getApplicationContext();

        UploadTask uploadTask = new UploadTask(context, ctx);
        ExecutorService threadPool = TaskExecutor.get(ctx);
        threadPool.execute(uploadTask);

    }

    /**
     * Each instance owns its own lock object, property map and name set, all created empty by the
     * constructor.
     */
    public static final class Builder {
        private final Object lock;
        private HashMap<String, String> properties;
        private String key = null;
        private String value = null;
        private HashSet<String> names = null;

        public Builder() {
            lock = new Object();
            key = null;
            value = null;
            properties = new HashMap<String, String>();
            names = new HashSet<String>();

        }
    }
}
