/*
 * Builds the JSON header that accompanies reported data and caches it per app key in a shared
 * static map. Each app key has two entries. The one under the app key leaves out fields whose
 * LimitFlags bit is off, while the one under appkey+"_all" is built with forProto set and includes
 * them. getOrCreateHeader creates both lazily, then refreshes the timestamp, m1, test case and uid
 * each time a header is fetched. setHeaderValue, fillTags and markServiceData edit cached headers
 * in place, and isSameHeader compares two headers' key fields to decide whether the basic
 * information has changed.
 */
package com.qihoo.sdk.stat.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qihoo.device.DeviceConfig;
import com.qihoo.sdk.stat.DcSdk;
import com.qihoo.sdk.stat.SysUtil;
import com.qihoo.sdk.stat.limit.LimitFlags;
import com.qihoo.sdk.stat.location.LocationInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class Header
{
	/**
	 * Holds two entries per app key: the plain key for the flag-filtered header and key+"_all" for
	 * the complete one.
	 */
	public static HashMap<String, JSONObject> headers = new HashMap<>();

	public static void refreshHeader(Context context)
	{
		// Returns quietly when no app key is available.
		String appkey = CommonUtil.getAppKey(context);
		if (appkey == null)
		{
			return;
		}
		// Only the filtered entry is rebuilt; the "_all" entry keeps whatever was cached before.
		JSONObject header = createHeader(context, appkey, false);
		headers.put(appkey, header);
	}

	public static void setHeaderValue(Context context, String appkey, String key, Object value)
	{
		try
		{
			// Nothing happens for an app key that has not been cached yet.
			if (headers.containsKey(appkey))
			{
				// The complete header always gets the raw value. The filtered header gets null for
				// "tag" when flag 8 is off, or for "u" when flag 6 is off.
				JSONObject tmpHeader = getOrCreateHeader(context, appkey, true);
				JsonUtil.putJsonValue(tmpHeader, key, value);
				Object realValue = value;
				boolean isTagKey = key.equals("tag");
				boolean isUid = key.equals("u");
				if (isTagKey || isUid)
				{
					LimitFlags limitFlags = GlobalConfig.getLimitItems(context);
					if ((isTagKey && !limitFlags.isEnabled(8)) || (isUid && !limitFlags.isEnabled(6)))
					{
						realValue = null;
					}
				}
				tmpHeader = getOrCreateHeader(context, appkey, false);
				JsonUtil.putJsonValue(tmpHeader, key, realValue);
			}
		}
		catch (Throwable e)
		{
			CommonUtil.logException("Header", "", e);
		}
	}

	/**
	 * Copies into the given header any key it lacks from the complete ("_all") header; keys
	 * already in the given header win. Errors are swallowed, which can leave a partial merge.
	 */
	public static void mergeHeader(Context context, String appKey, JSONObject header)
	{
		if (header == null)
		{
			return;
		}

		try
		{
			JSONObject oldHeaders = getOrCreateHeader(context, appKey, true);

			Iterator<String> keys = oldHeaders.keys();
			while (keys.hasNext()){
				String key = keys.next();
				if (!header.has(key))
				{
					header.put(key, oldHeaders.get(key));
				}
			}
		}
		catch (Throwable ex)
		{
		}
	}

	private static String getTagName(int index)
	{
		// Index 0 gives "tag1" and index 9 gives "tag10".
		return "tag" + (index + 1);
	}

	private static void fillTags(final Context context, JSONObject marsHeader)
	{
		// Expects at least ten values. Each tag goes into the header being built and, when flag 8
		// is on, also into the cached filtered header for the context's app key.
		String[] tags = DataStore.getTagValues(context);
		for (int i = 0; i < 10; ++i)
		{
			String tagName = getTagName(i);
			String tagValue = tags[i];
			if (GlobalConfig.getLimitItems(context).isEnabled(8))
				Header.putHeaderValue(CommonUtil.getAppKey(context), tagName, tagValue);
			JsonUtil.putJsonField(marsHeader, tagName, tagValue);
		}
	}

	public static void putHeaderValue(String appkey, String key, Object value)
	{
		try
		{
			// Edits only an already-cached filtered header; it never creates one.
			JSONObject header = headers.get(appkey);
			JsonUtil.putJsonField(header, key, value);
		}
		catch (Throwable e)
		{
			CommonUtil.logException("Header", "", e);
		}
	}

	// 检测基础信息是否发生变化
	public static boolean isSameHeader(JSONObject header1, long size1, JSONObject header2, long size2)
	{
		// Checks run in a fixed order and return false at the first difference. Comparisons ignore
		// case except for "se", which must match exactly.
		try
		{
			if (header1 == null || header2 == null)
			{
				CommonUtil.log("Header", "基础信息为空");
				return false;
			}
			// getString throws when "k" or "vn" is missing, and the catch turns that into false.
			String appkey1 = header1.getString("k");
			String appkey2 = header2.getString("k");
			String version1 = header1.getString("vn");
			String version2 = header2.getString("vn");
			String userId1 = JsonUtil.getJsonStringOr(header1, "u", "");
			String userId2 = JsonUtil.getJsonStringOr(header2, "u", "");
			String packageName1 = JsonUtil.getJsonStringOr(header1, "pa", "");
			String packageName2 = JsonUtil.getJsonStringOr(header2, "pa", "");

			if (!appkey1.equalsIgnoreCase(appkey2))
			{
				CommonUtil.log("Header", "appkey有变化");
				return false;
			}
			else
			{
				if (!version1.equalsIgnoreCase(version2))
				{
					CommonUtil.log("Header", "版本已有变化");
					return false;
				}
				else
				{
					// When both sizes are positive the headers count as different whatever their
					// fields. For example, sizes 3 and 2 return false, while 0 and 5 go on to the
					// user id check.
					if (size1 > 0 && size2 > 0)
					{
						CommonUtil.log("Header", "type已有变化");
						return false;
					}
					else
					{
						if (!userId1.equalsIgnoreCase(userId2))
						{
							CommonUtil.log("Header", "UserId已有变化");
							return false;
						}
						else if (!packageName1.equalsIgnoreCase(packageName2))
						{
							CommonUtil.log("Header", "PackageName已有变化");
							return false;
						}
						else
						{
							String abTestId1 = JsonUtil.getJsonString(header1, "abt", "");
							String abTestTag1 = JsonUtil.getJsonString(header1, "ab", "");
							String abTestId2 = JsonUtil.getJsonString(header2, "abt", "");
							String abTestTag2 = JsonUtil.getJsonString(header2, "ab", "");
							if (!abTestId1.equalsIgnoreCase(abTestId2) || !abTestTag1.equalsIgnoreCase(abTestTag2))
							{
								CommonUtil.log("Header", "ABTest已有变化");
								return false;
							}
							else
							{
								String ca1 = JsonUtil.getJsonString(header1, "test", "");
								String ca2 = JsonUtil.getJsonString(header2, "test", "");

								if (!ca1.equalsIgnoreCase(ca2))
								{
									return false;
								}

								String as1 = JsonUtil.getJsonString(header1, "as", "");
								String as2 = JsonUtil.getJsonString(header2, "as", "");
								if (!as1.equalsIgnoreCase(as2))
								{
									return false;
								}

								String se1 = JsonUtil.getJsonString(header1, "se", "");
								String se2 = JsonUtil.getJsonString(header2, "se", "");
								// Since markServiceData toggles "se", a header from
								// service-generated data never matches one from non-service data.
								if (!se1.equals(se2))
								{
									CommonUtil.log("Header", "数据写入位置发生变化");
									return false;
								}

								return true;
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
			return false;
		}
	}
	
	public static void markServiceData(Context context, boolean isServiceData)
	{
		String appKey = CommonUtil.getAppKey(context);
		// Edits the cached filtered header of the context's app key in place, so later fetches
		// carry the marker until it is cleared with false.
		JSONObject header = getOrCreateHeader(context, appKey, false);

		if (isServiceData)
		{
			JsonUtil.putJsonField(header, "se", "1");
			if (DcSdk.isDebug())
				CommonUtil.log("ServiceData", "数据从服务中生成：\n" + header.toString());
		}
		else
		{
			JsonUtil.putJsonField(header, "se", null);
			if (DcSdk.isDebug())
				CommonUtil.log("ServiceData", "数据不是从服务中生成：\n" + header.toString());
		}
	}

	public static JSONObject getHeader(Context context, String appKey, boolean forProto)
	{
		return getOrCreateHeader(context, appKey, forProto);
	}

	private static JSONObject getOrCreateHeader(Context context, String appkey, boolean isDebug)
	{
		// Returns null when the context or app key is null; otherwise both cache entries exist
		// after the next steps.
		if (context == null || appkey == null)
		{
			return null;
		}

		// the "_all" entry holds the header built with every field, regardless of limit flags
		String tmpKey = appkey + "_all";
		if (!headers.containsKey(appkey))
		{
			JSONObject header = createHeader(context, appkey, false);
			headers.put(appkey, header);
		}
		if (!headers.containsKey(tmpKey))
		{
			JSONObject header = createHeader(context, appkey, true);
			headers.put(tmpKey, header);
		}
		// A true flag selects the complete "_all" header and false the filtered one; getHeader
		// passes its forProto argument here.
		JSONObject header = headers.get(isDebug ? tmpKey : appkey);
		if (header != null)
		{
			try
			{
				String m1 = null;
				if (header.has("m1"))
					m1 = header.getString("m1");
				// m1 is filled with the IMEI-type id only when it is missing or empty. "ti" is
				// reset on every fetch, so a cached header carries the time it was fetched.
				if (m1 == null || m1.equals(""))
				{
					header.put("m1", DeviceConfig.getDeviceId(context, DeviceConfig.DeviceIdType.IMEI));
				}
				header.put("ti", CommonUtil.getTimeStamp());
			}
			catch (Throwable e)
			{

			}
		}

        try
        {
            if (DcSdk.abTestProvider != null)
            {
                String abTestCase = DcSdk.abTestProvider.getTestCase(context);
				// An empty test case is stored as null rather than "".
				JsonUtil.putJsonField(header, "test", TextUtils.isEmpty(abTestCase) ? null : abTestCase);
            }
        }
        catch (Throwable ex)
        {
        }
        
        LimitFlags limitFlags = GlobalConfig.getLimitItems(context);
		if (limitFlags.isEnabled(6))
		{
			try
			{
				// The uid comes from PrefStore here, while createHeader takes "u" from DataStore.
				// This refresh applies to whichever variant was fetched, and only when flag 6 is
				// on.
				String uid = PrefStore.getStringPref(context, "uid", null);
				String provider = PrefStore.getStringPref(context, "uid_provider", null);
				JsonUtil.putJsonValue(header, "u", uid);
				JsonUtil.putJsonValue(header, "account_provider", provider);
			}
			catch (Throwable ex)
			{
			}
		}

		return header;
	}

	/**
	 * Never returns null; on an exception it returns the fields filled so far.
	 */
	private static JSONObject createHeader(Context ctx, String appkey, boolean forProto)
	{
		JSONObject marsHeader = new JSONObject();

		if (ctx == null)
		{
			CommonUtil.logError("Header", "createHeader时context对象为空");
			return marsHeader;
		}
		Context applicationContext = ctx;
		try
		{
			// initContext runs first so that getAppContextOrDefault can return the stored
			// application context.
			GlobalConfig.initContext(ctx);

			applicationContext = GlobalConfig.getAppContextOrDefault(ctx);
			TelephonyManager tm = (TelephonyManager)applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
			applicationContext.getSystemService(Context.WIFI_SERVICE);

			WindowManager wmgr = (WindowManager)applicationContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wmgr.getDefaultDisplay().getMetrics(dm);

			LimitFlags limitFlags = GlobalConfig.getLimitItems(applicationContext);
			String imei = DeviceConfig.getDeviceInfo(applicationContext, 7);
			String imsi = "";
			try
			{
				imsi = (tm == null ? null : tm.getSimOperator());
			}
			catch (Throwable e)
			{
				imsi = "";
			}
			String language = Locale.getDefault().getLanguage();
			String country = Locale.getDefault().getCountry();

			// Optional fields follow one pattern: each is added when its limit flag is on or when
			// forProto builds the complete variant.
			if (limitFlags.isEnabled(0) || forProto)
				JsonUtil.putJsonValue(marsHeader, "mo", Build.MODEL);
			JsonUtil.putJsonValue(marsHeader, "vc", CommonUtil.getVersionCode(applicationContext));
			if (!SysUtil.isSandboxed(applicationContext) && (limitFlags.isEnabled(7) || forProto))
			{
				try
				{
					JsonUtil.putJsonValue(marsHeader, "ma", CommonUtil.getMacAddress());
					JsonUtil.putJsonField(marsHeader, "ma", CommonUtil.getMacAddressSecure(applicationContext));
				}
				catch (Throwable e)
				{
				}
			}
			JsonUtil.putJsonValue(marsHeader, "sv", "2.14.2_1eb2f943");
			marsHeader.put("ti", CommonUtil.getTimeStamp());
			marsHeader.put("os", "android");
			// Width by height in pixels, for example "1080x2340".
			marsHeader.put("sc", "" + (dm.widthPixels + "x" + dm.heightPixels));
			marsHeader.put("ov", CommonUtil.getOsVersion());
			if (limitFlags.isEnabled(9) || forProto)
				marsHeader.put("im", imei);
			marsHeader.put("m1", DeviceConfig.getDeviceInfo(applicationContext, 20));
			marsHeader.put("m2", CommonUtil.getDeviceIdFile(applicationContext));
			JsonUtil.putJsonField(marsHeader, "dm2", DeviceConfig.getDeviceInfo(applicationContext, 21));
			JsonUtil.putJsonField(marsHeader, "aaid", CommonUtil.getAaid(applicationContext));
			JsonUtil.putJsonField(marsHeader, "aid", DeviceConfig.getDeviceInfo(applicationContext, 5));
			String sid = DeviceConfig.getDeviceInfo(applicationContext, 2);
			if (!sid.equals(""))
				JsonUtil.putJsonField(marsHeader, "sid", sid);
			String mid = DeviceConfig.getDeviceInfo(applicationContext, 3);
			if (!mid.equals(""))
				JsonUtil.putJsonField(marsHeader, "mid", mid);

			if (limitFlags.isEnabled(13) || forProto)
				marsHeader.put("cp", CommonUtil.getCpuType());
			// "sn" is always written as 0.
			marsHeader.put("sn", 0);
			marsHeader.put("ls", SessionStore.getSessionValue(applicationContext, "QH_SDK_sessionID", "TotalSession"));
			marsHeader.put("ts", SessionStore.getSessionValue(applicationContext, "QH_SDK_sessionID", "TodaySession"));
			if (limitFlags.isEnabled(3) || forProto)
				marsHeader.put("bo", Build.BOARD);
			marsHeader.put("ct", System.currentTimeMillis());
			if (limitFlags.isEnabled(1) || forProto)
				marsHeader.put("op", CommonUtil.getOperatorName(imsi));
			if (limitFlags.isEnabled(2) || forProto)
				marsHeader.put("co", country);
			marsHeader.put("n", CommonUtil.getNetworkType(applicationContext));
			marsHeader.put("ne", CommonUtil.getNetworkState(applicationContext));
			if (limitFlags.isEnabled(5) || forProto)
				marsHeader.put("mf", Build.MANUFACTURER);
			if (limitFlags.isEnabled(4) || forProto)
				marsHeader.put("br", Build.BRAND);
			if (limitFlags.isEnabled(10) || forProto)
				marsHeader.put("la", language);
			marsHeader.put("ch", CommonUtil.getChannel(applicationContext));
			marsHeader.put("pa", applicationContext.getPackageName());
			marsHeader.put("k", appkey);
			// Writes "tag" and then "tag1" through "tag10" via fillTags.
			if (limitFlags.isEnabled(8) || forProto)
			{
				marsHeader.put("tag", DataStore.getStringValue(applicationContext, "tag", null));
				fillTags(applicationContext, marsHeader);
			}

			if (limitFlags.isEnabled(6) || forProto)
				marsHeader.put("u", DataStore.getStringValue(applicationContext, "uid", null));
			if (!SysUtil.isSandboxed(applicationContext) && (limitFlags.isEnabled(18) || forProto))
				JsonUtil.putJsonField(marsHeader, "bid", CommonUtil.getBaseId(applicationContext));
			marsHeader.put("vn", GlobalConfig.getVersionName());
			marsHeader.put("lv", GlobalConfig.getLastVersion());
			// Location needs both flags 14 and 15, and forProto does not override this. SysUtil's
			// coordinates are preferred; if either is missing, CommonUtil's location is used, and
			// nothing is written unless both values exist.
			if (limitFlags.isEnabled(14) && limitFlags.isEnabled(15))
			{
				String latitude = SysUtil.getLatitude(), longitude = SysUtil.getLongitude();
				if (latitude == null || longitude == null)
				{
					LocationInfo locationInfo = CommonUtil.getLocationInfo(applicationContext);
					if (locationInfo != null)
					{
						latitude = locationInfo.latitude;
						longitude = locationInfo.longitude;
					}
				}
				if (latitude != null && longitude != null)
				{
					marsHeader.put("lt", latitude);
					marsHeader.put("lo", longitude);
				}
			}

			// Hours from UTC, for example 5.5.
			JsonUtil.putJsonField(marsHeader, "tz", GlobalConfig.getTimeZoneOffset());
			// These two lookups use GlobalConfig's stored app context rather than
			// applicationContext.
			JsonUtil.putJsonField(marsHeader, "abt", DataStore.getStringValue(GlobalConfig.getAppContext(), "AbTestCase", null));
			JsonUtil.putJsonField(marsHeader, "ab", DataStore.getStringValue(GlobalConfig.getAppContext(), "AbTestTag", null));

			String abSource = CommonUtil.getAbSource(applicationContext);
			JsonUtil.putJsonField(marsHeader, "as", abSource);

			// "al" and "sf" depend on feedback flags 4 and 1, not on limit flags, so both header
			// variants include them.
			long features = GlobalConfig.getFeedbackFlags();
			if (CommonUtil.hasFlag(features, 4))
			{
				JsonUtil.putJsonField(marsHeader, "al", GlobalConfig.getExtraInfo());
			}
			if (CommonUtil.hasFlag(features, 1))
			{
				JsonUtil.putJsonField(marsHeader, "sf", GlobalConfig.getDeviceId(applicationContext));
			}
		}
		catch (Throwable tr)
		{
			// Errors are reported through DcSdk only when feedback flag 2 is set; they are always
			// logged.
			if (CommonUtil.hasFlag(GlobalConfig.getFeedbackFlags(), 2))
			{
				DcSdk.reportError(applicationContext, CommonUtil.getStackTrace(tr), "dcsdk");
			}
			CommonUtil.logException("Header", "", tr);
		}
		return marsHeader;
	}
}
