/*
 * Keeps the current session in SessionPrefs under QH_SDK_sessionID, as a JSON string plus its id
 * and the time it was last saved. renewSessionIfExpired compares that save time with now. Past the
 * continue window it closes and may upload the old session, starts a new one and raises the
 * session counters; otherwise it may reset the traffic baseline. recordPause adds activity
 * durations to the stored session, and checkLastOnPauseSession hands the expired-pause check to a
 * background task. A one-permit semaphore guards reads of the stored session.
 */
package com.qh360.fdc.report.support;

import android.content.Context;
import android.text.TextUtils;

import com.qh360.fdc.report.QHStatAgent;
import com.qihoo.sdk.report.core.TaskExecutor;
import com.qh360.fdc.report.network.NetworkState;
import com.qh360.fdc.report.upload.ReportUploader;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

public final class SessionManager {
	/**
	 * The semaphore is used as a lock that cannot be re-entered. It is released only when no
	 * permit is free, so a finally block never adds a second permit.
	 */
	private static Semaphore lock = new Semaphore(1);

    public static String getSessionId(Context context) {
        String string = "";
        try {
            lock.acquire();
            string = SessionPrefs.getString(context, "QH_SDK_sessionID", "session_id");
            // Callers get an empty string, never null, when no id is stored or reading fails.
            if (string == null) string = "";
        } catch (Throwable e) {
			if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 2)) QHStatAgent.onError(context,
					DeviceInfoUtil.stackTraceOf(e), "dcsdk");
			DeviceInfoUtil.logError("Session", "", e);
        } finally {
            if (lock.availablePermits() == 0) lock.release();
        }
        return string;
    }

	public static SessionInfo loadSession(Context context) {
        try {
			lock.acquire();
			String string = SessionPrefs.getString(context, "QH_SDK_sessionID", "session_json");
			// No stored JSON means no session. A stored but malformed string still returns an
			// object built from whatever parsed.
			if (string == null) return null;
            return new SessionInfo(context, string);
        } catch (Throwable e) {
			if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 2)) QHStatAgent.onError(context,
					DeviceInfoUtil.stackTraceOf(e), "dcsdk");
			DeviceInfoUtil.logError("Session", "", e);
            return null;
        } finally {
            if (lock.availablePermits() == 0) lock.release();
        }
	}

	public static void recordPause(Context context, String activity, long duration, long pauseTime) {
        SessionInfo session = loadSession(context);
        if (session == null) return;
        session.pauseTime = pauseTime;
        // Durations for the same activity add up: 2000 ms and then 3000 ms store 5000.
        if (session.activities.containsKey(activity))
            session.activities.put(activity, duration + session.activities.get(activity));
        else
            session.activities.put(activity, duration);
        // Traffic is brought up to date before saving, so the stored baseline matches this pause.
        session.updateTraffic(context);
		// 保存主要信息
        SessionPrefs.putValue(context, "QH_SDK_sessionID", "session_json", session.toString());
        DeviceInfoUtil.log("Session", "onPause" + session.toString());
    }

    public static boolean renewSessionIfExpired(Context context, long millitime) {
		long millitimeLastSession = SessionPrefs.getLong(context, "QH_SDK_sessionID", "session_save_time");
        // Example: a last save at 100000, now at 140000 and a 30000 ms window give 40000, which
        // renews the session. Now at 115000 gives 15000, which only resets the baseline. A gap of
        // 10000 or less does nothing.
        long time = millitime - millitimeLastSession;
        long continueMillis = ContextUtil2.getSessionContinueMillis(context);
        DeviceInfoUtil.log("Session", "上次会话时间为" + millitimeLastSession + ",已经过" + time + "-"
                + continueMillis);
		// 如果上次统计时间超过预设时长，就终止上次会话并开始新会话
        if (time > continueMillis) {
            try {
                try {
					// The session is loaded before acquiring the permit, because loadSession takes
					// and releases the same permit and would block forever if this method already
					// held it.
					SessionInfo session = loadSession(context);
                    lock.acquire();

                    DeviceInfoUtil.log("Session", "Session已超时" + time + "毫秒，生成新Session，"
							+ "SessionContinueMillis=" + continueMillis);

		    		if (session != null && !TextUtils.isEmpty(session.sessionId)) {
		    			// 终止上次会话
						session.terminate(context, millitime);
			    		if (ContextUtil2.getConfig(context).isEnabled(12)) {
							// 发送终止数据包
							DeviceInfoUtil.log("Session", session.toJson(false).toString());
							ReportUploader.upload(context, session.toJson(false));
							if (DeviceInfoUtil.isConnected(context)) {
								DeviceInfoUtil.setSessionFlag(context, true);
							} else {
								DeviceInfoUtil.log("Session", session.toString());
							}
			    		}
		    		}

                    DeviceInfoUtil.log("Session",
                            "generateSeesion: currentTime: " + millitime);
                    // 生成Session ID规则: hash(appkey + deviceId + time)
                    String appkey = DeviceInfoUtil.getAppKey(context);
                    String deviceId = DeviceInfoUtil.getDeviceId(context);

					// The new session and its id are saved in one putValues call. The save time is
					// then updated, so the next call measures from this start.
					session = new SessionInfo(context, millitime);
					String sessionID = HashUtil.hash(appkey + deviceId + millitime);
					session.sessionId = sessionID;
					HashMap<String, Object> values = new HashMap<String, Object>();
					values.put("session_json", session.toString());
					values.put("session_id", sessionID);
					SessionPrefs.putValues(context, "QH_SDK_sessionID", values);
					saveSessionTime(context, millitime);
                } catch (Throwable e) {
    				if (DeviceInfoUtil.shouldLog(ContextUtil2.getContext(), 2)) QHStatAgent.onError(context,
    						DeviceInfoUtil.stackTraceOf(e), "dcsdk");
                    DeviceInfoUtil.logError("Session", "", e);
                    // Returning false here skips the counters, and the finally block still frees
                    // the permit.
                    return false;
                }

                try {
					NetworkState.initialized = true;
                    long totalSession = SessionPrefs.getLong(context, "QH_SDK_sessionID", "TotalSession");
					long todaySession = SessionPrefs.getLong(context, "QH_SDK_sessionID", "TodaySession");
                    totalSession = totalSession + 1;
					// If the TodayNumber flag is not yet set, it is set and the today count
					// restarts at 1; otherwise the count grows by one. The total always grows by
					// one.
					if (!StatCounters.isFlagSet(context, StatCounters.CounterKey.TodayNumber.name())) {
						StatCounters.setFlag(context, StatCounters.CounterKey.TodayNumber.name());
                        todaySession = 1;
                    } else {
                        todaySession = todaySession + 1;
                    }
					// 放入缓存
					HashMap<String, Object> values = new HashMap<String, Object>();
					values.put("TotalSession", totalSession);
					values.put("TodaySession", todaySession);
					SessionPrefs.putValues(context, "QH_SDK_sessionID", values);
					// The counts are also written through FrameSlideDataController under ls and ts
					// for the app key.
					FrameSlideDataController.putValue(context,
							DeviceInfoUtil.getAppKey(context), "ls",
							Long.valueOf(totalSession));
					FrameSlideDataController.putValue(context,
							DeviceInfoUtil.getAppKey(context), "ts",
							Long.valueOf(todaySession));
                } catch (Throwable e) {
					// never mind
                }
            } finally {
				if (lock.availablePermits() == 0) lock.release();
            }
			// True means a new session was started, even if updating the counters failed.
			return true;
		} else if (time > 10000) {
			// 未超时但超过10秒，重新记录当前流量基准
			DeviceInfoUtil.log("Session", "Session已重新记录当前流量，time="
					.concat(String.valueOf(time)));
			// Only the baseline moves here. Traffic already counted stays, and the save time is
			// not updated.
			SessionInfo session = loadSession(context);
			if (session != null && !TextUtils.isEmpty(session.sessionId)) {
				session.resetTrafficBaseline(context);
				SessionPrefs.putValue(context, "QH_SDK_sessionID", "session_json", session.toString());
			}
        }
		return false;
    }

    /**
     * Also called at the end of a renewal. Failures are only logged.
     */
    public static void saveSessionTime(Context context, long millitime) {
        DeviceInfoUtil.log("Session", "saveSessionTime: currentTime: " + millitime);
        try {
			SessionPrefs.putValue(context, "QH_SDK_sessionID", "session_save_time", Long.valueOf(millitime));
            DeviceInfoUtil.log("Session", "更新会话时间为" + millitime);
        } catch (Throwable e) {
			DeviceInfoUtil.logError("Session", "", e);
        }
	}

	public static void checkLastOnPauseSession(Context context, long resumeTime) {
        DeviceInfoUtil.log("Session", "checkLastOnPauseSession: resumeTime: " + resumeTime);
		// Returns at once, and the pause check runs later on the TaskExecutor.
		LastPauseChecker task = new LastPauseChecker(context, resumeTime);
		TaskExecutor.get(context).execute(task);
    }
}
