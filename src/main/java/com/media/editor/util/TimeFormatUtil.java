/*
 * Converts millisecond durations and timestamps into display strings and back, and keeps two
 * once-per-day flags in preferences. The date-formatting methods build a new SimpleDateFormat on
 * each call, in the default locale and time zone, and turn failures into an empty string. The
 * duration methods split the value into hours, minutes and seconds by integer division. They then
 * render these as a clock, as decimal seconds or with localized unit strings, and most return an
 * empty string for zero or negative input. Several public names only delegate to formatMillis or
 * isInstalledToday.
 */
package com.media.editor.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtil {

	/**
	 * Any exception while building or applying the pattern, such as an invalid pattern, is
	 * swallowed and an empty string is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDate(Date date,String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(date);
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 返回今日日期
	 */
	public static String getTodayDate() {
		String result = "";
		try {
			Date date = new Date();
			result = formatDate(date, "yyyy年MM月dd日");
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;

	}

	/**
	 * Unlike getTodayDate, month and day are not zero-padded, so March 5 gives 3月5日.
	 */
	public static String getTodayShortDate() {
		String result = "";
		try {
			Date date = new Date();
			result = formatDate(date, "M月d日");
		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Stores only the day of year. The first call records today and returns the inverse of the
	 * new-user flag. A call on the recorded day returns true. On a later day, if the everyday flag
	 * is set, it records today and returns false; otherwise it returns true and leaves the stored
	 * day unchanged.
	 */
	public static boolean canShareSinaToday() {
		int day = (int) PreferenceUtil.getPreference(MediaApplication.getContext(), "shareSinaDay", -1);
		int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (day == -1) {
			PreferenceUtil.putPreference(MediaApplication.getContext(), "shareSinaDay", now);
			return !CloudConfig.isPopVipForNew();
		}
		if (day == now) {
			return true;
		}
		if (CloudConfig.isPopVipForNewEveryday()) {
			PreferenceUtil.putPreference(MediaApplication.getContext(), "shareSinaDay", now);
			return false;
		}
		return true;
	}

	/**
	 * Returns true only for repeat calls on the recorded day. The first call, or the first call on
	 * any new day, records today and returns false.
	 */
	public static boolean canShareSinaPreferentialToday() {
		int day = (int) PreferenceUtil.getPreference(MediaApplication.getContext(), "shareSinaDayPreferential", -1);
		int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (day == -1) {
			PreferenceUtil.putPreference(MediaApplication.getContext(), "shareSinaDayPreferential", now);
			return false;
		}
		if (day == now) {
			return true;
		} else {
			PreferenceUtil.putPreference(MediaApplication.getContext(), "shareSinaDayPreferential", now);
			return false;
		}
	}
	public static boolean isInstalledToday() {
		long time = (long) PreferenceUtil.getPreference(MediaApplication.getContext(), "first_intstall_time", 0L);
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
		Date start = new Date(time);
		Date now = null;
		try {
			// Formatting to yyyy-MM-dd and parsing back truncates both instants to local midnight,
			// so the division counts calendar days, not 24-hour spans. A missing install time
			// reads as 0, the epoch, which yields false.
			start = myFmt.parse(myFmt.format(start));
			now = myFmt.parse(myFmt.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long elapsed = now.getTime() - start.getTime();
		long day = elapsed / (24 * 60 * 60 * 1000);
		return day < 1;

	}
	

	public static String getCurrentDateTime() {
		String result = "";
		try {
			Date date = new Date();
			String pattern = "yyyy-MM-dd HH:mm:ss";
			result = formatDate(date, pattern);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;

	}

	public static String formatDurationChinese(long duration) {
		if (duration <= 0) {
			return "";
		}
		Date d = new Date(duration);
		long hours = duration / (60 * 60 * 1000);
		long minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
		long seconds = (duration - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000;
		long s2 = duration - hours * 60 * 60 * 1000 - minutes * 1000 * 60;
		// Rounds the leftover milliseconds. For 61600, minutes is 1, seconds is 1 and the
		// remainder is 600, which is over 500, so seconds becomes 2. For 400, seconds is 0 with a
		// nonzero remainder, so it shows as 1 second.
		if (seconds != 9 && s2 % 1000 > 500) {
			seconds += 1;
		} else if (seconds == 0 && s2 % 1000 != 0) {
			seconds = 1;
		}
		return (hours == 0 ? "" : hours + ResourceUtil.getStringResource(R.string.hour))
				+ (minutes == 0 ? "" : minutes + ResourceUtil.getStringResource(R.string.minute))
				+ (seconds == 0 ? "" : (seconds + ResourceUtil.getStringResource(R.string.second)));
	}

	public static String formatDurationDecimal(long duration) {
		if (duration <= 0) {
			return "";
		}
		Date d = new Date(duration);
		long hours = duration / (60 * 60 * 1000);
		long minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
		float seconds = (duration - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f;
		// The pattern drops trailing zeros, so 5.50 seconds prints 5.5秒 and 5.00 prints 5秒. Hours
		// and minutes appear only when nonzero.
		DecimalFormat df = new DecimalFormat("#.##秒");
		String temp = df.format(seconds);
		return (hours == 0 ? "" : hours + ResourceUtil.getStringResource(R.string.hour))
				+ (minutes == 0 ? "" : minutes + ResourceUtil.getStringResource(R.string.minute)) + temp;
	}

	/**
	 * 格式化长度数据为1小时3分5.8秒这种格式
	 */
	public static String formatDurationFloatSeconds(long duration) {
		if (duration <= 0) {
			return "";
		}
		Date d = new Date(duration);
		long hours = duration / (60 * 60 * 1000);
		long minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
		float seconds = (duration - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f;
		// Always prints two decimals, so 3785800 gives 1 hour, 3 minutes and 5.80秒. The decimal
		// separator follows the default locale.
		String formatSeconds = String.format("%.2f秒", seconds);
		return (hours == 0 ? "" : hours + ResourceUtil.getStringResource(R.string.hour))
				+ (minutes == 0 ? "" : minutes + ResourceUtil.getStringResource(R.string.minute)) + formatSeconds;
	}

	/**
	 * 格式化长度数据为1小时2分5.8"这种格式 "
	 */
	public static String formatDurationQuoteSeconds(long duration) {
		if (duration <= 0) {
			return "";
		}
		Date d = new Date(duration);
		long hours = duration / (60 * 60 * 1000);
		long minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
		float seconds = (duration - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f;
		// Minutes use an apostrophe and seconds a double quote, so 125800 gives 2'5.80".
		String formatSeconds = String.format("%.2f\"", seconds);
		return (hours == 0 ? "" : hours + ResourceUtil.getStringResource(R.string.hour))
				+ (minutes == 0 ? "" : (minutes + "'")) + formatSeconds;
	}

	public static String formatDurationThreeDecimals(long duration) {
		if (duration <= 0) {
			return "";
		}
		Date d = new Date(duration);
		long hours = duration / (60 * 60 * 1000);
		long minutes = (duration - hours * 60 * 60 * 1000) / (60 * 1000);
		float seconds = (duration - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f;
		String formatSeconds = String.format("%.3f", seconds);
		// Zero minutes prints as 00:, but nonzero minutes are not padded. So 5432 gives 00:5.432
		// and 65432 gives 1:5.432.
		return (hours == 0 ? "" : (hours + ":")) + (minutes == 0 ? "00:" : (minutes + ":")) + formatSeconds;
	}

	/**
	 * 格式化毫秒数为00:00:00的时间格式
	 */
	public static String formatClock(long mills) {
		if (mills <= 0) {
			return "";
		}
		long hours = mills / (60 * 60 * 1000);
		long minutes = (mills - hours * 60 * 60 * 1000) / (60 * 1000);
		// Seconds are truncated, not rounded, so 3725900 gives 01:02:05.
		long seconds = ((long) ((mills - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f));

		StringBuilder clockStringBuilder = new StringBuilder();
		clockStringBuilder.append(hours < 10 ? "0" + hours + ":" : hours + ":");
		clockStringBuilder.append(minutes < 10 ? "0" + minutes + ":" : minutes + ":");
		clockStringBuilder.append(seconds < 10 ? ("0" + seconds) : seconds);
		return clockStringBuilder.toString();
	}
	/**
	 * 格式化毫秒数中的秒为0.0s
	 */
	public static String formatSecondsOneDecimal(long millis) {
		if (millis <= 0) {
			return "";
		}
		
		// Removes whole hours and then whole minutes, keeping only the seconds within the current
		// minute. So 125400 gives 5.4s.
		long difftime = millis - ((millis/(60*60*1000))*60*60*1000);
		float seconds = ( (difftime - ((difftime/(60*1000))*60*1000)) / 1000f);
		String temp = String.format("%.1f",seconds);
		return temp+"s";
	}
	/**
	 * 毫秒转换分秒毫秒
	 */
	public static String formatMinSec(long ms) {
		String ftime = "";
		if (ms <= 0) {
			return ftime;
		}

		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;

		long hour = ms / hh;
		long minute = (ms - hour * hh) / mi;

		String temp = "";
		String strMillisecond = "";
		float remainder = 0;
		
		remainder = ms - (hour * hh + minute * mi);
		temp = String.format("%.2f", remainder / ss);
		// Pads seconds below 10 with a zero. So 65300 gives remainder 5300, which is 5.30, then
		// 05.30, and the result is 01:05.30. Hours appear only when nonzero.
		strMillisecond = (remainder / ss) < 10 ? "0"+temp :temp;

		ftime = (hour != 0? hour + ":" : "");
		ftime += minute < 10 ? "0" + minute + ":" : minute + ":";
				
		return ftime + strMillisecond;
	}
	
	/** 
	 * 格式化秒数为00.00秒 
	 */  
	public static String formatSecondsTwoDecimal(long millis) {  
	    if(millis <= 0){  
	        return "";  
	    }  
	    long difftime = millis - ((millis/(60*60*1000))*60*60*1000);  
	    float seconds = ( (difftime - ((difftime/(60*1000))*60*1000)) / 1000f);  ;  
	    String temp = String.format("%.2f",seconds);  
	    // Like formatSecondsOneDecimal but with two decimals and zero-padding below 10, so 5400
	    // gives 05.40.
	    return seconds<10?"0"+temp:temp;  
	}  
	/**
	 * 人性化的再返回时间和日期，并不是所有的时间都是日期
	 */
	public static String formatDateOrToday(long duration) {
		if (duration <= 0) {
			return "";
		}
		String dateText = "";
		try {
			Date date = new Date(duration);
			dateText = formatDate(date, "yyyy年MM月dd日");
		} catch (Exception e) {
			e.printStackTrace();

		}
		String today = getTodayDate();
		// Returns the localized "today" string when the date matches today. Otherwise substring(5)
		// drops the four-digit year and 年, leaving MM月dd日.
		return today.equals(dateText) ? ResourceUtil.getStringResource(R.string.today) : dateText.substring(5);
	}
	public static String formatTimeWithCentis(long millis) {
		// Unlike most siblings, zero gives a zero clock instead of an empty string.
		if(millis ==0)return "00:00.00";
		Date d = new Date(millis);
		long hours = millis / (60 * 60 * 1000);
		String shours = hours < 10 ? ("0"+hours) : (""+hours);
		long minutes = (millis - hours * 60 * 60 * 1000) / (60 * 1000);
		String sminutes = minutes < 10 ? ("0"+minutes) : (""+minutes);
		float seconds = (millis - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f;
		String formatSeconds = String.format("%.2f", seconds);
		// A seconds string of four characters or fewer, such as 5.25, is padded to 05.25.
		formatSeconds = formatSeconds.length()<=4?"0"+formatSeconds:formatSeconds;
		return (hours == 0 ? "" : (shours + ":")) + (minutes == 0 ? "00:" : (sminutes + ":")) + formatSeconds;
	}

	/**
	 * 格式化毫秒数为时:分:秒的时间格式，分钟不补零
	 */
	public static String formatHms(long mills) {
		if (mills <= 0) {
			return "0:00";
		}
		long hours = mills / (60 * 60 * 1000);
		long minutes = (mills - hours * 60 * 60 * 1000) / (60 * 1000);
		long seconds = ((long) ((mills - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000f));

		StringBuilder clockStringBuilder = new StringBuilder();
		// Hours are padded and shown only when nonzero, minutes are never padded, and seconds are
		// truncated. So 125000 gives 2:05 and 3725000 gives 01:2:05.
		clockStringBuilder.append(hours == 0 ? "" : (hours < 10 ? "0" + hours + ":" : hours + ":"));
		clockStringBuilder.append(minutes + ":");
		clockStringBuilder.append(seconds < 10 ? ("0" + seconds) : seconds);
		return clockStringBuilder.toString();
	}
	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw, which is caught, so the
	 * result is an empty string.
	 */
	public static String formatTimestamp(long duration,String pattern) {
		if (duration <= 0) {
			return "";
		}
		String result = "";
		try {
			Date date = new Date(duration);
			result = new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;

	}

	/**
	 * 格式化毫秒数为00:00的时间格式
	 */
	public static String formatMillis(Long mills) {
		if (mills == null) {
			return "";
		}
		Date d = new Date(mills);
		long hours = mills / (60 * 60 * 1000);
		long minutes = (mills - hours * 60 * 60 * 1000) / (60 * 1000);
		long seconds = (mills - hours * 60 * 60 * 1000 - minutes * 1000 * 60) / 1000;
		long s2 = (mills - hours * 60 * 60 * 1000 - minutes * 1000 * 60) % 1000;
		// Uses the same rounding as formatDurationChinese. So 65600 has seconds 5 and remainder
		// 600, becomes 6, and gives 01:06.
		if (seconds != 9 && s2 > 500) {
			seconds += 1;
		} else if (seconds == 0 && s2 != 0) {
			seconds = 1;
		}

		StringBuilder clockStringBuilder = new StringBuilder();
		// Minutes and seconds are always two digits, while hours appear only when nonzero.
		clockStringBuilder.append(hours == 0 ? "" : (hours >= 10 ? hours + ":" : "0" + hours + ":"));
		clockStringBuilder.append(minutes == 0 ? "00" : (minutes >= 10 ? minutes : ("0" + minutes)));
		clockStringBuilder.append(":");
		clockStringBuilder.append(seconds == 0 ? "00" : (seconds >= 10 ? seconds : ("0" + seconds)));
		return clockStringBuilder.toString();
	}

	/**
	 * The int is passed straight through as milliseconds.
	 */
	public static String formatSeconds(int millis) {
		return formatMillis((long) millis);
	}
	/**
	 * The string is read as whole seconds and scaled to milliseconds. Blank or non-numeric input
	 * gives 00:00.
	 */
	public static String formatSecondsString(String second) {
		if(TextUtils.isEmpty(second)){
			return "00:00";
		}
		try {
			return formatMillis(Long.parseLong(second) * 1000L);
		} catch (Exception e) {
			return "00:00";
		}
	}
	public static String formatMillisString(String milliSecond) {
		if(TextUtils.isEmpty(milliSecond)){
			return "00:00";
		}
		try {
			return formatMillis(Long.parseLong(milliSecond));
		} catch (Exception e) {
			return "00:00";
		}
	}
	/**
	 * 根据特定的pattern返回日期
	 */
	public static String formatNowWithPattern(String pattern) {
		// A blank pattern falls back to a filename-friendly timestamp with no colons or spaces.
		if (TextUtils.isEmpty(pattern)) {
			pattern = "yyyy-MM-dd_HH-mm-ss";
		}
		String result = "";
		try {
			Date date = new Date();
			result = new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}
	/**
	 * 时长转换成秒时
	 */
	public static long parseDurationToSeconds(String duration){
		if(duration.isEmpty()){
			return 0;
		}
		// Splits on colons and reads one, two or three fields as h:m:s, m:s or s, so 1:02:03 gives
		// 3723. Any other field count gives 0, and a non-numeric field makes Integer.parseInt
		// throw NumberFormatException.
		String[] contents=duration.split(":");
		int length=contents.length;
		if(length==3){
			return Integer.parseInt(contents[0])*60*60+Integer.parseInt(contents[1])*60+Integer.parseInt(contents[2])*1;
		}else if(length==2){
			return Integer.parseInt(contents[0])*1*60+Integer.parseInt(contents[1])*1;
		}else if(length==1){
			return Integer.parseInt(contents[0])*1;
		}
		return 0;
	}


	/** Other names callers use for formatMillis ("mm:ss") and isInstalledToday. */
	public static String formatDuration(long mills) {
		return formatMillis(mills);
	}

	public static String formatTime(long mills) {
		return formatMillis(mills);
	}

	public static String format(Long mills) {
		return formatMillis(mills);
	}

	public static boolean isFirstInstallDay() {
		return isInstalledToday();
	}
}
