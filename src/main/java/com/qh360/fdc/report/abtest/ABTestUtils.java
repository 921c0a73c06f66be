/*
 * Static helpers for the A/B test code. They convert custom label maps to Bundles under key and
 * size limits, Bundles and maps to JSON, and Parcelable arrays to TestInfo arrays. They also queue
 * InitTimeReporter and DailyEventCounter on one shared single-thread executor. Queued tasks
 * therefore run one at a time in submission order, and their read-then-write updates of stored
 * counters do not interleave.
 */
package com.qh360.fdc.report.abtest;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ABTestUtils {
    private static final Object LOCK = new Object();
    /**
     * Keys must be non-empty and made only of ASCII letters, digits and underscores.
     */
    private static final Pattern keyPattern = Pattern.compile("^[0-9a-zA-Z_]+$");
    /**
     * One worker thread, so tasks submitted here run strictly one after another.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Returns null for a null map. Otherwise it stores at most 20 entries with valid keys. String
     * entries are dropped when key plus value exceed 40 characters, e.g. a 4-character key with a
     * 37-character value gives 41. Double and Long entries are dropped for keys over 32 characters
     * and Boolean entries for keys over 39. Values of any other type are not stored but still
     * count toward the 20.
     */
    static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if(map == null) {
            return null;
        } else {
            int count = 0;

            try {
                for(Iterator<Entry<String, Object>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
                    // Checked before next(), so iteration stops as soon as 20 entries have been
                    // counted and the rest of the map is not read.
                    if(count >= 20) {
                        ABTestLog.info("setCustomLabels 数组长度超过最大限制，最大长度为20");
                        break;
                    }

                    Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(!isValidKey(key)) {
                        ABTestLog.info("setCustomLabels 包含非字母数字和下划线的字符串");
                        continue;
                    }

                    // skipped entries do not count towards the limit
                    if(value instanceof String) {
                        String text = String.valueOf(value);
                        if(!isValidKey(key)) {
                            ABTestLog.info("setCustomLabels 包含非字母数字和下划线的字符串");
                            continue;
                        }
                        if(key.length() + text.length() > 40) {
                            continue;
                        }
                        bundle.putString(key, text);
                    } else if(value instanceof Double) {
                        if(key.length() > 32) {
                            continue;
                        }
                        bundle.putDouble(key, ((Double)value).doubleValue());
                    } else if(value instanceof Boolean) {
                        if(key.length() > 39) {
                            continue;
                        }
                        bundle.putBoolean(key, ((Boolean)value).booleanValue());
                    } else if(value instanceof Long) {
                        if(key.length() > 32) {
                            continue;
                        }
                        bundle.putLong(key, ((Long)value).longValue());
                    }

                    ++count;
                }
            } catch (Throwable e) {
                ABTestLog.error("getBundleFromMap", e);
            }

            return bundle;
        }
    }

    /**
     * Returns null for a null bundle; putOpt skips null values, so keys holding null are left out
     * of the JSON.
     */
    static JSONObject toJson(Bundle bundle) throws JSONException {
        if(bundle == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            Iterator<String> iterator = bundle.keySet().iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                json.putOpt(key, bundle.get(key));
            }

            return json;
        }
    }

    /**
     * initEnd is passed before initStart, so the reporter's startTime minus endTime equals initEnd
     * minus initStart, the init duration.
     */
    public static void recordInitTime(Context context, String appKey, long initStart, long initEnd) {
        InitTimeReporter reporter = new InitTimeReporter(context, appKey, initEnd, initStart);
        executor.execute(reporter);
    }

    /**
     * Adds one to the long counter stored under counterKey for appKey, on the executor thread.
     */
    public static void countEvent(Context context, String appKey, String counterKey) {
        DailyEventCounter counter = new DailyEventCounter(context, appKey, counterKey);
        executor.execute(counter);
    }

    private static boolean isValidKey(String key) {
        if(key == null) {
            return false;
        } else {
            Matcher matcher = keyPattern.matcher(key);
            return matcher.matches();
        }
    }

    /**
     * Same as toJson but for a map: null gives null, and entries with null values are left out by
     * putOpt.
     */
    static JSONObject mapToJson(Map<String, Object> map) throws JSONException {
        if(map == null) {
            return null;
        } else {
            JSONObject json = new JSONObject();
            Iterator<String> iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                json.putOpt(key, map.get(key));
            }

            return json;
        }
    }

    /**
     * Returns null for a null or empty array; each element is cast to TestInfo, so an element of
     * any other type throws ClassCastException.
     */
    static TestInfo[] toTestInfoArray(Parcelable[] parcelables) {
        if(parcelables != null) {
            TestInfo[] infos = new TestInfo[parcelables.length];
            if(parcelables.length > 0) {
                for(int i = 0; i < parcelables.length; ++i) {
                    infos[i] = (TestInfo)parcelables[i];
                }

                return infos;
            }
        }

        return null;
    }
}
