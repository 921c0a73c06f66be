/*
 * Keeps up to eight recent search words, newest first, in a process-wide singleton. The list is
 * loaded from preferences once, when the instance is built. Every change writes the whole list
 * back as a JSON array.
 */
package com.media.editor.maincutsame.search;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.media.editor.MediaApplication;
import com.media.editor.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchHistory {
    private static volatile SearchHistory instance = null;
    /**
     * Index 0 holds the most recent word.
     */
    private List<String> history=new ArrayList<>();
    private static final int MAX_HISTORY=8;
    private final String HISTORY_FILE_NAME="search_history_file";
    private final String HISTORY_KEY="key_search_history_str";

    private SearchHistory(){
        init();
    }

    public static SearchHistory getInstance(){
        if(instance==null){
            synchronized (SearchHistory.class){
                if(instance==null){
                    instance=new SearchHistory();
                }
            }
        }
        return instance;
    }

    private void saveHistory(){
        // An empty list is stored as an empty string, which init treats as no history.
        String value="";
        if(!history.isEmpty()){
            value=new Gson().toJson(history);
        }
        PreferenceUtil.putPreference(MediaApplication.getContext(),
                HISTORY_FILE_NAME,HISTORY_KEY,value);
    }

    private void init(){
        String history=(String) PreferenceUtil.getPreference(MediaApplication.getContext(),
                HISTORY_FILE_NAME,HISTORY_KEY,"");
        if(!TextUtils.isEmpty(history)){
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(history);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<String> strings = new ArrayList<>();
            // Malformed JSON leaves jsonArray null, so the history starts empty. Empty entries are
            // dropped below.
            if(jsonArray!=null&&jsonArray.length()>0){
                int len = jsonArray.length();
                for(int i = 0;i < len;i++){
                    String obj = jsonArray.optString(i);
                    if(!TextUtils.isEmpty(obj)){
                        strings.add(obj);
                    }
                }
            }
            if(!strings.isEmpty()){
                this.history.addAll(strings);
            }
        }

    }

    /**
     * Returns the live list itself, so changes a caller makes alter the history and are saved by
     * the next write.
     */
    public List<String> getHistory() {
        return this.history;
    }

    public void clearHistory(){
        this.history.clear();
        saveHistory();
    }

    /**
     * A word already present moves to the front without eviction. Otherwise a full list drops its
     * last, oldest entry first: with 8 entries, adding x removes entry 8 and puts x at index 0,
     * keeping the size at 8.
     */
    public void addHistory(String word){
        if(history.contains(word)){
            history.remove(word);
        }else if(history.size()>=MAX_HISTORY){
            history.remove(history.size() - 1);
        }
        history.add(0,word);
        saveHistory();
    }

    public void removeHistory(String word){
        history.remove(word);
        saveHistory();
    }
}
