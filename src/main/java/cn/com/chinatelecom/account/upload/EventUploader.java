/*
 * Collects JSON event logs, merges them with logs cached in preferences, filters them by a stored
 * mode and sends them to a report URL. upload reads the mode, and unless logging is off it hands
 * an UploadTask to execute. The task calls mergeQueue, then buildPayload, and on failure
 * saveQueue. The mode values come from setLogMode: 0 for ALL, -1 for ERROR and -2 for OFF. The
 * cache is decoded with Helper.dneulret and written with Helper.eneulret, and mergeQueue and
 * saveQueue share it.
 */
package cn.com.chinatelecom.account.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.codec.StringDecoder;
import cn.com.chinatelecom.account.api.request.RequestBase;
import cn.com.chinatelecom.account.api.util.ApiConfig;
import cn.com.chinatelecom.account.api.util.PreferenceStore;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader extends RequestBase {
    static {
        EventUploader.class.getSimpleName();
    }

    public static void upload(Context context, List<String> logs) {
        // If reading the mode throws, it stays 0, so every event is uploaded.
        int mode = readMode(context);
        // -2 means logging is switched off
        if (mode == -2) {
            return;
        }
        // The mode is captured now, so a later setLogMode call does not change a task already
        // queued.
        execute(new UploadTask(context, logs, mode));
    }

    private static int readMode(Context context) {
        int mode = 0;
        try {
            mode = PreferenceStore.getInt(context, "", mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * Synchronized so two tasks cannot both read the same cache before it is cleared. Cached
     * entries come before new events, and at most 10 entries are returned.
     */
    static synchronized Queue<String> mergeQueue(Context context, List<String> events, int mode) {
        Queue<String> result = new ConcurrentLinkedQueue<>();
        String content = PreferenceStore.getCachedLogs(context);
        if (!TextUtils.isEmpty(content)) {
            // The cached string is decoded with StringDecoder and Helper.dneulret before it is
            // parsed as a JSON array.
            byte[] dKey = Helper.dneulret(StringDecoder.decode(content));
            String dContent = new String(dKey);
            try {
                JSONArray array = new JSONArray(dContent);
                for (int i = 0, len = array.length(); i < len && i <= 10; i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    result.add(object.toString());
                }
                // The cache is cleared only after a successful parse; if parsing throws, the cache
                // stays and none of its entries are returned.
                PreferenceStore.setCachedLogs(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Mode -1 keeps only events whose value read by getInt("") is nonzero and drops any it
        // cannot parse. Mode 0 keeps every event. Any other mode adds no new events but still
        // returns the cached ones.
        if (mode == -1) {
            for (String item : events) {
                try {
                    JSONObject object = new JSONObject(item);
                    if (object.getInt("")!=0){
                        result.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mode == 0) {
            result.addAll(events);
        }
        // Trimming polls from the head, so the oldest cached entries go first. For example, 4
        // cached plus 8 new gives 12, and two polls remove the first two cached entries.
        while (result.size() > 10) {
            result.poll();
        }
        return result;
    }

    /**
     * Entries that fail to parse are skipped. If none remain, it returns "" without a request;
     * otherwise it returns what request gives back for the report URL.
     */
    static String buildPayload(Context context, Queue<String> logs) {
        JSONArray logArray = new JSONArray();
        String payload = logArray.toString();
        if (!logs.isEmpty()) {
            for (String log : logs) {
                try {
                    JSONObject object = new JSONObject(log);
                    logArray.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (logArray.length() <= 0) {
            return "";
        }
        String contentJson = logArray.toString();
        if (!TextUtils.isEmpty(contentJson)) {
            try {
                // If Helper.guulam or the encoding throws, payload keeps the "[]" text built above
                // and is sent as it is.
                String enContent = Helper.guulam(context, contentJson);
                payload = URLEncoder.encode(enContent, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request(ApiConfig.getReportUrl(), payload);
    }

    /**
     * In mode -1 the same filter as mergeQueue is applied again. Entries that are kept or fail to
     * parse are counted, and the loop stops once the count passes 10.
     */
    static void saveQueue(Context context, Queue<String> logs, int mode) {
        JSONArray array = new JSONArray();
        int count = 0;
        if (logs != null && !logs.isEmpty()) {
            for (String log : logs) {
                try {
                    JSONObject object = new JSONObject(log);
                    // skipped entries do not count towards the limit
                    if (mode == -1 && object.getInt("") == 0) {
                        continue;
                    }
                    array.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                count = count + 1;
                if (count > 10) {
                    break;
                }
            }
        }
        String content = "";
        if (array.length() > 0) {
            try {
                content = Helper.eneulret(array.toString());
            } catch (Exception e) {
                e.printStackTrace();
                content = null;
            }
        }
        // When nothing is kept or encoding fails, no write happens, so the cache keeps whatever it
        // held before.
        if (!TextUtils.isEmpty(content)) {
            PreferenceStore.setCachedLogs(context, content);
        }
    }

    public static  void setLogMode(Context context,String level){
        int mode=0;
        // Matching is case-sensitive, and any other level maps to 0, the same as ALL.
        switch (level){
            case "ALL":mode=0;break;
            case "ERROR":mode=-1;break;
            case "OFF":mode=-2;break;
        }
        try {
            PreferenceStore.putInt(context, "", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
