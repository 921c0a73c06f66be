/*
 * Keeps recent search terms, newest first and at most eight, in a process-wide singleton that
 * loads them from preferences when it is constructed. Every change rewrites the whole list as a
 * JSON array string under one preference key, and an empty list is stored as an empty string.
 */
package com.media.editor.selectResoure.stock.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.media.editor.MediaApplication;
import com.media.editor.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchHistory {
    private final String historyFileName = "search_history_file";
    private final String historyKeyName = "key_search_history_str";
    private static final int maxHistorySize = 8;
    private List<String> history = new ArrayList<>();
    private volatile static SearchHistory instance;

    private SearchHistory() {
        init();
    }


    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    private void init() {
        // A missing key yields "", which skips parsing; malformed JSON is printed and leaves
        // history empty, and blank entries are dropped.
        String jsonStr = (String) PreferenceUtil.getValue(MediaApplication.getContext(), historyFileName, historyKeyName, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONArray arr = null;
            try {
                arr = new JSONArray(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<String> list = new ArrayList<>();
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    String s = arr.optString(i);
                    if (!TextUtils.isEmpty(s)) {
                        list.add(s);
                    }
                }
            }
            if (!list.isEmpty()) {
                history.addAll(list);
            }
        }
    }

    /**
     * Returns the live field itself, so callers see later additions and removals.
     */
    public List<String> getHistory() {
        return history;
    }

    public void clearHistory() {
        history.clear();
        saveHistory();
    }

    /**
     * A key already present moves to the front without eviction. A new key evicts the last
     * (oldest) entry when the list is full: with eight entries, adding a ninth removes index 7 and
     * inserts the new key at index 0.
     */
    public void addHistory(String key) {
        if (history.contains(key)) {
            history.remove(key);
        } else {
            if (history.size() >= maxHistorySize) {
                history.remove(history.size() - 1);
            }
        }
        history.add(0, key);
        saveHistory();
    }

    public void removeHistory(String key) {
        history.remove(key);
        saveHistory();
    }

    private void saveHistory() {
        String jsonStr = "";
        if (!history.isEmpty()) {
            jsonStr = new Gson().toJson(history);
        }
        PreferenceUtil.putValue(MediaApplication.getContext(), historyFileName, historyKeyName, jsonStr);
    }
}
