/*
 * Holds the SDK's process-wide settings as static fields with built-in defaults. Most setters
 * update the field and also write it to PrefStore under a fixed key, and many getters read that
 * stored value with the field as fallback. init runs once per process and does several things: it
 * loads stored values, renames an older package-hash file to the app key's name, appends the app
 * key to the update URL, caps the backup size on low storage and seeds the interval cache. The
 * class also manages files under the SDK directory: per-appkey counters, lock files and a
 * generated device id. applySampling and isSampled share a per-appkey stored draw.
 */
package com.qihoo.sdk.stat.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.sdk.stat.DcSdk;
import com.qihoo.sdk.stat.SysUtil;
import com.qihoo.sdk.stat.limit.LimitFlags;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public final class GlobalConfig
{
	/**
	 * Set only by initContext; it stays null until then, and getVersionName and
	 * getAppContextOrDefault depend on it.
	 */
	private static Context appContext = null;

	public static int sdkMode;

	/**
	 * Keys are an interval prefix ("G2", "G3", "G4", "W") joined to a ReportType name. init seeds
	 * eight of them, and putCachedLong adds or replaces entries at runtime.
	 */
	private static HashMap<String, Long> configCache = new HashMap<>();

	private static long timeIntervalBg = 28800L;

	private static long timeIntervalConfig = 24L;

	private static long reportToSleepTimes = 1L;

	private static long packageMaxSize = 5 * 1024;

	private static String lockDir = "";
	private static long reportProtocol = 1;
	private static long feedbackFlags = 0;
	private static long minStorageSize = 50L * 1024 * 1024;
	private static long maxBackupSize = 2L * 1024 * 1024;

	private static String lastVersion = "";
	private static String versionName = "";
	public static long limitItems = 1777015L;
	/**
	 * Rebuilt by setLimitItems, but getLimitItems builds its own LimitFlags from the stored config
	 * and does not read this field.
	 */
	private static LimitFlags limitFlags = new LimitFlags(limitItems);

	private static long continueSessionMillis = 30000L;

	private static long maxExceptionCount = 100L;
	private static long reportTimerMaxTime = 30L;

	public static String acUrl = "https://ac.example/app/ac.do";
	public static String acSecondaryUrl = "https://ac.example/app/ac1.do";

	public static String updateUrl = "http://p.stat.example/update/update.php";

	public static String sdkFunctionUrl = "http://f.stat.example/msl/sdk/function.gif";
	public static String updateGifUrl = "http://f.stat.example/update/update.gif";
	public static String statUrl = "http://p.stat.example/pstat/plog.php";
	public static String sdkServerUrl = "http://sdk.stat.example";
	public static String persistenceDir = "acme/sdk/persistence/";
	private static String extraInfo;

	private static String controlVersion = "0";
	private static String pendingTag = "";

	private static String baseDir = "";

	private static boolean initialized = false;

	public static String abTestUrl = "http://abtest.stat.example/abtest/cloud.so";

	public static float getTimeZoneOffset()
	{
		TimeZone defaultTimeZone = TimeZone.getDefault();
		// Converts the raw offset from milliseconds to hours, so daylight saving is not included.
		// For example, 19800000 ms / 60 / 60 / 1000 = 5.5 for a UTC+5:30 zone.
		float timeZone = defaultTimeZone.getRawOffset() / 60f / 60f / 1000f;
		return timeZone;
	}

	public static long getMinStorageSize()
	{
		return minStorageSize;
	}

	public static void setMinStorageSize(Context ctx, long value)
	{
		minStorageSize = value;
		PrefStore.putValue(ctx, "MinStorageSize", minStorageSize);
	}

	public static long getMaxBackupSize()
	{
		return maxBackupSize;
	}

	public static void setMaxBackupSize(Context ctx, long value)
	{
		maxBackupSize = value;
		PrefStore.putValue(ctx, "MaxBackupSize", maxBackupSize);
	}

	public static long getReportProtocol(Context ctx)
	{
		// Reading the preference each time means a value written by setReportProtocol is seen even
		// after a restart; the field only supplies the fallback.
		return PrefStore.getLongPref(ctx, "ReportPortocol", reportProtocol);
	}

	public static void setReportProtocol(Context ctx, long value)
	{
		reportProtocol = value;
		PrefStore.putValue(ctx, "ReportPortocol", reportProtocol);
	}

	public static long getFeedbackFlags()
	{
		return feedbackFlags;
	}

	public static void setFeedbackFlags(Context ctx, long value)
	{
		feedbackFlags = value;
		PrefStore.putValue(ctx, "Feedback", feedbackFlags);
	}

	public static long getMaxExceptionCount(Context ctx)
	{
		return DataStore.getLongValue(ctx, "MaxExceptionCount", maxExceptionCount);
	}

	public static void setMaxExceptionCount(Context ctx, long value)
	{
		maxExceptionCount = value;
		PrefStore.putValue(ctx, "MaxExceptionCount", maxExceptionCount);
	}

	public static long getReportTimerMaxTime(Context ctx)
	{
		return DataStore.getLongValue(ctx, "ReportTimerMaxTime", reportTimerMaxTime);
	}

	public static void setReportTimerMaxTime(Context ctx, long value)
	{
		reportTimerMaxTime = value;
		PrefStore.putValue(ctx, "ReportTimerMaxTime", reportTimerMaxTime);
	}
	
	public static Context getAppContext()
	{
		return appContext;
	}

	public static long getTimeIntervalBg(Context ctx)
	{
		return PrefStore.getLongPref(ctx, "timeInterval_BG", timeIntervalBg);
	}

	public static void setTimeIntervalBg(Context ctx, long value)
	{
		timeIntervalBg = value;
		PrefStore.putValue(ctx, "timeInterval_BG", timeIntervalBg);
	}

	public static long getTimeIntervalConfig()
	{
		return timeIntervalConfig;
	}

	public static void setTimeIntervalConfig(Context ctx, long value)
	{
		timeIntervalConfig = value;
		PrefStore.putValue(ctx, "timeInterval_Config", timeIntervalConfig);
	}

	public static long getReportToSleepTimes(Context ctx)
	{
		return PrefStore.getLongPref(ctx, "reportToSleepTimes", reportToSleepTimes);
	}

	public static void setReportToSleepTimes(Context ctx, long value)
	{
		reportToSleepTimes = value;
		PrefStore.putValue(ctx, "reportToSleepTimes", reportToSleepTimes);
	}

	public static long getPackageMaxSize()
	{
		return packageMaxSize;
	}

	public static void setPackageMaxSize(Context ctx, long value)
	{
		packageMaxSize = value;
		PrefStore.putValue(ctx, "PackageMaxSize", packageMaxSize);
	}

	/**
	 * Resolution order is the stored preference, then configCache, then 180. For example, a type
	 * whose name is "L5" gives key "G4L5", which init seeds.
	 */
	public static long getG4Interval(Context ctx, DcSdk.ReportType type)
	{
		String key = "G4" + type.name();
		return PrefStore.getLongPref(ctx, key, getCachedLong(key, 180));
	}

	public static long getG3Interval(Context ctx, DcSdk.ReportType type)
	{
		String key = "G3" + type.name();
		return PrefStore.getLongPref(ctx, key, getCachedLong(key, 300));
	}

	public static long getWInterval(Context ctx, DcSdk.ReportType type)
	{
		String key = "W" + type.name();
		return PrefStore.getLongPref(ctx, key, getCachedLong(key, 30));
	}

	public static long getG2Interval(Context ctx, DcSdk.ReportType type)
	{
		String key = "G2" + type.name();
		return PrefStore.getLongPref(ctx, key, getCachedLong(key, 600));
	}

	/**
	 * A missing key falls through to the caller's default, so the G2/G3/G4/W getters still work
	 * before init has filled the cache.
	 */
	private static long getCachedLong(String key, long defaultValue)
	{
		if (configCache.containsKey(key))
		{
			return configCache.get(key);
		}
		return defaultValue;
	}

	/**
	 * Writing both the cache and PrefStore keeps the interval getters consistent, because they
	 * check the preference first and the cache second.
	 */
	public static void putCachedLong(Context ctx, String key, long value)
	{
		configCache.put(key, value);
		PrefStore.putValue(ctx, key, value);
		CommonUtil.log("GlobalConfig", key + ":" + value);
	}

	/**
	 * A fresh LimitFlags is built on every call from the "LimitItems" config, with the current
	 * static limitItems as fallback.
	 */
	public static LimitFlags getLimitItems(Context ctx)
	{
		return new LimitFlags(CommonUtil.getLongConfig(ctx, "LimitItems", limitItems));
	}

	public static void setLimitItems(Context ctx, long value)
	{
		CommonUtil.log("GlobalConfig", "---------------" + value);
		limitItems = value;
		limitFlags = new LimitFlags(limitItems);
		PrefStore.putValue(ctx, "LimitItems", limitItems);
		CommonUtil.log("GlobalConfig", "LimitItems:" + limitItems);
	}

	public static long getContinueSessionMillis(Context ctx)
	{
		return PrefStore.getLongPref(ctx, "ContinueSessionMillis", continueSessionMillis);
	}

	public static void setContinueSessionMillis(Context ctx, long value)
	{
		continueSessionMillis = value;
		PrefStore.putValue(ctx, "ContinueSessionMillis", continueSessionMillis);
	}

	public static String getLastVersion()
	{
		return lastVersion;
	}

	/**
	 * Any failure is swallowed and leaves appContext as it was.
	 */
	public static void initContext(Context ctx)
	{
		try
		{
			appContext = ctx.getApplicationContext();
		}
		catch (Throwable e)
		{
		}
	}

	public static void setM2(Context ctx, String value)
	{
		DataStore.putString("QH_SDK_M2", ctx, "M2", value, false);
		CommonUtil.log("GlobalConfig", "SetM2=" + value);
	}

	public static String getM2(Context ctx)
	{
		// Returns "" when no M2 value has been stored.
		return DataStore.getString("QH_SDK_M2", ctx, "M2", "", false);
	}

	/**
	 * The initialized flag is set only at the very end, so an exception that escapes earlier lets
	 * a later call run the whole body again.
	 */
	public static synchronized void init(Context ctx)
	{
		if (initialized)
		{
			return;
		}

		CommonUtil.initialize(ctx);
		String appKey = CommonUtil.getAppKey(ctx);
		// The flag is keyed per app key, so the package-hash file is moved to the app-key name
		// only once for each key.
		boolean status = PrefStore.getBooleanPref(ctx, "tt_upgrade_flag-" + appKey, false);
		if (!status)
		{
			// rename the file named after the package hash to the appkey name, once per appkey
			byte[] pkgHash = CommonUtil.hashBytes(ctx.getPackageName());
			String upgradeFullName = CommonUtil.toSafeName(Base64.encode(pkgHash, Base64.NO_WRAP));
			FileUtil.moveFile(getBaseDir(ctx) + upgradeFullName, getBaseDir(ctx) + appKey);
			PrefStore.putValue(ctx, "tt_upgrade_flag-" + appKey, true);
		}

		// The "?" check keeps the query from being appended twice. For example, ".../update.php"
		// becomes ".../update.php?p=<appkey>".
		if (!updateUrl.contains("?"))
		{
			updateUrl += "?p=" + CommonUtil.getAppKey(ctx);
		}

		// A name supplied earlier through setVersionName is kept; only an empty one is filled from
		// the app.
		if (TextUtils.isEmpty(versionName))
		{
			versionName = CommonUtil.getAppVersion(ctx);
		}
		// Falls back to the current version name, so with nothing stored, lastVersion equals
		// versionName.
		lastVersion = PrefStore.getStringPref(ctx, "LastVersion", versionName);

		minStorageSize = PrefStore.getLongPref(ctx, "MinStorageSize", minStorageSize);
		maxBackupSize = PrefStore.getLongPref(ctx, "MaxBackupSize", maxBackupSize);
		long availableStorage = CommonUtil.getAvailableStorage(ctx);
		// With less than 100 MiB available, the backup limit is lowered to 100 KiB (2 MiB default
		// becomes 102400). This happens in memory only; nothing is written back to PrefStore.
		if (availableStorage < 100L * 1024 * 1024)
		{
			if (maxBackupSize > 100L * 1024)
			{
				maxBackupSize = 100L * 1024;
			}
		}
		packageMaxSize = PrefStore.getLongPref(ctx, "PackageMaxSize", packageMaxSize);
		feedbackFlags = PrefStore.getLongPref(ctx, "Feedback", feedbackFlags);
		timeIntervalConfig = PrefStore.getLongPref(ctx, "timeInterval_Config", timeIntervalConfig);
		try
		{
			// The L1 entries default to 86400. The L5 entries use the same defaults as the
			// matching interval getters (600, 300, 180, 30).
			configCache.put("G2L1", PrefStore.getLongPref(ctx, "G2L1", 86400L));
			configCache.put("G3L1", PrefStore.getLongPref(ctx, "G3L1", 86400L));
			configCache.put("G4L1", PrefStore.getLongPref(ctx, "G4L1", 86400L));
			configCache.put("WL1", PrefStore.getLongPref(ctx, "WL1", 86400L));
			configCache.put("G2L5", PrefStore.getLongPref(ctx, "G2L5", 600L));
			configCache.put("G3L5", PrefStore.getLongPref(ctx, "G3L5", 300L));
			configCache.put("G4L5", PrefStore.getLongPref(ctx, "G4L5", 180L));
			configCache.put("WL5", PrefStore.getLongPref(ctx, "WL5", 30L));
		}
		catch (Throwable ex)
		{
			if (CommonUtil.hasFlag(getFeedbackFlags(), 2))
			{
				DcSdk.reportError(ctx, CommonUtil.getStackTrace(ex), "dcsdk");
			}
			CommonUtil.logException("GlobalConfig", "", ex);
		}

		// extraInfo stays null unless feature 8 is unsupported and feedback flag 4 is set; Header
		// adds it as "al" only under that same flag 4.
		if (!SysUtil.isFeatureSupported(8))
		{
			if (CommonUtil.hasFlag(getFeedbackFlags(), 4))
			{
				extraInfo = CommonUtil.getExtraInfoString(ctx);
			}
		}

		initialized = true;
	}

	public static String getControlVersion(Context ctx)
	{
		return PrefStore.getStringPref(ctx, "ControlVersion", controlVersion);
	}

	public static void setControlVersion(Context ctx, String value)
	{
		controlVersion = value;
		PrefStore.putValue(ctx, "ControlVersion", controlVersion);
	}

	public static void applySampling(Context ctx, String appKey, long samplingRatio)
	{
		// The stored default of -1 means the first call with any ratio other than -1 always
		// performs a draw. Repeating an unchanged ratio keeps the earlier result.
		long lastSamplingRatio = PrefStore.getLongPref(ctx, "Sampling_" + appKey, -1L);
		if (samplingRatio != lastSamplingRatio)
		{
			CommonUtil.log("GlobalConfig", appKey + "的采样比例设置为：" + samplingRatio);
			PrefStore.putValue(ctx, "Sampling_" + appKey, samplingRatio);

			if (samplingRatio <= 0)
			{
				PrefStore.putValue(ctx, "SamplingResult_" + appKey, -2L);
			}
			else
			{
				// nextInt(100) yields 0..99, so the ratio acts as a percentage. With a ratio of
				// 30, draws 0–29 mark the key as sampled (-1) and 30–99 mark it excluded (-2). A
				// ratio of 100 or more always selects.
				int value = (new Random()).nextInt(100);
				CommonUtil.log("GlobalConfig", appKey + "的采样抽签值为：" + value);
				if (value < samplingRatio)
				{
					PrefStore.putValue(ctx, "SamplingResult_" + appKey, -1L);
				}
				else
				{
					PrefStore.putValue(ctx, "SamplingResult_" + appKey, -2L);
				}
			}
		}
	}

	public static boolean isSampled(Context ctx, String appKey)
	{
		// An app key that never went through applySampling reads the default -1 and therefore
		// counts as sampled.
		long value = CommonUtil.getLongConfig(ctx, "SamplingResult_" + appKey, -1L);
		return value == -1L;
	}

	private static String getBaseDir(Context ctx)
	{
		// An empty string marks the directory as not yet resolved; after that the cached path is
		// reused.
		if (baseDir.length() == 0)
		{
			baseDir = FileUtil.getSdkDir(ctx);
		}
		return baseDir;
	}
	/**
	 * Returns 1 for an empty file, unparsable content or any read error. The value is written back
	 * by writeFileValue under the same app-key file name.
	 */
	public static long readLongFromFile(Context ctx, String sAppkey)
	{
		try
		{
			String value = FileUtil.readText(getBaseDir(ctx) + sAppkey, 20L);
			long lValue = 1L;
			if (value.length() > 0)
			{
				try
				{
					lValue = Long.parseLong(value);
				}
				catch (Throwable e)
				{
					return 1L;
				}
			}
			CommonUtil.log("TTimes---packageName", "TTimes:" + lValue + "-----appkey" + sAppkey);
			return lValue;
		}
		catch (Throwable e)
		{
			CommonUtil.logError("GlobalConfig", e.toString());
		}
		return 1L;
	}

	public static void writeFileValue(Context ctx, long time, String sAppkey)
	{
		try
		{
			FileUtil.writeText(getBaseDir(ctx) + sAppkey, String.valueOf(time));
		}
		catch (Throwable e)
		{
			CommonUtil.logError("GlobalConfig", e.toString());
		}
	}
	public static String getLockFile(Context ctx, String fileType)
	{
		// The lock base path is derived once from the package-name hash. mkdir creates only the
		// final "lock/" level.
		if (lockDir.length() == 0)
		{
			byte[] pkgHash = CommonUtil.hashBytes(ctx.getPackageName());
			lockDir = FileUtil.getRootDir(ctx) + "lock/" + CommonUtil.toSafeName(
					Base64.encode(pkgHash, Base64.NO_WRAP));
			File dir = new File(FileUtil.getRootDir(ctx) + "lock/");
			if (!dir.exists())
			{
				dir.mkdir();
			}
		}
		// Produces "<lockDir>.<fileType>.lock". The path is returned even when file creation
		// fails, which is only logged.
		String fileName = lockDir + "." + fileType + ".lock";
		File file = new File(fileName);
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
			}
			catch (Throwable e)
			{
				CommonUtil.logException("GlobalConfig", "", e);
			}
		}
		return fileName;
	}

	public static String getDeviceId(Context ctx)
	{
		try
		{
			String fileName = getBaseDir(ctx) + "dcsdid.dat";
			String sessionID = FileUtil.readText(fileName, 50);
			if (sessionID.length() == 0)
			{
				// On first use a random UUID with dashes stripped (32 hex characters) is
				// persisted, so later calls return the same id. Any failure yields "".
				sessionID = UUID.randomUUID().toString().replace("-", "");
				FileUtil.writeText(fileName, sessionID);
			}
			return sessionID;
		}
		catch (Throwable e)
		{
			return "";
		}
	}

	public static String getVersionName()
	{
		if (TextUtils.isEmpty(versionName))
		{
			versionName = CommonUtil.getAppVersion(appContext);
		}
		return versionName;
	}

	public static String getExtraInfo()
	{
		return extraInfo;
	}

	/**
	 * Calling this before init takes precedence, because init only fills an empty versionName.
	 */
	public static void setVersionName(String value)
	{
		versionName = value;
	}

	public static Context getAppContextOrDefault(Context context)
	{
		// If initContext never succeeded, the argument's application context is used instead, or
		// the argument itself if that lookup throws.
		Context ctx = appContext;
		if (ctx == null)
		{
			CommonUtil.log("GlobalConfig", "applicationContext is null");
			try
			{
				context = context.getApplicationContext();
			}
			catch (Throwable e)
			{
			}
			return context;
		}
		return ctx;
	}
}
