package com.media.editor.record;

import androidx.fragment.app.FragmentActivity;

import com.qihoo.recorder.business.BeautyBean;

/**
 * Turns the record screen's beauty levels (0 to BeautyAdapter.MAX_LEVEL) into camera beauty
 * parameters; the top level is full strength.
 */
public class RecordBeautyHelper {
    private static RecordBeautyHelper instance;
    private float maxSmooth;
    private float maxWhiten;
    private float maxBigEye;

    public static synchronized RecordBeautyHelper getInstance() {
        if (instance == null) {
            instance = new RecordBeautyHelper();
            instance.loadConfig();
        }
        return instance;
    }

    /** Sets the strengths of the top level. */
    public void loadConfig() {
        maxSmooth = 1f;
        maxWhiten = 0.5f;
        maxBigEye = 1f;
    }

    /** The beauty itself runs in the camera's filter chain; nothing is prepared per activity. */
    public void init(FragmentActivity activity) {
    }

    /** Parameters for the skin level and the big-eye level. */
    public BeautyBean buildBeautyParams(int skinLevel, int bigEyeLevel) {
        BeautyBean bean = new BeautyBean();
        float skin = Math.max(0, Math.min(skinLevel, BeautyAdapter.MAX_LEVEL)) / (float) BeautyAdapter.MAX_LEVEL;
        float eye = Math.max(0, Math.min(bigEyeLevel, BeautyAdapter.MAX_LEVEL)) / (float) BeautyAdapter.MAX_LEVEL;
        bean.smoothLevel = skin * maxSmooth;
        bean.whitenLevel = skin * maxWhiten;
        bean.bigEyeScale = eye * maxBigEye;
        return bean;
    }
}
