/*
 * Fetches hot search keywords and keeps them for the process. requestData sends a request whose
 * HotSearchResponseHandler callbacks call onDataLoaded. That method parses the response into
 * datas, using the saved cache file when the request failed, posts a HotSearchRunnable to hand
 * datas to the listener, and saves any non-empty response as the new cache. After one network
 * response, requestData answers from datas.
 */
package com.media.editor.maincutsame.search;

import android.os.Handler;
import android.text.TextUtils;

import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSearchManager {

    /**
     * Built with the no-argument constructor, so it posts to the Looper of whichever thread first
     * calls getInstance, and listeners reached through onDataLoaded run there.
     */
    private Handler mHandler=new Handler();
    List<String> datas;
    private boolean hasNetworkData=false;

    /**
     * response is null on failure. hasNetworkData is set for any non-null response, even one that
     * parses to null, so later requestData calls reuse datas without another request.
     */
    final void onDataLoaded(String response,HotSearchListener listener){
        // without a response the cached config is used instead
        String cached=null;
        if(response==null){
            String folder=MaterialPaths.hotSearchDir;
            FileUtil.createDirectory(folder);
            File hsCfgFile=new File(folder,MaterialPaths.hotSearchFile);
            if(hsCfgFile.exists()){
                cached = FileUtil.readFileToString(hsCfgFile);
            }
        }
        // A failed request with no cache file passes null here, which makes parseHotSearch return
        // null.
        datas=parseHotSearch(response!=null?response:cached);
        if(response!=null){
            hasNetworkData=true;
        }
        mHandler.post(new HotSearchRunnable(this,listener));
        if(!TextUtils.isEmpty(response)){
            saveToCache(response);
        }
    }

    public interface HotSearchListener{
        void onHotSearchLoaded(List<String> list);
    }


    private static HotSearchManager instance=null;

    public static HotSearchManager getInstance(){
        if(instance==null){
            synchronized (HotSearchManager.class){
                if(instance==null){
                    instance=new HotSearchManager();
                }
            }
        }
        return instance;
    }

    private HotSearchManager(){

    }

    /**
     * Expects a kjj_hotsearch object holding a list array of objects with a hotkey string. Any
     * exception, for example from null input, bad JSON or a missing kjj_hotsearch, yields null,
     * and so does an empty list.
     */
    private List<String> parseHotSearch(String json){
        List<String> hotWords = null;
        try {
            JSONObject response = new JSONObject(json);
            JSONObject hotObject = response.optJSONObject("kjj_hotsearch");
            JSONArray array = hotObject.optJSONArray("list");
            if(array != null && array.length() > 0){
                int len = array.length();
                hotWords = new ArrayList<>(len);
                for(int i = 0;i < len;i++){
                    JSONObject item = array.optJSONObject(i);
                    // Entries that are not objects are skipped, and an object without hotkey adds
                    // an empty string, so [{hotkey:a},5,{}] gives [a, ""].
                    if(item != null){
                        String keyword = item.optString("hotkey");
                        hotWords.add(keyword);
                    }
                }
            }
        } catch (Exception e){
        }
        return hotWords;
    }

    private void saveToCache(String json){
        String folder= MaterialPaths.hotSearchDir;
        FileUtil.createDirectory(folder);
        File hsCfgFile=new File(folder,MaterialPaths.hotSearchFile);
        FileUtil.writeStringToFile(hsCfgFile,json);
    }

    /**
     * Until a network response has arrived, every call sends a new request. After that, the
     * listener is called at once on the caller's thread with datas, which may be null.
     */
    public void requestData(final HotSearchListener listener){
        if(hasNetworkData){
            if(listener!=null){
                listener.onHotSearchLoaded(datas);
            }
        }else{
            BaseHttp.requestHotSearch(new HotSearchResponseHandler(this,listener));
        }
    }
}
