package com.media.editor.maincutsame.effect;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The effects the user added from the material store, kept as JSON in preferences; the editor's
 * effect panel lists them first.
 */
public class EffectStoreDataBase {
    private static final String PREFS = "material_store";
    private static final String KEY = "effect_store";

    public static synchronized List<MainEffectBean> getStoredEffects(Context context) {
        String json = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        List<MainEffectBean> list = json == null ? null : JSON.parseArray(json, MainEffectBean.class);
        return list == null ? new ArrayList<MainEffectBean>() : list;
    }

    /** Adds the effect, or replaces the stored one with its id. */
    public static synchronized void saveEffect(Context context, MainEffectBean bean) {
        List<MainEffectBean> list = getStoredEffects(context);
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
