/*
 * Holds player tuning values and builds them from a JSON string whose "play" object overrides
 * built-in defaults. fromJsonStr first calls internalFromJsonStr, which picks the key names for
 * six mode-dependent settings from protocal_type, starts from a default instance and copies each
 * recognised key into it through the setters. When the string is empty, the JSON cannot be read,
 * or "play" carries enable 0, the parser yields null and fromJsonStr instead returns defaults
 * adjusted for the mode. Both results are logged through toString, whose output getVarCount also
 * scans to count entries. Two decoder getters consult isX86 and report 0 on x86 devices whatever
 * value was stored.
 */
package com.qihoo.livecloud.config;

import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.utils.PlayerLogger;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSettings {
    /**
     * Log tag shared by every message this class writes, for both remote parsing and the local
     * fallback.
     */
    static final String TAG = "NewCloudControl";
    /**
     * Each field starts at the constructor's value; internalFromJsonStr can replace every field
     * except gp_play_state_upload, gp_play_state_upload_size and max_analyze_duration, which
     * change only through their setters.
     */
    int enable;
    int skipDetectFull;
    int bufferingType;
    int bufferingFirst;
    int bufferingMaxTime;
    int use_sound_speed;
    int duration_sound_speed_1;
    /**
     * The only float set from a JSON double: the parser reads it with getDouble and narrows it to
     * float.
     */
    float sound_speed_1;
    int use_rtmp_delay_reconnection;
    int duration_delay_reconnection;
    int use_framedrop_first;
    int max_buffering_delay;
    int max_rtmp_reconnection_waittime;
    int huikan_reopen_time;
    int huikan_skip_detect_fullstreaminfo;
    int huikan_buffering_first;
    int huikan_buffering_max_time;
    int use_hw_decode;
    int use_ffmpeg_hw_decode;
    int gp_play_state_upload;
    /**
     * The only long field; toString writes it as a long, so the default shows as -1000.
     */
    long gp_play_state_upload_size;
    /**
     * Filled from the JSON key "use_h265decode", not from a key of its own name, and masked to 0
     * by its getter on x86.
     */
    int use_qy265dec;
    int open_addgroup;
    int switch_buffering_first;
    int use_lent265decode;
    int use_hw_record;
    int max_analyze_duration;
    /**
     * The only double field, read with getDouble, so a fractional value such as the default 1.5 is
     * kept as it is.
     */
    double ip_scheduling_timeout;
    int pre_scheduling_dirtytime;
    int failed_count_265;
    int plugin_type;
    int filter_enable;
    int filter_mode;
    /**
     * These three filter values are parsed from strings, so a bad value leaves the default here
     * instead of failing the whole parse.
     */
    float filter_brightness;
    float filter_contrast;
    float filter_saturation;
    int av_sync_statistics_duration;
    int av_diff_warning_threshold;
    /**
     * Baseline shared by the remote parser and the local fallback: any key absent from "play"
     * keeps exactly these values. duration_delay_reconnection is written as 10 * 1000, which is
     * 10000.
     */
    public PlayerSettings() {
        enable = 1;
        skipDetectFull = 1;
        bufferingType = 0;
        bufferingFirst = 300;
        bufferingMaxTime = 6000;
        use_sound_speed = 1;
        duration_sound_speed_1 = 8000;
        sound_speed_1 = 2f;
        use_rtmp_delay_reconnection = 1;
        duration_delay_reconnection = 10 * 1000;
        use_framedrop_first = 0;

        max_buffering_delay = 2000;
        max_rtmp_reconnection_waittime = 2000;

        huikan_reopen_time = 5000;
        huikan_skip_detect_fullstreaminfo = 1;
        huikan_buffering_first = 300;
        huikan_buffering_max_time = 2000;
        use_hw_decode = 0;
        use_ffmpeg_hw_decode = 0;
        // -1000 equals NO_USE_CLOUDCONTROL; the JSON parser reads no key for these two fields, so
        // they stay -1000 unless a caller uses their setters.
        gp_play_state_upload = -1000;
        gp_play_state_upload_size = -1000;
        use_qy265dec = 0;
        open_addgroup = 0;
        switch_buffering_first = 0;
        use_lent265decode = 0;
        use_hw_record = 0;
        max_analyze_duration = 0;
        ip_scheduling_timeout = 1.5;
        pre_scheduling_dirtytime = 60;
        failed_count_265 = 2;
        plugin_type = 0;
        filter_enable = 1;
        filter_mode = 0;
        // Filter defaults are non-neutral values (brightness 0.05, contrast 1.16, saturation 1.2)
        // and filter_enable starts at 1, so they apply even with no remote config.
        filter_brightness = 0.05f;
        filter_contrast = 1.16f;
        filter_saturation = 1.2f;
        av_sync_statistics_duration = 10000;
        av_diff_warning_threshold = 300;
    }

    /**
     * Holds -1000, the same value the constructor gives gp_play_state_upload and
     * gp_play_state_upload_size.
     */
    private static final int NO_USE_CLOUDCONTROL = -1000;

    /**
     * Delegates with protocal_type 1, so the plain key names are parsed and any fallback is the
     * unmodified constructor defaults.
     */
    public static PlayerSettings fromJsonStr(String cloudControlStr) {
        return fromJsonStr(cloudControlStr, 1);
    }

    /**
     * Never returns null: a non-null parse result wins, otherwise a fresh default instance tuned
     * for the mode is returned. TextUtils.isEmpty treats null as empty, so a null string skips
     * parsing just like "".
     */
    public static PlayerSettings fromJsonStr(String cloudControlStr, int protocal_type) {
        PlayerSettings remoteControl = null;
        if (!TextUtils.isEmpty(cloudControlStr)) {
            remoteControl = internalFromJsonStr(cloudControlStr, protocal_type);
        }

        // Null here covers empty input, malformed JSON, a missing or non-object "play", a value a
        // typed getter cannot convert, and "play" with enable 0.
        if (remoteControl != null) {
            PlayerLogger.i(TAG, "cloud ctrol[remote] = " + remoteControl.toString());
            return remoteControl;
        } else {
            PlayerLogger.i(TAG, "use local cloud ctrol config");
        }

        // A new instance is built on every fallback call, so callers may modify the result without
        // affecting later calls.
        PlayerSettings controlLocal = new PlayerSettings();
        // 策略模式 兼容处理
        switch (protocal_type) {
            case 1: // 默认模式
                PlayerLogger.i(TAG, "local cloud ctrol config mode = default");
                break;
            case 2:  // 低延迟模式
                PlayerLogger.i(TAG, "local cloud ctrol config mode = low delay");
                // Low-delay example: bufferingMaxTime drops from 6000 to 300 and
                // max_buffering_delay from 2000 to 1000, while bufferingFirst is set to 300, the
                // value it already had.
                controlLocal.max_buffering_delay = 1000;
                controlLocal.bufferingFirst = 300;
                controlLocal.bufferingMaxTime = 300;
                break;
            case 3: // 录播模式
                PlayerLogger.i(TAG, "local cloud ctrol config mode = card rec");
                // Card-rec mode lowers bufferingMaxTime from 6000 to 3000 and leaves
                // max_buffering_delay at its default of 2000.
                controlLocal.bufferingFirst = 300;
                controlLocal.bufferingMaxTime = 3000;
                break;
        }

        // The log line carries every entry toString writes, which makes the fallback values
        // visible when the remote config was rejected.
        PlayerLogger.i(TAG, "cloud ctrol[local] = " + controlLocal.toString());
        return controlLocal;
    }

    /**
     * Returns a new instance of defaults overlaid with the recognised "play" keys, or null on any
     * parse failure or when enable is 0.
     */
    private static PlayerSettings internalFromJsonStr(String cloudControlStr, int protocal_type) {
        String optimize_delay = null;
        String duration_chase_track = null;
        String chase_track_speed = null;
        String use_framedrop_first = null;
        String max_buffering_delay = null;
        String live_buffering_max_time = null;

        // Six settings read different JSON keys per mode, and any mode other than 2 or 3 takes the
        // default branch. For example, in mode 2 "low_delay_optimize_delay" sets use_sound_speed,
        // while a plain "optimize_delay" key matches nothing and is counted as unmatched.
        switch (protocal_type) {
            case 2:  // 低延迟模式
                PlayerLogger.i(TAG, "parse cloud ctrol mode = low delay");
                optimize_delay = "low_delay_optimize_delay";
                chase_track_speed = "low_delay_chase_track_speed";
                duration_chase_track = "low_delay_duration_chase_track";
                use_framedrop_first = "low_delay_use_framedrop_first";
                max_buffering_delay = "low_delay_max_buffering_delay";
                live_buffering_max_time = "low_delay_live_buffering_max_time";
                break;
            case 3:  // 录播模式
                PlayerLogger.i(TAG, "parse cloud ctrol mode = card rec");
                optimize_delay = "card_rec_optimize_delay";
                chase_track_speed = "card_rec_chase_track_speed";
                duration_chase_track = "card_rec_duration_chase_track";
                use_framedrop_first = "card_rec_use_framedrop_first";
                max_buffering_delay = "card_rec_max_buffering_delay";
                live_buffering_max_time = "card_rec_live_buffering_max_time";
                break;
            case 1: // 默认模式
            default:
                PlayerLogger.i(TAG, "parse cloud ctrol mode = default");
                optimize_delay = "optimize_delay";
                chase_track_speed = "chase_track_speed";
                duration_chase_track = "duration_chase_track";
                use_framedrop_first = "use_framedrop_first";
                max_buffering_delay = "max_buffering_delay";
                live_buffering_max_time = "live_buffering_max_time";
                break;
        }

        try {
            // new JSONObject throws JSONException for malformed text, and getJSONObject throws
            // when "play" is absent or is not an object; both cases go to the catch below and
            // yield null.
            JSONObject root = new JSONObject(cloudControlStr);
            JSONObject play = root.getJSONObject("play");

            if (play != null) {
                // An explicit enable of 0 rejects the whole remote config so the caller falls back
                // to local defaults; any other enable value is copied later in the loop.
                if (play.has("enable") && play.getInt("enable") == 0) {
                    PlayerLogger.w(TAG, "PlayerSettings enable = 0. use local cloud ctrol config");
                    return  null;
                }

                // Starting from defaults means a play object such as {"live_buffering_first":500}
                // changes only bufferingFirst and leaves every other field at its constructor
                // value.
                PlayerSettings cfg = new PlayerSettings();

                // Each branch below writes a different field, so the result does not depend on the
                // order in which JSONObject yields its keys.
                Iterator<String> it = play.keys();

                // These counters feed only the summary log: varCnt counts every key, and it always
                // equals the matched and unmatched counts added together.
                int varCnt = 0;
                int v_match_cnt = 0;
                int v_not_match_cnt = 0;
                while (it.hasNext()) {
                    String key = it.next();
                    varCnt++;

                    if (key.equals("live_fast_open")) {
                        // getInt throws JSONException for a value org.json cannot coerce to int;
                        // that aborts the whole parse and discards keys already applied, not just
                        // this one.
                        cfg.setSkipDetectFull(play.getInt(key));
                    } else if (key.equals("live_buffering_type")) {
                        cfg.setBufferingType(play.getInt(key));
                    } else if (key.equals("live_buffering_first")) {
                        cfg.setBufferingFirst(play.getInt(key));
                    } else if (key.equals(live_buffering_max_time)) {
                        cfg.setBufferingMaxTime(play.getInt(key));
                    } else if (key.equals(optimize_delay)) {
                        cfg.setUse_sound_speed(play.getInt(key));
                    } else if (key.equals(duration_chase_track)) {
                        cfg.setDuration_sound_speed_1(play.getInt(key));
                    } else if (key.equals(chase_track_speed)) {
                        // The value is read as a double and narrowed to float, so 1.5 is stored as
                        // 1.5f and 2 as 2.0f.
                        cfg.setSound_speed_1((float) play.getDouble(key));
                    } else if (key.equals("use_delay_reconnection")) {
                        cfg.setUse_rtmp_delay_reconnection(play.getInt(key));
                    } else if (key.equals("duration_delay_reconnection")) {
                        cfg.setDuration_delay_reconnection(play.getInt(key));
                    } else if (key.equals("max_reconnection_waittime")) {
                        cfg.setMax_rtmp_reconnection_waittime(play.getInt(key));
                    } else if (key.equals(use_framedrop_first)) {
                        cfg.setUse_framedrop_first(play.getInt(key));
                    } else if (key.equals(max_buffering_delay)) {
                        cfg.setMax_buffering_delay(play.getInt(key));
                    } else if (key.equals("vod_fast_open")) {
                        cfg.setHuikan_skip_detect_fullstreaminfo(play.getInt(key));
                    } else if (key.equals("huikan_reopen_time")) {
                        cfg.set_huikan_reopen_time(play.getInt(key));
                        // The value is logged with no separator, so 5000 appears as
                        // huikan_reopen_time5000.
                        PlayerLogger.i(TAG,"huikan_reopen_time"+play.getInt(key));
                    } else if (key.equals("vod_buffering_first")) {
                        cfg.setHuikan_buffering_first(play.getInt(key));
                    } else if (key.equals("vod_buffering_max_time")) {
                        cfg.setHuikan_buffering_max_time(play.getInt(key));

                    } else if (key.equals("use_hw_decode")) {
                        cfg.setUse_hw_decode(play.getInt(key));
                    } else if (key.equals("use_ffmpeg_hw_decode")) {
                        cfg.setUse_ffmpeg_hw_decode(play.getInt(key));
                    } else if (key.equals("use_h265decode")) {
                        // The key "use_h265decode" sets use_qy265dec; getUse_qy265dec still
                        // returns 0 on x86, whatever value is stored here.
                        cfg.setUse_qy265dec(play.getInt(key));
                    } else if (key.equals("use_lent265decode")) {
                        cfg.setUse_lent265decode(play.getInt(key));

                    } else if (key.equals("open_addgroup")) {
                        cfg.setOpen_addgroup(play.getInt(key));
                    } else if (key.equals("switch_buffering_first")) {
                        cfg.setSwitch_buffering_first(play.getInt(key));
                    } else if (key.equals("use_hw_record")) {
                        cfg.setUse_hw_record(play.getInt(key));
                    } else if (key.equals("ip_scheduling_timeout")) {
                        // getDouble keeps fractions, so a value such as 0.8 is stored without
                        // rounding.
                        cfg.setIp_scheduling_timeout(play.getDouble(key));
                    } else if (key.equals("pre_scheduling_dirtytime")) {
                        cfg.setPre_scheduling_dirtytime(play.getInt(key));
                    } else if (key.equals("failed_count_265")) {
                        cfg.setFailed_count_265(play.getInt(key));
                    } else if (key.equals("enable")) {
                        // This branch only sees a nonzero value, because enable 0 already returned
                        // null before the loop.
                        cfg.setEnable(play.getInt(key));
                    } else if (key.equals("plugin_type")) {
                        cfg.setPlugin_type(play.getInt(key));
                    } else if (key.equals("filter_enable")) {
                        cfg.setFilter_enable(play.getInt(key));
                    } else if (key.equals("filter_mode")) {
                        cfg.setFilter_mode(play.getInt(key));
                    } else if (key.equals("filter_brightness")) {
                        // Filter values are read with getString and parsed with Float.parseFloat,
                        // so both "1.2" and 1.2 work. An empty string or text the parser rejects
                        // is skipped and the default stays, unlike the int keys, whose bad values
                        // abort the parse.
                        String strVal = play.getString(key);
                        if (!TextUtils.isEmpty(strVal)) {
                            try {
                                cfg.setFilter_brightness(Float.parseFloat(strVal));
                            } catch (Exception e) {
                            }
                        }
                    } else if (key.equals("filter_contrast")) {
                        String strVal = play.getString(key);
                        if (!TextUtils.isEmpty(strVal)) {
                            try {
                                cfg.setFilter_contrast(Float.parseFloat(strVal));
                            } catch (Exception e) {
                            }
                        }
                    } else if (key.equals("filter_saturation")) {
                        String strVal = play.getString(key);
                        if (!TextUtils.isEmpty(strVal)) {
                            try {
                                cfg.setFilter_saturation(Float.parseFloat(strVal));
                            } catch (Exception e) {
                            }
                        }
                    } else if (key.equals("av_sync_statistics_duration")) {

                        cfg.setAv_sync_statistics_duration(play.getInt(key));

                    } else if (key.equals("av_diff_warning_threshold")) {

                        cfg.setAv_diff_warning_threshold(play.getInt(key));

                    } else {
                        // Unknown keys are logged one by one; continue skips the matched-count
                        // increment below.
                        PlayerLogger.i(TAG, "play json not match key =  " + key);
                        v_not_match_cnt++;
                        continue;
                    }

                    v_match_cnt++;
                }

                // Summary only. getVarCount here returns the number of entries toString writes,
                // which gives a fixed figure to compare against the key count.
                PlayerLogger.i(TAG, "play json all obj count " + varCnt + " var count " + cfg.getVarCount() + " match count " + v_match_cnt + " not match count " + v_not_match_cnt + " gp_play_state_upload and gp_play_state_upload_size not used and 4 p2p key");

                // Returned even when no key matched, in which case the result equals a
                // default-mode fallback except that it is logged as remote.
                return cfg;
            } else {
                PlayerLogger.w(TAG, "cloud ctrol parse fail. json not find player cloud ctrol root key == play");
            }
        } catch (JSONException e) {
            // Any JSONException from the constructor, getJSONObject or a typed getter ends here,
            // so one unconvertible value discards the entire remote config.
            PlayerLogger.w(TAG, "cloud ctrol parse fail. " + e.getMessage());
        }

        return null;
    }

    /**
     * Lowercases Build.CPU_ABI and checks for the substring x86, so both x86 and x86_64 count. A
     * null ABI or any Throwable while reading it is treated as not x86.
     */
    public static boolean isX86() {
        try {
            String cpuAbi = Build.CPU_ABI;
            if (cpuAbi != null) {
                cpuAbi = cpuAbi.toLowerCase();
                if (cpuAbi.contains("x86")) { // x86
                    return true;
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Counts '=' characters in toString's output. Each entry holds exactly one '=' and numeric
     * values never contain one, so the result is the number of entries written. A Throwable
     * returns the count reached so far.
     */
    public int getVarCount() {
        int cnt = 0;
        try {
            String allStr = toString();
            Pattern pattern = Pattern.compile("=");
            Matcher match = pattern.matcher(allStr);
            while (match.find()) {
                cnt += 1;
            }
        } catch (Throwable t) {
        }

        return cnt;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSkipDetectFull() {
        return skipDetectFull;
    }

    public void setSkipDetectFull(int skipDetectFull) {
        this.skipDetectFull = skipDetectFull;
    }

    public int getBufferingType() {
        return bufferingType;
    }

    public void setBufferingType(int bufferingType) {
        this.bufferingType = bufferingType;
    }

    public int getBufferingFirst() {
        return bufferingFirst;
    }

    public void setBufferingFirst(int bufferingFirst) {
        this.bufferingFirst = bufferingFirst;
    }

    public int getBufferingMaxTime() {
        return bufferingMaxTime;
    }

    public void setBufferingMaxTime(int bufferingTime) {
        this.bufferingMaxTime = bufferingTime;
    }

    public int getUse_sound_speed() {
        return use_sound_speed;
    }

    public void setUse_sound_speed(int use_sound_speed) {
        this.use_sound_speed = use_sound_speed;
    }

    public int getDuration_sound_speed_1() {
        return duration_sound_speed_1;
    }

    public void setDuration_sound_speed_1(int duration_sound_speed_1) {
        this.duration_sound_speed_1 = duration_sound_speed_1;
    }

    public float getSound_speed_1() {
        return sound_speed_1;
    }

    public void setSound_speed_1(float sound_speed_1) {
        this.sound_speed_1 = sound_speed_1;
    }

    public int getUse_rtmp_delay_reconnection() {
        return use_rtmp_delay_reconnection;
    }

    public void setUse_rtmp_delay_reconnection(int use_rtmp_delay_reconnection) {
        this.use_rtmp_delay_reconnection = use_rtmp_delay_reconnection;
    }

    public int getDuration_delay_reconnection() {
        return duration_delay_reconnection;
    }

    public void setDuration_delay_reconnection(int duration_delay_reconnection) {
        this.duration_delay_reconnection = duration_delay_reconnection;
    }

    public int getUse_framedrop_first() {
        return use_framedrop_first;
    }

    public void setUse_framedrop_first(int use_framedrop_first) {
        this.use_framedrop_first = use_framedrop_first;
    }

    public int getMax_buffering_delay() {
        return max_buffering_delay;
    }

    public void setMax_buffering_delay(int max_buffering_delay) {
        this.max_buffering_delay = max_buffering_delay;
    }

    public int getMax_rtmp_reconnection_waittime() {
        return max_rtmp_reconnection_waittime;
    }

    public void setMax_rtmp_reconnection_waittime(int max_rtmp_reconnection_waittime) {
        this.max_rtmp_reconnection_waittime = max_rtmp_reconnection_waittime;
    }

    public int get_huikan_reopen_time() {
        return huikan_reopen_time;
    }

    public void set_huikan_reopen_time(int huikan_reopen_time) {
        this.huikan_reopen_time = huikan_reopen_time;
    }

    public int getHuikan_skip_detect_fullstreaminfo() {
        return huikan_skip_detect_fullstreaminfo;
    }

    public void setHuikan_skip_detect_fullstreaminfo(int huikan_skip_detect_fullstreaminfo) {
        this.huikan_skip_detect_fullstreaminfo = huikan_skip_detect_fullstreaminfo;
    }

    public int getHuikan_buffering_first() {
        return huikan_buffering_first;
    }

    public void setHuikan_buffering_first(int huikan_buffering_first) {
        this.huikan_buffering_first = huikan_buffering_first;
    }

    public int getHuikan_buffering_max_time() {
        return huikan_buffering_max_time;
    }

    public void setHuikan_buffering_max_time(int huikan_buffering_max_time) {
        this.huikan_buffering_max_time = huikan_buffering_max_time;
    }

    public int getUse_hw_decode() {
        return use_hw_decode;
    }

    public void setUse_hw_decode(int use_hw_decode) {
        this.use_hw_decode = use_hw_decode;
    }

    public int getUse_ffmpeg_hw_decode() {
        return use_ffmpeg_hw_decode;
    }

    public void setUse_ffmpeg_hw_decode(int use_ffmpeg_hw_decode) {
        this.use_ffmpeg_hw_decode = use_ffmpeg_hw_decode;
    }

    public int getGp_play_state_upload() {
        return gp_play_state_upload;
    }

    /**
     * Still -1000 unless setGp_play_state_upload_size was called, since the parser never sets it.
     */
    public long getGp_play_state_upload_size() { return gp_play_state_upload_size; }

    /**
     * Returns 0 on x86 whatever was stored: after setUse_qy265dec(1) on an x86 device this getter
     * yields 0, while toString still shows 1.
     */
    public int getUse_qy265dec() {
        if (isX86()) return 0;
        return use_qy265dec;
    }

    public void setUse_qy265dec(int use) {
        this.use_qy265dec = use;
    }

    public int getOpen_addgroup() {
        return open_addgroup;
    }

    public void setOpen_addgroup(int open_addgroup) {
        this.open_addgroup = open_addgroup;
    }

    public int getSwitch_buffering_first() {
        return switch_buffering_first;
    }

    public void setSwitch_buffering_first(int switch_buffering_first) {
        this.switch_buffering_first = switch_buffering_first;
    }

    /**
     * Same x86 override as getUse_qy265dec, applied on every call rather than when the value is
     * set.
     */
    public int getUse_lent265decode() {
        if (isX86()) return 0;
        return use_lent265decode;
    }

    public void setUse_lent265decode(int use) {
        this.use_lent265decode = use;
    }

    /**
     * These two setters are the only way to move the fields off -1000, since the JSON parser reads
     * no key for them.
     */
    public void setGp_play_state_upload(int gp_play_state_upload) {
        this.gp_play_state_upload = gp_play_state_upload;
    }

    public void setGp_play_state_upload_size(long gp_play_state_upload_size) {
        this.gp_play_state_upload_size = gp_play_state_upload_size;
    }

    public int getUse_hw_record() {
        return use_hw_record;
    }

    public void setUse_hw_record(int use_hw_record) {
        this.use_hw_record = use_hw_record;
    }

    public int getMax_analyze_duration() {
        return max_analyze_duration;
    }

    /**
     * Only this setter changes the value from its default of 0; the JSON parser has no key for it.
     */
    public void setMax_analyze_duration(int max_analyze_duration) {
        this.max_analyze_duration = max_analyze_duration;
    }

    public double getIp_scheduling_timeout() {
        return ip_scheduling_timeout;
    }

    /**
     * Accepts any double, including fractions; no range check is applied here or in the parser.
     */
    public void setIp_scheduling_timeout(double ip_scheduling_timeout) {
        this.ip_scheduling_timeout = ip_scheduling_timeout;
    }

    public int getPre_scheduling_dirtytime() {
        return pre_scheduling_dirtytime;
    }

    public void setPre_scheduling_dirtytime(int pre_scheduling_dirtytime) {
        this.pre_scheduling_dirtytime = pre_scheduling_dirtytime;
    }

    public int getFailed_count_265() {
        return failed_count_265;
    }

    public void setFailed_count_265(int failed_count_265) {
        this.failed_count_265 = failed_count_265;
    }


    public int getPlugin_type() {
        return plugin_type;
    }

    public void setPlugin_type(int plugin_type) {
        this.plugin_type = plugin_type;
    }

    public int getFilter_enable() {
        return filter_enable;
    }

    public void setFilter_enable(int filter_enable) {
        this.filter_enable = filter_enable;
    }

    public int getFilter_mode() {
        return filter_mode;
    }

    public void setFilter_mode(int filter_mode) {
        this.filter_mode = filter_mode;
    }

    public float getFilter_brightness() {
        return filter_brightness;
    }

    public void setFilter_brightness(float filter_brightness) {
        this.filter_brightness = filter_brightness;
    }

    public float getFilter_contrast() {
        return filter_contrast;
    }

    public void setFilter_contrast(float filter_contrast) {
        this.filter_contrast = filter_contrast;
    }

    public float getFilter_saturation() {
        return filter_saturation;
    }

    public void setFilter_saturation(float filter_saturation) {
        this.filter_saturation = filter_saturation;
    }


    public int getAv_sync_statistics_duration() {
        return av_sync_statistics_duration;
    }

    public void setAv_sync_statistics_duration(int av_sync_statistics_duration) {
        this.av_sync_statistics_duration = av_sync_statistics_duration;
    }

    public int getAv_diff_warning_threshold() {
        return av_diff_warning_threshold;
    }

    public void setAv_diff_warning_threshold(int av_diff_warning_threshold) {
        this.av_diff_warning_threshold = av_diff_warning_threshold;
    }

    /**
     * Produces the form PlayerSettings{enable=1, skipDetectFull=1, ...}. getVarCount relies on
     * each entry containing exactly one '=', so a new entry must keep the name=value shape to be
     * counted correctly.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlayerSettings{");
        sb.append("enable=").append(enable);
        sb.append(", skipDetectFull=").append(skipDetectFull);
        sb.append(", bufferingType=").append(bufferingType);
        sb.append(", bufferingFirst=").append(bufferingFirst);
        sb.append(", bufferingMaxTime=").append(bufferingMaxTime);
        sb.append(", use_sound_speed=").append(use_sound_speed);
        sb.append(", duration_sound_speed_1=").append(duration_sound_speed_1);
        sb.append(", sound_speed_1=").append(sound_speed_1);
        sb.append(", use_rtmp_delay_reconnection=").append(use_rtmp_delay_reconnection);
        sb.append(", duration_delay_reconnection=").append(duration_delay_reconnection);
        sb.append(", use_framedrop_first=").append(use_framedrop_first);
        sb.append(", max_buffering_delay=").append(max_buffering_delay);
        sb.append(", max_rtmp_reconnection_waittime=").append(max_rtmp_reconnection_waittime);
        sb.append(", huikan_skip_detect_fullstreaminfo=").append(huikan_skip_detect_fullstreaminfo);
        sb.append(", huikan_buffering_first=").append(huikan_buffering_first);
        sb.append(", huikan_buffering_max_time=").append(huikan_buffering_max_time);
        sb.append(", use_hw_decode=").append(use_hw_decode);
        sb.append(", use_ffmpeg_hw_decode=").append(use_ffmpeg_hw_decode);
        sb.append(", gp_play_state_upload=").append(gp_play_state_upload);
        sb.append(", gp_play_state_upload_size=").append(gp_play_state_upload_size);

        // Writes the raw stored fields, not the x86-adjusted getter results, so on x86 the log can
        // show 1 here while the getters return 0.
        sb.append(", use_qy265dec=").append(use_qy265dec);
        sb.append(", open_addgroup=").append(open_addgroup);
        sb.append(", switch_buffering_first=").append(switch_buffering_first);
        sb.append(", use_lent265decode=").append(use_lent265decode);

        sb.append(", use_hw_record=").append(use_hw_record);
        sb.append(", max_analyze_duration=").append(max_analyze_duration);
        sb.append(", ip_scheduling_timeout=").append(ip_scheduling_timeout);
        sb.append(", pre_scheduling_dirtytime=").append(pre_scheduling_dirtytime);
        sb.append(", failed_count_265=").append(failed_count_265);

        sb.append(", plugin_type=").append(plugin_type);
        sb.append(", filter_enable=").append(filter_enable);
        sb.append(", filter_mode=").append(filter_mode);
        sb.append(", filter_brightness=").append(filter_brightness);
        sb.append(", filter_contrast=").append(filter_contrast);
        sb.append(", filter_saturation=").append(filter_saturation);

        sb.append(", av_sync_statistics_duration=").append(av_sync_statistics_duration);
        sb.append(", av_diff_warning_threshold=").append(av_diff_warning_threshold);


        // The closing brace has no '=', so it does not change the count that getVarCount derives
        // from this string.
        sb.append('}');
        return sb.toString();
    }




}
