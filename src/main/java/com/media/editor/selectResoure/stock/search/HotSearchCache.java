/*
 * Process-wide cache of hot search words. requestHotWords first parses the copy saved on disk and
 * delivers it, then asks the server for fresh JSON through HotWordsRequest. Network JSON comes
 * back through loadHotWords, which reparses it into datas, sets loaded, writes it to the cache
 * file and notifies the callback on the main thread. Once loaded is true, later requests return
 * datas directly without disk or network access.
 */
package com.media.editor.selectResoure.stock.search;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSearchCache {
    public interface HotWordsCallback {
        void onHotWordsLoaded(List<String> list);
    }

    private static HotSearchCache instance;
    /**
     * Last parsed word list; it is null when no cache file existed or parsing failed, and
     * callbacks then receive null.
     */
    List<String> datas;
    private Handler mHandler = new Handler();
    /**
     * Set only after network data arrives, including a response identical to the cache; disk data
     * alone leaves it false so the server is still asked.
     */
    boolean loaded = false;

    private HotSearchCache() {

    }

    public static HotSearchCache getInstance() {
        if (instance == null) {
            synchronized (HotSearchCache.class) {
                if (instance == null) {
                    instance = new HotSearchCache();
                }
            }
        }
        return instance;
    }


    /**
     * Reads root.kjj_hotsearch_materialdepot.list and takes each object's hotkey. A null input, an
     * empty list or any parse error (such as a missing data object) returns null, and non-object
     * entries are skipped.
     */
    private List<String> parseHotWords(String jsonstr) {
        try {
            JSONObject root = new JSONObject(jsonstr);
            JSONObject dataObj = root.optJSONObject("kjj_hotsearch_materialdepot");
            JSONArray arr = dataObj.optJSONArray("list");
            if (arr != null && arr.length() > 0) {
                List<String> ret = new ArrayList<>(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.optJSONObject(i);
                    if (item != null) {
                        ret.add(item.optString("hotkey"));
                    }
                }
                return ret;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void saveHotWordsCache(String json) {
        String path = MaterialPaths.cacheDir;
        FileUtil.ensureDir(path);
        File f = new File(path, MaterialPaths.hotWordsFileName);
        FileUtil.writeFile(f, json);
    }

    /** json 为 null 时读取本地缓存；只有传入的网络数据才会写入缓存 */
    final String loadHotWords(String json, HotWordsCallback callback) {
        String result = null;
        if (json == null) {
            String path = MaterialPaths.cacheDir;
            FileUtil.ensureDir(path);
            File f = new File(path, MaterialPaths.hotWordsFileName);
            if (f.exists()) {
                result = FileUtil.readFile(f);
            }
        } else {
            result = json;
        }
        datas = parseHotWords(result);
        if (json != null) {
            loaded = true;
        }
        // From a worker thread the notification is posted instead, and it reads datas when it
        // runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (callback != null) {
                callback.onHotWordsLoaded(datas);
            }
        } else {
            mHandler.post(new NotifyHotWordsTask(this, callback));
        }
        // An empty network string is still parsed and marks loaded, but it is not written, so the
        // previous cache file stays.
        if (!TextUtils.isEmpty(json)) {
            saveHotWordsCache(json);
        }
        return result;
    }

    public void requestHotWords(HotWordsCallback callback) {
        if (loaded) {
            if (callback != null) {
                callback.onHotWordsLoaded(datas);
            }
        } else {
            // The cached JSON is handed to HotWordsRequest so an identical server answer can skip
            // reparsing.
            String jsonstr = loadHotWords(null, callback);

            BaseHttp.getHotSearchMaterial(new HotWordsRequest(this, jsonstr, callback));
        }
    }
}
