package com.media.editor.maincutsame.music;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The music collections the user added from the material store, kept as JSON in preferences.
 */
public class MusicStoreDataBase {
    private static final String PREFS = "material_store";
    private static final String KEY = "music_store";

    public static synchronized List<MusicStoreBean> queryStoreList(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        List<MusicStoreBean> list = json == null ? null : JSON.parseArray(json, MusicStoreBean.class);
        return list == null ? new ArrayList<MusicStoreBean>() : list;
    }

    /** Adds the collection, or replaces the stored one with its id. */
    public static synchronized void saveStore(Context context, MusicStoreBean bean) {
        List<MusicStoreBean> list = queryStoreList(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() == bean.getId()) {
                list.remove(i);
            }
        }
        list.add(0, bean);
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, JSON.toJSONString(list)).apply();
    }
}
