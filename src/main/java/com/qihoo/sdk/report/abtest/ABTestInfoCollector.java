/*
 * Collects device and system attributes into two static maps under short keys for the A/B test
 * code. Each call overwrites entries in place and returns the same map instance, so a caller
 * holding an earlier result sees later changes. Entries persist between calls, so keys that may
 * stop applying (the ID keys in safe mode, the joined test list) are removed explicitly rather
 * than left stale.
 */
package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.common.DeviceUtils;
import com.qihoo.sdk.report.common.SystemUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class ABTestInfoCollector {
	/**
	 * Reused and returned by getDeviceInfo on every call, so it only ever grows or has keys
	 * removed, never replaced.
	 */
	private static Map<String, Object> deviceInfo = new HashMap<String, Object>();

	private static Map<String, Object> systemInfo = new HashMap<String, Object>();

	public static Map<String, Object> getDeviceInfo(final Context context, final ABTestConfig config,
			final String appKey) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service the operator string is null and is passed as null to
		// DeviceUtils.getOperatorName.
		final String operatorString = (tm == null) ? null : tm.getSimOperator();
		// In safe mode the ID keys are not written, and values put by an earlier call are removed
		// from the shared map.
		if (!QHConfig.isSafeModel(context)) {
			deviceInfo.put("m1", QHDevice.getDeviceId(context, QHDevice.DataType.IMEI));
			deviceInfo.put("m2", QHDevice.getDeviceId(context, QHDevice.DataType.M2));
			deviceInfo.put("aid", QHDevice.getDeviceId(context, QHDevice.DataType.AndroidID));
			deviceInfo.put("sid", QHDevice.getDeviceId(context, QHDevice.DataType.SerialNo));
		} else {
			deviceInfo.remove("m1");
			deviceInfo.remove("m2");
			deviceInfo.remove("aid");
			deviceInfo.remove("sid");
		}
		deviceInfo.put("bo", Build.BOARD);
		deviceInfo.put("op", DeviceUtils.getOperatorName(operatorString));
		deviceInfo.put("co", Locale.getDefault().getCountry());
		deviceInfo.put("ne", DeviceUtils.getNetworkType(context));
		deviceInfo.put("mf", Build.MANUFACTURER);
		deviceInfo.put("pa", context.getPackageName());
		deviceInfo.put("tz", SystemUtils.getTimeZone());
		deviceInfo.put("ch", config.channel);
		deviceInfo.put("u", config.userId);
		// The joined test list is stored per app key, and the empty default means nothing has been
		// joined; in that case the key is dropped below so a list from an earlier call isn't
		// returned.
		final String testList = AbTestSpUtil.getString(context, appKey, "join_abtest_testList", "");
		if (!TextUtils.isEmpty(testList))
			deviceInfo.put("testList", testList);
		else {
			deviceInfo.remove("testList");
		}
		return deviceInfo;
	}

	public static Map<String, Object> getSystemInfo(final Context context, final String appKey) {
		systemInfo.put("sv", "2.17.1_dd3fbd2b");
		systemInfo.put("os", "android");
		systemInfo.put("ov", DeviceUtils.getOsVersion());
		systemInfo.put("la", Locale.getDefault().getLanguage());
		// Zero means ABTestController has no screen size yet, so dh and dw are not written and
		// keep whatever an earlier call put there.
		if (ABTestController.screenHeight != 0) {
			systemInfo.put("dh", ABTestController.screenHeight);
		}
		if (ABTestController.screenWidth != 0) {
			systemInfo.put("dw", ABTestController.screenWidth);
		}
		systemInfo.put("vn", SystemUtils.getVersionName());
		systemInfo.put("vc", DeviceUtils.getVersionCode(context));
		deviceInfo.put("br", Build.BRAND);
		systemInfo.put("mo", Build.MODEL);
		// Only a positive stored value is written; with the default 0 the key is skipped.
		final long lnt = AbTestSpUtil.getLong(context, appKey, "lnt", 0L);
		if (lnt > 0L) {
			systemInfo.put("lnt", lnt);
		}
		if (ABTestController.screenHeight != 0 && ABTestController.screenWidth != 0) {
			// screen diagonal in inches
			final double screenSizeInches = Math
					.sqrt(Math.pow(ABTestController.screenWidth, 2.0) + Math.pow(ABTestController.screenHeight, 2.0))
					/ (160.0f * ABTestController.density);
			// Example: 1080 x 1920 pixels at density 3.0 gives sqrt(1080^2 + 1920^2) ≈ 2202.9
			// pixels, divided by 480 ≈ 4.59 inches, so the device is a phone. The band from 2 to 6
			// inches, both ends included, is a phone, anything smaller is others and anything
			// larger is a pad.
			String deviceType;
			if (screenSizeInches < 2.0) {
				deviceType = "android-others";
			} else if (screenSizeInches >= 2.0 && screenSizeInches <= 6.0) {
				deviceType = "android-phone";
			} else {
				deviceType = "android-pad";
			}
			systemInfo.put("dt", deviceType);
		}
		return systemInfo;
	}
}
