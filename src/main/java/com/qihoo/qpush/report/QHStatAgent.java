/*
 * Static facade that records analytics (page timings, session resume and pause, custom, push and
 * download events, errors, tags and user ids) and also triggers uploads and sets the report
 * policy. Nearly every public entry point catches Throwable and only logs it, so callers never see
 * exceptions. The real work goes to tasks on the shared ExecutorPool executor, or through
 * ExecutorPool.dispatch for events. State is shared in static fields: init sets the initialized
 * flag, onPageStart and endPage share the page start time and id, and postSessionResume and
 * postOnPause share the session start time and id. Once registerActivity has run, the manual
 * onResume and onPause calls do nothing.
 */
package com.qihoo.qpush.report;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.DataStore;
import com.qihoo.qpush.report.util.EventBuilder;
import com.qihoo.qpush.report.util.GlobalConfig;
import com.qihoo.qpush.report.util.JsonStore;
import com.qihoo.qpush.report.util.ListenerRegistry;
import com.qihoo.qpush.report.util.PreferenceUtil;
import com.qihoo.qpush.report.util.SessionTimer;
import com.qihoo.qpush.report.util.SurvivalUtil;
import com.qihoo.qpush.report.cache.UploadCache;
import com.qihoo.qpush.report.core.ExecutorPool;
import com.qihoo.qpush.report.network.NetworkSender;
import com.qihoo.qpush.report.network.SurvivalService;
import com.qihoo.qpush.report.social.SocialEvent;
import com.qihoo.qpush.report.store.StatFacade;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/** 统计分析主类 */
public class QHStatAgent {

  /** 数据上报等级 */
  public enum DataUploadLevel {
    /**
     * Passed through to dispatch and reportTimed; overloads that take no level, and
     * uploadSurvivalData, use L5.
     */
    L1, L5, L9
  }

  /** 在事件的基础上增加的分类标签 */
  public enum ExtraTagIndex {
    /**
     * Slot handed, together with a name, to ExtraTagTask by setExtraTagIndex.
     */
    i1, i2, i3, i4, i5, i6, i7, i8, i9, i10
  }

  /** 采样计划A/B */
  public enum SamplingPlan {
    /**
     * Overloads that take no plan parameter pass A.
     */
    A, B
  }
  /** 设定统计数据的类型 page(页面) */
  public enum DataType {
    Page
  }

  /** 日志标签 */
  public static final String TAG = "QHStatAgent";
  /** sdk版本信息 */
  public static final String sdkVersion = "2.4.14s";
  /** 页面开始时间 */
  private static long pageStartTime;
  /** 页面id */
  private static String pageId;
  /** session开始时间 */
  private static long sessionStartTime;
  /** session传入的id */
  private static String sessionId;

  /** 渠道号 */
  private static String channel = null;

  /**
   * Private, so the eager static instance below is the only object; every operation is a static
   * method.
   */
  private QHStatAgent() {}

  private static QHStatAgent instance = new QHStatAgent();

  /** 线程池 */
  static ExecutorService executor = ExecutorPool.executor;
  /** 初始化标志 */
  static boolean initialized = false;
  /** 页面时长是否统计 */
  private static boolean activityDurationEnabled = true;
  /** debug标志 */
  static boolean debugMode = false;
  /*** 是否处于网络不可用情况不能上报的情况 */
  static boolean uploadFailed = false;
  /** 是否打印日志 */
  private static boolean loggingEnabled = false;
  /** 是否上报数据 */
  static boolean reportEnabled = false;
  /** 创建数据存储对象 */
  static DataStore dataStore;
  /** activity是否注册 */
  private static boolean activityRegistered = false;
  /** 保持后台存活是否注册过 */
  private static boolean survivalRegistered = false;

  /**
   * Launches SurvivalService with an explicit intent built from the given context.
   */
  protected static void startSurvivalService(Context context) {
    context.startService(new Intent(context, SurvivalService.class));
  }

  /** 上报社交事件 */
  public static void postSocialEvent(Context context, SocialEvent social) {
    Context share;
    // The context is resolved before init, so the task gets the GlobalConfig context even on a
    // first call.
    share = GlobalConfig.getSafeContext(context);
    if (!initialized) {
      init(context);
    }
    SocialEventTask task = new SocialEventTask(share, social);
    executor.execute(task);
  }

  /*** 保存客户端数据，网络可用时发送请求 */
  private static void uploadSurvivalData(Context context, Boolean network_available) {
    // Loads the JSON stored under the stat key; the delay argument is 3 when network_available is
    // true and 0 otherwise, which is 3 on the one path here (postOnResume calls this only when its
    // flag is true).
    JSONObject data = JsonStore.load(context, CommonUtil.getStatKey(context), false);
    CommonUtil.logInfo(TAG, data.toString());
    StatFacade.reportTimed(
        context,
        data,
        network_available ? 3L : 0L,
        DataUploadLevel.L5);
    // With a live network the report flag takes network_available; otherwise the data is logged
    // and uploadFailed is set.
    if (CommonUtil.isNetworkAvailable(context)) {
      CommonUtil.setReportFlag(context, network_available);
    } else {
      CommonUtil.logInfo("clientData", data.toString());
      setUploadFailed(true);
    }
  }

  /*** 页面跟踪 */
  private static void postPageEvent(
      Context context,
      String name,
      long start,
      long end,
      String label,
      String pos,
      AbTestTag abtest) {
    // The task constructor takes end before start; endPage passes its pos and at into this
    // method's label and pos slots.
    PageEventTask task = new PageEventTask(context, end, start, name, label, pos, abtest);
    executor.execute(task);
  }

  /*** down跟踪 */
  public static void onDownEvent(
      Context context,
      String si,
      long type,
      String fileMd5,
      String paid,
      String at,
      String rid,
      String label,
      DataUploadLevel upload_level,
      SamplingPlan sampling_plan) {
    try {
      // HashMap accepts null values, so unset arguments are stored as null; paid is stored under
      // the key "pos".
      HashMap<String, String> kvs = new HashMap<String, String>();
      kvs.put("si", si);
      kvs.put("type", String.valueOf(type));
      kvs.put("fm", fileMd5);
      kvs.put("pos", paid);
      kvs.put("at", at);
      kvs.put("rid", rid);
      kvs.put("label", label);
      // Every download event is sent with id "__DC_DOWN__" and a fixed event value of 1.
      onEventMapLevel(context, "__DC_DOWN__", kvs, 1, upload_level, sampling_plan);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onDownEvent", e);
    }
  }

  /** 此方法第一个参数context不可以传入null */
  public static void setExtraTagIndex(Context context, String name, ExtraTagIndex index) {
    try {
      // Returns with only a warning, before any task is queued.
      if (context == null) {
        CommonUtil.logWarn(TAG, "参数context为空值，请传入非空值");
        return;
      }
      Context share = GlobalConfig.getSafeContext(context);
      ExtraTagTask task = new ExtraTagTask(share, name, index);
      executor.execute(task);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "setExtraTag", e);
    }
  }

  /*** 事件跟踪 */
  public static void onEventWithLabel(
      Context context,
      String id,
      String label,
      int eventValue,
      DataUploadLevel upload_level,
      SamplingPlan sampling_plan) {
    try {
      // Label-only variant: no key/value map, category or A/B tag.
      dispatchEvent(
          context, id, label, null, eventValue, upload_level, sampling_plan, null, null);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onEvent", e);
    }
  }

  /*** 事件跟踪app模块自定义功能 */
  public static void onStatusEventWithTag(
      Context context,
      String type,
      String value,
      int version,
      SamplingPlan sampling_plan,
      String category,
      AbTestTag abtest) {
    try {
      // The type becomes the event id, the value becomes the label and the version becomes the
      // event value; the level is fixed at L5.
      dispatchEvent(
          context,
          type,
          value,
          null,
          version,
          DataUploadLevel.L5,
          sampling_plan,
          category,
          abtest);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onStatusEvent", e);
    }
  }

  /***
   * end页面跟踪
   *
   * @param name 页面名字
   * @param pos 点击事件对应name
   * @param at action
   * @param abtest abtest标签
   */
  public static void endPage(
      Context context, String name, String pos, String at, AbTestTag abtest) {

    try {
      long end = System.currentTimeMillis();
      // Takes a snapshot of the start id and time that the last onPageStart stored; if onPageStart
      // was never called, start is 0.
      String start_id = pageId;
      long start = pageStartTime;
      CommonUtil.logInfo("Page", "End:" + name + "," + end + ",startId=" + start_id);
      // If the ending name differs from the started one (case-insensitive), an event is also
      // posted for the started id. Example: onPageStart("home") at 1000 and endPage("detail") at
      // 4000 post "home" 1000–4000 and then "detail" 1000–4000. A null name throws here and is
      // caught below.
      if (!name.equalsIgnoreCase(start_id)) {
        postPageEvent(GlobalConfig.getSafeContext(context), start_id, start, end, pos, at, abtest);
      }
      // Always posted for the ending name, with the same start and end as any extra event above.
      postPageEvent(GlobalConfig.getSafeContext(context), name, start, end, pos, at, abtest);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onPageEnd", e);
    }
  }

  /*** 事件跟踪 */
  private static void dispatchEvent(
      Context context,
      String id,
      String label,
      HashMap<String, String> kvs,
      int eventValue,
      DataUploadLevel upload_level,
      SamplingPlan sampling_plan,
      String category,
      AbTestTag abtest) {
    try {
      // Every event overload funnels through here, and exceptions thrown by dispatch are logged at
      // this level.
      ExecutorPool.dispatch(
          context, id, label, kvs, eventValue, upload_level, sampling_plan, category, abtest);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onEvent", e);
    }
  }

  /*** 事件跟踪 */
  public static void onEventMap(
      Context context, String id, HashMap<String, String> kvs, int eventValue) {
    try {
      dispatchEvent(
          context,
          id,
          null,
          kvs,
          eventValue,
          DataUploadLevel.L5,
          SamplingPlan.A,
          null,
          null);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onEvent", e);
    }
  }

  /*** 事件跟踪 */
  public static void onEventMapLevel(
      Context context,
      String id,
      HashMap<String, String> kvs,
      int eventValue,
      DataUploadLevel upload_level,
      SamplingPlan sampling_plan) {
    try {
      dispatchEvent(
          context,
          id,
          null,
          kvs,
          eventValue,
          upload_level,
          sampling_plan,
          null,
          null);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onEvent", e);
    }
  }

  /*** 事件跟踪 */
  public static void onEventMapTagged(
      Context context,
      String id,
      HashMap<String, String> kvs,
      int eventValue,
      DataUploadLevel upload_level,
      SamplingPlan sampling_plan,
      String category,
      AbTestTag abtest) {
    try {
      dispatchEvent(
          context,
          id,
          null,
          kvs,
          eventValue,
          upload_level,
          sampling_plan,
          category,
          abtest);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onEvent", e);
    }
  }

  /*** 上报数据 */
  private static boolean uploadEvent(
      Context context, String t, JSONObject values, String entity, long dutype) {

    try {
      JSONObject data = new JSONObject();
      try {
        JSONArray arr = new JSONArray();
        // The values are wrapped in a one-element array. With a null entity the result is
        // {t:[values]}; otherwise it is {t:{entity:[values]}}.
        arr.put(values);
        if (entity == null) {
          data.put(t, arr);
        } else {
          JSONObject body = new JSONObject();
          body.put(entity, arr);
          data.put(t, body);
        }
        // Added only for positive dutype. Example: t="e", entity null, dutype 2 gives
        // {"e":[values],"type":2}.
        if (dutype > 0) data.put("type", dutype);
      } catch (Throwable t1) {
        CommonUtil.logError(TAG, "", t1);
      }
      CommonUtil.logInfo(TAG, data.toString());

      // The cache is prepared before sending; the send result is returned, and any exception
      // returns false.
      UploadCache.prepare(context);
      return NetworkSender.send(context, data);
    } catch (Throwable t1) {
      CommonUtil.logError(TAG, "upload", t1);
      return false;
    }
  }

  static void postOnResume(Context context, long now) {
    try {
      // init returns at once if it has already run, so calling it on every resume is cheap.
      init(context);
      Boolean flag = SessionTimer.checkUploadDue(context, now);
      if (flag) {
        // checkUploadDue returns a Boolean that is unboxed by the if; only a true result triggers
        // the survival data report.
        uploadSurvivalData(context, flag);
      }
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "postonResume", t);
    }
  }

  /** 页面跟踪onPause */
  static void recordActivityDuration(Context context, String activity, long start, long end) {
    if (!initialized) init(context);
    // The duration is end minus start; for example, start 1000 and end 6000 records 5000.
    SessionTimer.recordActivity(context, activity, end - start, end);
    // The page event is posted only while duration tracking is on (see openActivityDurationTrack),
    // and always with AbTestTag.A.
    if (activityDurationEnabled)
      postPageEvent(context, activity, start, end, null, null, AbTestTag.A);
  }

  /** 构建事件并存储，dcsdk来源的事件最多记录3次 */
  static void recordDcsEvent(Context context, String mapping, String from) {
    init(context);
    // Events from "dcsdk" (any case) are counted in the shared GlobalConfig.sessionCount; from the
    // fourth call on they are dropped. Other sources have no cap, and nothing here resets the
    // counter.
    if (from != null && from.equalsIgnoreCase("dcsdk")) {
      if (GlobalConfig.sessionCount >= 3) return;
      GlobalConfig.sessionCount++;
    }
    JSONObject event = EventBuilder.build(mapping, context, from);
    CommonUtil.logInfo(TAG, event.toString());
    Context share = GlobalConfig.getSafeContext(context);
    // The event is filed with the current session id from SessionTimer.
    StatFacade.reportException(share, SessionTimer.getSessionId(share), event, true);
    // In debug mode with a network, the report flag is set right after storing.
    if (PerformanceLevel.isDebugMode(share) && CommonUtil.isNetworkAvailable(share)) {
      CommonUtil.setReportFlag(context, true);
    }
  }

  public static QHStatAgent getInstance() {
    return instance;
  }

  static void startListener(Context context) {
    CommonUtil.logInfo(TAG, "startListener");
    try {
      // A registration failure is logged, not thrown.
      ListenerRegistry.register(context, new ListenerTask(context));
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "startListener", t);
    }
  }

  /** 检查后台数据是否需要发送 */
  static boolean checkBackgroundDataIsSend(Context context) {
    try {
      // Any exception results in false.
      return SurvivalUtil.isDateReached(context, SurvivalUtil.Key.SurvivalSendDate.name());
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "checkBackgroundDataIsSend", e);
    }
    return false;
  }

  /** 获取是否是达到时间间隔 */
  static boolean checkBackgroundDataInterval(Context context) {
    try {
      // The elapsed interval is measured from the stored SurvivalSendTime against GlobalConfig's
      // background interval; any exception results in false.
      return SurvivalUtil.isIntervalElapsed(
          context,
          SurvivalUtil.Key.SurvivalSendTime.name(),
          GlobalConfig.getBgTimeInterval(context));
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "checkBackgroundDataInterval", e);
    }
    return false;
  }

  public static String getChannel(Context context) {
    // The context is ignored; this returns the in-memory value from setChannel, which is null
    // until setChannel runs in this process.
    return channel;
  }

  /** 获取m2 */
  public static String getM2(Context context) {
    try {
      // Returns an empty string on failure.
      return CommonUtil.getM2Value(context);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "getM2", e);
    }
    return "";
  }

  /*** 页面跟踪 */
  static void postOnPause(Context context, String activityname, long end) {
    try {
      // Reads the start time set by postSessionResume; a value of 0 or less means no resume was
      // seen, so nothing is recorded.
      long start = sessionStartTime;
      if (start <= 0) {
        if (isLoggingEnabled()) {
          Log.w(TAG, "start is 0");
        }
        return;
      }
      // The task gets the start time captured here, so a later resume does not change the duration
      // of this pause.
      PauseTask task = new PauseTask(context, end, activityname, start);
      executor.execute(task);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onPause", t);
    }
  }

  /*** 初始化环境 */
  public static synchronized void init(Context ctx) {
    // Synchronized and idempotent: only the first call does any work.
    if (initialized) return;
    Context context = null;
    try {
      // The application context is preferred; if getApplicationContext throws, the given context
      // is used instead.
      context = ctx.getApplicationContext();
    } catch (Throwable t1) {
      context = ctx;
    }
    try {
      // GlobalConfig is set up on the calling thread before InitTask is queued, so tasks can rely
      // on it.
      GlobalConfig.init(context);
      InitTask task = new InitTask(context, ctx);
      executor.execute(task);
    } catch (Throwable t) {
      // When CommonUtil.isFeedbackLevel accepts the feedback value with 2, the failure is reported
      // as a "dcsdk" error. That onError overload does not call init, so this does not re-enter
      // init.
      if (CommonUtil.isFeedbackLevel(GlobalConfig.getFeedback(ctx), 2))
        onError(ctx, CommonUtil.getStackTrace(t), "dcsdk");
      CommonUtil.logError(TAG, "", t);
    }

    // Set even after a failure, so a failed init is not retried.
    initialized = true;
  }

  public static boolean isLoggingEnabled() {
    return loggingEnabled;
  }

  /*** 收到onResume消息 */
  static void postSessionResume(Context context, String activityname, long now) {
    try {
      // The start time and id are stored before the task is queued, so a following postOnPause can
      // read them; these statics are not guarded by a lock.
      sessionStartTime = now;
      sessionId = activityname;
      CommonUtil.logInfo("Session", "onResume------->" + sessionId);

      ResumeTask task = new ResumeTask(context, now);
      executor.execute(task);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "", t);
    }
  }

  /** 上报捕获异常 */
  public static void onError(Context context) {
    try {
      // This overload calls init first, unlike the three-argument one.
      init(context);
      Context ctx = GlobalConfig.getSafeContext(context);
      // The Thread object is passed to the executor only as a Runnable; the pool runs its run
      // method.
      Thread task = new Thread(new ErrorReportTask(ctx));
      executor.execute(task);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onError", t);
    }
  }

  public static void onError(Context context, String stackinfo) {
    // Delegates with a null type.
    onError(context, stackinfo, null);
  }

  /*** 上报捕获异常，可以区分出dcsdk */
  public static void onError(Context context, String stackinfo, String type) {
    try {
      Context ctx = GlobalConfig.getSafeContext(context);
      // Queues the stack text and type without calling init.
      ErrorTask task = new ErrorTask(ctx, stackinfo, type);
      executor.execute(task);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onError", t);
    }
  }

  /*** 事件跟踪 */
  public static void onEvent(Context context, String id) {
    try {
      // Defaults: event value 1, level L5, plan A, with no label, map, category or tag.
      dispatchEvent(
          context,
          id,
          null,
          null,
          1,
          DataUploadLevel.L5,
          SamplingPlan.A,
          null,
          null);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onEvent", t);
    }
  }

  /*** 事件跟踪 */
  public static void onEvent(Context context, String id, int eventValue) {
    try {
      dispatchEvent(
          context,
          id,
          null,
          null,
          eventValue,
          DataUploadLevel.L5,
          SamplingPlan.A,
          null,
          null);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onEvent", t);
    }
  }

  /*** 事件跟踪 */
  public static void onEvent(Context context, String id, String label, int eventValue) {
    try {
      dispatchEvent(
          context, id, label, null, eventValue, DataUploadLevel.L5, SamplingPlan.A, null, null);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onEvent", t);
    }
  }

  /*** 事件跟踪 */
  public static void onEvent(Context context, String id, HashMap<String, String> kvs) {
    try {
      dispatchEvent(
          context, id, null, kvs, 1, DataUploadLevel.L5, SamplingPlan.A, null, null);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onEvent", t);
    }
  }

  public static void onPageEnd(Context context, String name) {
    try {
      // Defaults pos and at to null and the tag to A.
      endPage(context, name, null, null, AbTestTag.A);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onPageEnd", e);
    }
  }

  public static void onPageEnd(Context context, String name, String pos) {
    try {
      endPage(context, name, pos, null, AbTestTag.A);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onPageEnd", e);
    }
  }

  public static void onPageStart(Context context, String name) {

    try {
      if (!initialized) {
        init(context);
      }
      // Overwrites any earlier start, so only one open page is tracked; a nested start loses the
      // outer one.
      pageStartTime = System.currentTimeMillis();
      pageId = name;
      CommonUtil.logInfo("Page", "Start:" + name + "," + pageStartTime);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "onPageStart", e);
    }
  }

  /*** 页面跟踪 */
  public static void onPause(Context context) {
    // Acts only when registerActivity has not hooked lifecycle callbacks; it uses the id from the
    // last resume and the current time.
    if (!activityRegistered) {
      postOnPause(GlobalConfig.getSafeContext(context), sessionId, System.currentTimeMillis());
    }
  }

  /*** push事件跟踪 */
  public static void onPushEvent(Context context, String id, long type) {
    try {
      onPushEvent(context, id, type, null);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onPushEvent", t);
    }
  }

  /** push模块自定义功能 */
  public static void onPushEvent(Context context, String id, long type, String label) {
    try {
      Context ctx = GlobalConfig.getSafeContext(context);
      HashMap<String, String> kvs = new HashMap<String, String>();
      // HashMap accepts null values, so a null label or id is stored as null.
      kvs.put("id", id);
      kvs.put("type", String.valueOf(type));
      kvs.put("label", label);
      // The timestamp is taken on the calling thread before queueing; type is passed both as text
      // in the map and as a long.
      long t = System.currentTimeMillis();
      PushEventTask task = new PushEventTask(ctx, kvs, t, type);
      executor.execute(task);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onPushEvent", t);
    }
  }

  public static void onResume(Context context) {
    try {
      // The session id comes from CommonUtil's default rather than from a caller-given name.
      if (!activityRegistered) {
        postSessionResume(
            GlobalConfig.getSafeContext(context), CommonUtil.getDefaultSessionId(context), System.currentTimeMillis());
      }
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onResume", t);
    }
  }

  public static void onResume(Context context, String resume_id) {
    try {
      if (!activityRegistered) {
        // Same as above, but with the caller's id; later pauses report it.
        postSessionResume(GlobalConfig.getSafeContext(context), resume_id, System.currentTimeMillis());
      }
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onResume", t);
    }
  }

  /*** app模块自定义功能 */
  public static void onStatusEvent(Context context, String pr, int version) {
    try {
      // The pr value becomes the event id and the version becomes the event value.
      dispatchEvent(
          context, pr, null, null, version, DataUploadLevel.L5, SamplingPlan.A, null, null);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "onStatusEvent", t);
    }
  }

  /*** app模块自定义功能 */
  public static void onStatusEvent(Context context, String t, String pr, int version) {
    try {
      // The t value becomes the id and pr becomes the label.
      dispatchEvent(context, t, pr, null, version, DataUploadLevel.L5, SamplingPlan.A, null, null);
    } catch (Throwable t1) {
      CommonUtil.logError(TAG, "onStatusEvent", t1);
    }
  }

  /*** 打开页面跟踪 */
  public static void openActivityDurationTrack(Context context, boolean isopen) {
    try {
      // init runs before the flag is set; the flag is read by recordActivityDuration.
      init(context);
      activityDurationEnabled = isopen;
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "openActivityDurationTrack", t);
    }
  }

  public static void registerActivity(Application app) {
    try {
      CommonUtil.logInfo("registerActivity", "init");
      if (app == null) return;
      // Only the first call with a non-null app does anything.
      if (activityRegistered) return;
      // The flag is set before the SDK check, so from this point onResume and onPause are no-ops
      // even where callbacks are not registered (below API 14).
      activityRegistered = true;
      // The wall-clock time and the elapsed-realtime reading at registration are both handed to
      // the callbacks.
      long registeredAt = System.currentTimeMillis();
      long registeredElapsed = SystemClock.elapsedRealtime();
      if (android.os.Build.VERSION.SDK_INT >= 14) {
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(registeredAt, registeredElapsed));
      }
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "registerActivity", t);
    }
  }
  /*** 添加渠道号 */
  public static void setChannel(Context context, String c) {
    try {
      channel = c;
      // Kept in memory for getChannel and saved under "ch" in the stat-key JSON.
      JsonStore.save(context, CommonUtil.getStatKey(context), "ch", channel);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "setChannel", e);
    }
  }

  @SuppressLint("InlinedApi")
  public static void setDefaultReportPolicy(Context context, int report_policy) {
    try {
      init(context);
      Context ctx = GlobalConfig.getSafeContext(context);
      CommonUtil.logInfo("reportType", report_policy + "");
      // Only 0 and 1 are acted on; other values are logged and ignored.
      if (report_policy == 0 || report_policy == 1) {
        // Going from a stored 0 to 1 clears the report flag; going from 1 to 0 resets the stored
        // policy. Example: stored 0 and new 1 gives setReportFlag(false), then 1 is saved.
        if (report_policy == 1 && CommonUtil.getReportPolicy(ctx) == 0) {
          CommonUtil.setReportFlag(ctx, false);
        } else if (report_policy == 0 && CommonUtil.getReportPolicy(ctx) == 1) {
          CommonUtil.resetReportPolicy(ctx);
        }
        // Saved as a Long under "local_report_policy".
        PreferenceUtil.putValue(ctx, "local_report_policy", Long.valueOf(report_policy));
      }
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "setDefaultReportPolicy", e);
    }
  }
  /*** 打印框架上报等调试信息 */
  public static void setLoggingEnabled(boolean enable) {
    // Read through isLoggingEnabled, for example by postOnPause to decide whether to warn.
    loggingEnabled = enable;
  }
  /*** 补充标签分类功能 */
  public static void setTags(Context context, String t) {
    try {
      Context ctx = GlobalConfig.getSafeContext(context);
      // Tag handling runs on the executor.
      TagsTask task = new TagsTask(ctx, t);
      executor.execute(task);
    } catch (Throwable t1) {
      CommonUtil.logError(TAG, "setTags", t1);
    }
  }

  public static void setUploadFailed(boolean uploadFailed) {
    // Also set to true by uploadSurvivalData when no network is available.
    QHStatAgent.uploadFailed = uploadFailed;
  }

  /*** 设置uid */
  public static void setUserId(Context context, String t) {
    try {
      Context ctx = GlobalConfig.getSafeContext(context);
      // The user id is applied on the executor.
      UserIdTask task = new UserIdTask(ctx, t);
      executor.execute(task);
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "setUserId", e);
    }
  }

  /** 保持进程存活的开关 */
  public static void survivalFeedback(Context context) {
    try {
      Context ctx = GlobalConfig.getSafeContext(context);
      CommonUtil.logInfo("survivalFeedback", "registed=" + survivalRegistered);
      if (!survivalRegistered) {
        // The flag is set only after registration succeeds, so a call that throws here is tried
        // again by the next call.
        ListenerRegistry.register(ctx, new SurvivalRegisterTask(ctx));
        survivalRegistered = true;
      }
    } catch (Throwable e) {
      CommonUtil.logError(TAG, "checkBackgroundDataInterval", e);
    }
  }

  /*** 手动更新数据 */
  public static void upload(Context context) {
    try {
      init(context);
      // Calls init first so configuration exists, then asks CommonUtil for an immediate upload.
      CommonUtil.uploadNow(context, true);
    } catch (Throwable t) {
      CommonUtil.logError(TAG, "upload", t);
    }
  }
}
