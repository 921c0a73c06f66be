/*
 * Publishes itself as a static instance in onCreate and keeps a list of live activities plus one
 * current activity, which GPActivity and GPFragmentActivity maintain. getInstance returns null
 * until onCreate has run. Static helpers read the package name and the current process name from
 * the system, and isMainProcess compares the two.
 */
package com.solradex.framework.enter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.solradex.manager.LibApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GPApplication extends LibApplication {

	/**
	 * Holds the last activity passed to setCurrentActivity; nothing in this class resets it.
	 */
	private Activity activity;

	private List<Activity> activityList;

	private static GPApplication instance;

	private String channel;

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	public String getChannel() {
		return channel;
	}

	public Activity getCurrentActivity() {
		return activity;
	}

	public static String getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// The result is null when the system gives no list or when no entry matches this pid.
		if (appProcesses != null && !appProcesses.isEmpty()) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return null;
	}

	public static GPApplication getInstance() {
		return instance;
	}

	public static String getPackageName(Context context) {
		String packageName;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo(
					context.getPackageName(), 0);
			Log.d("dbg02",
					"MediaApplication-onCreate-packageInfo.packageName->"
							+ packageInfo.packageName);
			packageName = packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return packageName;
	}

	/**
	 * 根据pid获取当前进程名字
	 *
	 * @param context
	 * @param pid
	 * @return 返回进程名
	 */
	private String getProcessNameByPid(Context context, int pid) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningAppProcessInfo> processInfoIterator = manager
				.getRunningAppProcesses().iterator();
		while (processInfoIterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo processInfo = processInfoIterator
					.next();
			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		// An unmatched pid gives an empty string, which isMainProcess treats as the main process.
		return "";
	}

	/**
	 * 是否应用主进程
	 *
	 * @param context
	 */
	public boolean isMainProcess(Context context) {
		try {
			int pid = android.os.Process.myPid();
			String processName = getProcessNameByPid(context, pid);
			// 取不到进程名时按主进程处理
			if (TextUtils.isEmpty(processName)) {
				return true;
			}

			String packageName = context.getPackageName();
			// The main process is named after the package. A process declared with android:process
			// carries a suffix such as the package name plus ":remote", so it compares unequal.
			if (packageName.equalsIgnoreCase(processName)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The list is created before instance is published, so a caller that sees a non-null
		// instance finds the list ready.
		activityList = new ArrayList<Activity>();
		instance = this;
	}

	public void removeAcivity(Activity activity) {
		activityList.remove(activity);
	}

	public void setCurrentActivity(Activity activity) {
		this.activity = activity;
	}
}
