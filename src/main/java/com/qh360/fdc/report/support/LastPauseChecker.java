/*
 * Background task that SessionManager.checkLastOnPauseSession schedules on resume. If the last
 * saved pause is older than the session continue window, it closes the stored session, uploads it
 * when the config allows, and clears the saved pause time and session JSON.
 */
package com.qh360.fdc.report.support;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;
import android.text.TextUtils;

import com.qh360.fdc.report.network.NetworkState;
import com.qh360.fdc.report.upload.ReportUploader;

final class LastPauseChecker extends BackgroundTask {
	final Context context;
	final long resumeTime;

	LastPauseChecker(Context ctx_, long resumeTime_) {
		super(true);
		context = ctx_;
		resumeTime = resumeTime_;
	}

	@Override
	public final void runTask() throws Throwable {
		try {
			// Sets up the uploader and the network state if they are not already initialized,
			// before the upload below.
			if (!ReportUploader.isInitialized())
				ReportUploader.initialize(context);
			if (!NetworkState.isInitialized())
				NetworkState.initialize(context);

			long lastOnPauseTime = SessionPrefs.getLong(context, "QH_SDK_sessionID", "session_last_onpause_time");
			DeviceInfoUtil.log("CommonUtil", "lastOnPauseTime的值：---> " + lastOnPauseTime);
			// A value of zero or less means no pending pause. Zero is also what gets written below
			// after a session is closed.
			if (lastOnPauseTime <= 0) {
				return;
			}
			long currentTime = System.currentTimeMillis();
			// 如果时间超过预设阈值，认为中间应该退出过，从本地读取session信息
			if (currentTime - lastOnPauseTime > ContextUtil2.getSessionContinueMillis(context)) {
				SessionInfo session = SessionManager.loadSession(context);
				if (session != null && !TextUtils.isEmpty(session.sessionId)) {
					session.terminate(context, resumeTime);
					// The pause time is cleared before the upload, so a repeated run stops at the
					// check above.
					SessionPrefs.putValue(context, "QH_SDK_sessionID", "session_last_onpause_time", Long.valueOf(0));
					if (ContextUtil2.getConfig(context).isEnabled(12)) {
						DeviceInfoUtil.log("Session", session.toJson(false).toString());
						// 发送上次的session包
						ReportUploader.upload(context, session.toJson(false));
						// 根据网络状态设置标识
						if (DeviceInfoUtil.isConnected(context)) {
							DeviceInfoUtil.setSessionFlag(context, true);
						} else {
							DeviceInfoUtil.setSessionFlag(context, false);
							DeviceInfoUtil.log("Session", session.toString());
						}
					}
					// 置空session的值，以防重复发送
					SessionPrefs.putValue(context, "QH_SDK_sessionID", "session_json", null);
				}
			}
		} catch (Throwable e) {
			DeviceInfoUtil.logError("Session", "checkLastOnPauseSession");
		}
	}
}
