package com.media.editor.maincutsame.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs the user added from the material store, kept as JSON in preferences.
 */
public class StickerStoreDataBase {
    private static final String PREFS = "material_store";
    private static final String KEY = "sticker_store";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized List<StickerStoreBean> queryStickers(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<StickerStoreBean> list = json == null ? null : JSON.parseArray(json, StickerStoreBean.class);
        return list == null ? new ArrayList<StickerStoreBean>() : list;
    }

    /** Adds the pack, or replaces the stored one with its id. */
    public static synchronized void saveSticker(Context context, StickerStoreBean bean) {
        List<StickerStoreBean> list = queryStickers(context);
        for (int i = 0; i < list.size(); i++) {
            if (bean.getId() != null && bean.getId().equals(list.get(i).getId())) {
                list.set(i, bean);
                write(context, list);
                return;
            }
        }
        list.add(bean);
        write(context, list);
    }

    /** Writes a changed pack back (it must have been saved before). */
    public static synchronized void updateSticker(Context context, StickerStoreBean bean) {
        saveSticker(context, bean);
    }

    private static void write(Context context, List<StickerStoreBean> list) {
        prefs(context).edit().putString(KEY, JSON.toJSONString(list)).apply();
    }
}
