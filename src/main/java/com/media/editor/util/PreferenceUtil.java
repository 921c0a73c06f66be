/*
 * Wraps Android SharedPreferences in static helpers that store, read, test, remove and clear
 * values by key, with one shared default file, and holds the key-name constants used with them. A
 * write picks the editor method from the runtime type of the value. A read picks the getter from
 * the runtime type of the default, so the default's type must match the stored type. The put,
 * setPreference, putValue, get and getValue methods forward to putPreference or getPreference.
 * initWatermarkTime uses the same store to save one timestamp the first time it finds none.
 */
package com.media.editor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PreferenceUtil {

    /**
     * 默认配置文件
     */
    public final static String FILE_NAME = "qme_data";

    /**
     * 保存数据的方法，拿到数据保存数据的基本类型，然后根据类型调用不同的保存方法
     */
    public static void putPreference(Context context, String key, Object object) {
        putPreference(context, FILE_NAME, key, object);
    }

    /**
     * A null value is skipped silently, so null cannot be used to delete a key; use
     * removePreference. Types other than the five below fall through to toString: a Double 1.5 is
     * stored as the string "1.5" and can only be read back with a String default.
     */
    public static void putPreference(Context context, String fileName, String key, Object object) {
        if (context == null || object == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // apply queues an asynchronous disk write, and commit then writes the same edits
        // synchronously on the calling thread; the boolean that commit returns is not checked.
        editor.apply();
        editor.commit();
    }

    /**
     * Wipes every key in the default file at once, including flags of the kind named by the
     * constants below.
     */
    public static void clearDefaultPreferences(Context context) {
        clearPreferences(context, FILE_NAME);
    }

    public static void clearPreferences(Context context, String fileName) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // clear is applied before any other edits made in the same editor; here there are none, so
        // the file simply ends up empty.
        editor.clear();
        editor.apply();
    }

    public static void remove(Context context, String key) {
        removePreference(context, FILE_NAME, key);
    }

    /**
     * Removing a key that is not present has no effect.
     */
    public static void removePreference(Context context, String fileName, String key) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();

    }

    public static boolean hasPreference(Context context, String key) {
        return hasPreferenceInFile(context, FILE_NAME, key);
    }

    /**
     * Reports whether the key exists at all, whatever type its stored value has.
     */
    public static boolean hasPreferenceInFile(Context context, String fileName, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    /** Other names callers use for putPreference and getPreference. */
    public static void put(Context context, String key, Object object) {
        putPreference(context, key, object);
    }

    public static void setPreference(Context context, String key, Object object) {
        putPreference(context, key, object);
    }

    public static void putValue(Context context, String key, Object object) {
        putPreference(context, key, object);
    }

    public static void putValue(Context context, String fileName, String key, Object object) {
        putPreference(context, fileName, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return getPreference(context, key, defaultObject);
    }

    public static Object getValue(Context context, String fileName, String key, Object defaultObject) {
        return getPreference(context, fileName, key, defaultObject);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的值的类型，然后调用响应的方法获取值
     */
    public static Object getPreference(Context context, String key,
                                       Object defaultObject) {
        return getPreference(context, FILE_NAME, key, defaultObject);
    }

    /**
     * The first pass copies a supported default into result, which is returned when there is no
     * context or no preferences object. For an unsupported default, such as a Double or null,
     * result stays null and the method ends in null even if the key exists. Because the getter is
     * chosen from the default's type, reading a key stored as Long with an Integer default makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object getPreference(Context context, String fileName, String key,
                                       Object defaultObject) {
        Object result = null;
        if (defaultObject instanceof String) {
            result = (String) defaultObject;
        } else if (defaultObject instanceof Integer) {
            result = (Integer) defaultObject;
        } else if (defaultObject instanceof Boolean) {
            result = (Boolean) defaultObject;
        } else if (defaultObject instanceof Float) {
            result = (Float) defaultObject;
        } else if (defaultObject instanceof Long) {
            result = (Long) defaultObject;
        }
        if (context == null) {
            return result;
        }

        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        if (sp == null) {
            return result;
        }

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAllDefaultPreferences(Context context) {
        return getAllPreferences(context, FILE_NAME);
    }

    /**
     * Returns null for a null context. The map from getAll must not be modified, as
     * SharedPreferences requires.
     */
    public static Map<String, ?> getAllPreferences(Context context, String fileName) {
        if (context == null) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Does anything only when the stored value is 0, which includes the key never having been
     * written, because the default is 0. If called at 15:20, c moves to 15:20 on the next day.
     * Formatting and splitting on the space keeps only that date, " 00:00:00" is appended, and
     * parsing gives the millis of the coming midnight in the default time zone, which is what gets
     * stored. When the current date-time string contains 00:00:00, the passed systemTimeMillis is
     * stored instead.
     */
    public static void initWatermarkTime(long systemTimeMillis) {
        // The default (long) 0 boxes to a Long, so getPreference uses getLong, and the (long) cast
        // unboxes the Long it returns.
        long sysTime = (long) PreferenceUtil.getPreference(MediaApplication.getContext(), ACTIVITY_WATERMARK_KEY, (long) 0);
        if (sysTime == 0) {
            try {
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.add(java.util.Calendar.DATE, 1);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = TimeFormatUtil.getCurrentDateTime();
                if (s.contains("00:00:00")) {
                    putPreference(MediaApplication.getContext(),
                            ACTIVITY_WATERMARK_KEY, systemTimeMillis);
                } else {
                    // Expire at the start of the next day
                    Date date = dateFormat.parse(dateFormat.format(c.getTime()).split(" ")[0] + " 00:00:00");
                    putPreference(MediaApplication.getContext(),
                            ACTIVITY_WATERMARK_KEY, date.getTime());
                    Log.d("SPUtil", "date.getTime():" + date.getTime());
                    Log.d("SPUtil", "systemTimeMillis:" + systemTimeMillis);
                    Log.d("SPUtil", "" + dateFormat.format(date.getTime() - systemTimeMillis));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Runs whether or not the parse above succeeded, and only within the branch that found
            // no stored value; any exception from the tracker is printed and swallowed.
            try {
                if (!MediaApplication.isTrackingDisabled()) {
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_activity_dis_water_get");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The constants below are the literal key strings saved on disk, so renaming a value makes
     * data saved under the old string unreachable.
     */
    public static final String FIRST_BOOT_KEY = "first_boot_20180815";

    public static final String MARKET_KEY = "KEY_MARKET";//从具体哪个渠道下载的标记位

    public static final String ACTIVITY_TICKET_KEY = "KEY_ACTIVITY_TICKET";//领取优惠券活动

    public static final String ACTIVITY_GAME_EDITED_KEY = "KEY_ACTIVITY_GAME_HAVED_EDIT";

    public static final String ACTIVITY_GAME_TO_EDIT_KEY = "KEY_ACTIVITY_GAME_TO_EDIT";

    public static final String ACTIVITY_GAME_OPENED_KEY = "KEY_ACTIVITY_GAME_HAVE_OPEN";

    public static final String ACTIVITY_GAME_OPEN_DAILY_KEY = "KEY_ACTIVITY_GAME_OPEN_A_DAY";

    public static final String QA_DEBUG_MODE_KEY = "KEY_QA_DEBUG_MODE";

    public static final String VERCODE_KEY = "KEY_VERCODE";//版本号

    /**
     * initWatermarkTime stores a long millisecond time here, and 0 or absence means it has not
     * been set yet.
     */
    public static final String ACTIVITY_WATERMARK_KEY = "KEY_ACTIVITY_WATERMARK";

    public static final String SPLASH_PREF = "splash";

    public static final String DY_NOTIFY_KEY = "KEY_DY_NOTIFY";  // 抖音通知

    public static final String ASK_NOTIFICATION_KEY = "KEY_ASKFOR_NOTIFICATION_NEW";  // 接收通知

    public static final String SOFT_DECODE_KEY = "KEY_IS_SOFT_DECODE"; // 软解码

    public static final String EXTRACT_VIDEO_KEY = "KEY_EXTRACT_VIDEO"; // 抽出视频

    public static final String EXTRACT_VIDEO_TIP_KEY = "KEY_EXTRACT_VIDEO_TIP"; // 抽帧Tip

    public static final String JUHE_MID_VIDEO_PASS_KEY = "KEY_JUHE_MID_VIDEO_PASS";

    public static final String JUHE_QID_PASS_KEY = "KEY_JUHE_QID_PASS";  // 模版的Qid标记

    public static final String JUHE_TEMPLE_ERROR_KEY = "KEY_JUHE_TEMPLE_EEROR";  // 模版数据格式报错

    public static final String JUHE_TEMPLE_FIRST_KEY = "KEY_JUHE_TEMPLE_FIRST";  // 模版第一次见

    public static final String APP_FIRST_INSTALL_KEY = "KEY_APP__First_INstall_201908231150";
    public static final String NORMAL_CUTTO_LIST_KEY = "KEY_NORMAL_CUTTO_LIST";

    public static final String RECORD_BEAUTY_CLICK_FIRST_KEY = "KEY_RECORD_BEAUTY_CLICK_FIRST"; // 美颜添加点击时做的事件

    public static final String COMPOSE_VIP_PAGE_SHOW_KEY = "KEY_COMPOSE_VIPPAGE_SHOW";

    public static final String PRIVACY_POLICY_KEY = "KEY_PRIVACY_POLICY_20210622"; // 隐私保护推荐

    public static final String TEXT_TO_VIDEO_PREF = "text_to_video_sp";
    public static final String VIDEO_NUM_COUNT_KEY = "video_num_count";
    public static final String VIDEO_NUM_DAY_KEY = "video_num_day";



    public static final String FIRST_INSTALL_TIME_KEY = "first_intstall_time";
    public static final String FIRST_USER_TEMPLE_KEY = "first_user_temple";

    public static final String SHOW_SLIDE_GUIDE_KEY = "show_slide_guide";
    public static final String SHOW_SWIPE_GUIDE_KEY = "show_swape_guide";
    public static final String SHOW_ROUGH_GUIDE_KEY = "show_rough_guide";
    public static final String SHOW_VIDEO_ALBUM_GUIDE_KEY = "show_video_album_guide";
    public static final String SHOW_VIDEO_SPLIT_GUIDE_KEY = "show_video_split_guide";
    public static final String SHOW_ADD_BTN_GUIDE_KEY = "show_add_btn_guide";

    public static final String SHOW_XF_GUIDE_KEY = "key_show_xf_guide"; // 讯飞弹窗显示标记

    public static final String USE_TEST_SERVER_KEY = "use_test_server";

    public static final String CUT_TIPS_KEY = "KEY_CUT_TIPS";
    public static final String COURSE_CLIP_VIDEO_KEY = "KEY_COURSE_CLIP_VIDEO";
    public static final String COURSE_SCALE_KEY = "KEY_COURSE_SCALE";
    public static final String COURSE_START_TIME_KEY = "KEY_COURSE_START_TIME";
    public static final String COURSE_ORDER_KEY = "KEY_COURSE_ORDER";

    public static final String KEYBOARD_HEIGHT_KEY = "key_keyboard_height";
    public static final String KEYBOARD_HEIGHT2_KEY = "key_keyboard_height2";
    // 拍摄页面美颜数据
    public static final String RECORD_BEAUTY_SKIN_KEY = "KEY_RECORD_BEAUTY_SKIN"; // 美颜磨皮
    public static final String RECORD_BEAUTY_BIGEYE_KEY = "KEY_RECORD_BEAUTY_BIGEYE";
    public static final String RECORD_FILTER_PATH_KEY = "KEY_RECORD_FILTER_PATH"; // 拍摄滤镜
    public static final String RECORD_SHOW_GUIDE_KEY = "KEY_RECORD_SHOW_GUIDE"; // 拍摄引导界面
    public static final String RECORD_CAPTURE_GUIDE_KEY = "KEY_RECORD_CAPTURE_GUIDE";
    public static final String RECORD_CAPTURE_POSITION_KEY = "KEY_RECORD_CAPTURE_POSITION";//控制拍摄页面拍照按钮的高低

    public static final String RECORD_CAPTURE_INDEX_KEY = "KEY_RECORD_CAPTURE_INDEX"; // 拍摄滤镜参数

    public static final String VERSIONCODE_KEY = "KEY_VERSIONCODE";

    public static final String VERSIONCODE_FOR_LIKE_KEY = "KEY_VERSIONCODE_FOR_LIKE";

    public static final String SHOW_DRAFT_TO_TEMPLATE_KEY = "KEY_SHOW_DRAFTTOTEMPLATE_20210923"; // 草稿箱存为模板的弹窗显示标记

    public static final String STOCK_GUIDE_KEY = "KEY_STOCK_GUIDE";

    public static final String VIP_PREF = "show_vip_sp";
    public static final String VIDEO_EDIT_DAY_KEY = "video_edit_day";
    public static final String VIDEO_EDIT_COUNT_KEY = "video_edit_count";

    public static final String FILE_START_PREF = "file_start_sp";
    public static final String LAST_VERSION_KEY = "key_last_version"; // 上个版本Code

}
