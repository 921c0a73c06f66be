/*
 * Shared record of which features have been enabled, kept as an int array of 25 flags. Each
 * 1-based FEATURE_x constant maps to slot x - 1, and a value of 1 means enabled. Callers mark
 * features through enableFeature, then read them back as slot indices, as a map of "1"/"0"
 * strings, or through yes/no checks that treat the first two slots (1080p and 720p) apart from the
 * rest. The same 0-based slot indices select entries in the parallel icon and text resource
 * tables, and clear resets the flags, by default keeping those two slots.
 */
package com.media.editor.vip;

import android.annotation.SuppressLint;

import com.media.editor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipFeatureCollector {


    /**
     * Created lazily by getInstance; the public constructor can still make separate instances,
     * each with its own flags.
     */
    private static VipFeatureCollector instance;

    @SuppressLint("UseSparseArrays")
    public int[] featureFlags;
    private final int COUNT = 25;


    public static final int FEATURE_1080P = 1;
    public static final int FEATURE_720P = 2;
    public static final int FEATURE_FILTER = 3;
    public static final int FEATURE_ADJUST = 4;
    public static final int FEATURE_LIGHT = 5;
    public static final int FEATURE_MOSAIC = 6;
    public static final int FEATURE_AUDIO = 7;
    public static final int FEATURE_MATERIAL = 8;
    public static final int FEATURE_STICKER = 9;
    public static final int FEATURE_FONT = 10;
    public static final int FEATURE_EFFECT = 11;
    public static final int FEATURE_SUBTITLE = 12;
    public static final int FEATURE_FREEZE = 13;
    public static final int FEATURE_KEYFRAME = 14;
    public static final int FEATURE_PIP_MIX = 15;
    public static final int FEATURE_CHROMA = 16;
    public static final int FEATURE_TRANSFER = 17;
    public static final int FEATURE_LAYER = 18;
    public static final int FEATURE_EXTRACT = 19;
    public static final int FEATURE_PITCH = 20;
    public static final int FEATURE_MASK = 21;
    public static final int FEATURE_MUSIC = 22;
    public static final int FEATURE_VIDEO_ANIM = 23;
    public static final int FEATURE_TTS = 24;
    public static final int FEATURE_CE_TITLE = 25;


    public VipFeatureCollector() {
        featureFlags = new int[COUNT];
    }

    public static VipFeatureCollector getInstance() {
        if (instance == null) {
            synchronized (VipFeatureCollector.class) {
                if (instance == null) {
                    instance = new VipFeatureCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the 0-based slot numbers whose flag is exactly 1, in ascending order. For example,
     * after enableFeature(FEATURE_FILTER) the list holds 2, which getIconRes and getTextRes accept
     * directly. Returns null only when featureFlags is null; an empty list means nothing is
     * enabled.
     */
    public List<Integer> getEnabledIndices() {
		if (featureFlags == null) return null;
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < featureFlags.length; i++) {
            if (featureFlags[i] == 1) {
                indices.add(i);
            }
        }
        return indices;
    }

	public HashMap<String, String> toMap() {
		HashMap<String, String> map = new HashMap<>();
		// Requires exactly 25 slots and returns null otherwise. Each key maps to "1" when its slot
		// holds 1 and to "0" otherwise; only the slots put below become keys.
		if (featureFlags == null || featureFlags.length != COUNT) return null;
		map.put("1080p", featureFlags[FEATURE_1080P - 1] == 1 ? "1" : "0");
		map.put("720p", featureFlags[FEATURE_720P - 1] == 1 ? "1" : "0");
		map.put("filter", featureFlags[FEATURE_FILTER - 1] == 1 ? "1" : "0");
		map.put("adjust", featureFlags[FEATURE_ADJUST - 1] == 1 ? "1" : "0");
		map.put("light", featureFlags[FEATURE_LIGHT - 1] == 1 ? "1" : "0");
		map.put("audio", featureFlags[FEATURE_AUDIO - 1] == 1 ? "1" : "0");
		map.put("material", featureFlags[FEATURE_MATERIAL - 1] == 1 ? "1" : "0");
		map.put("sticker", featureFlags[FEATURE_STICKER - 1] == 1 ? "1" : "0");
		map.put("font", featureFlags[FEATURE_FONT - 1] == 1 ? "1" : "0");
		map.put("effect", featureFlags[FEATURE_EFFECT - 1] == 1 ? "1" : "0");
		map.put("ksubtitle", featureFlags[FEATURE_SUBTITLE - 1] == 1 ? "1" : "0");
		map.put("freeze", featureFlags[FEATURE_FREEZE - 1] == 1 ? "1" : "0");
		map.put("keyframe", featureFlags[FEATURE_KEYFRAME - 1] == 1 ? "1" : "0");
		map.put("pipmix", featureFlags[FEATURE_PIP_MIX - 1] == 1 ? "1" : "0");
		map.put("transfer", featureFlags[FEATURE_TRANSFER - 1] == 1 ? "1" : "0");
		map.put("layer", featureFlags[FEATURE_LAYER - 1] == 1 ? "1" : "0");
		map.put("extract", featureFlags[FEATURE_EXTRACT - 1] == 1 ? "1" : "0");
		map.put("pitch", featureFlags[FEATURE_PITCH - 1] == 1 ? "1" : "0");
		map.put("mask", featureFlags[FEATURE_MASK - 1] == 1 ? "1" : "0");
		map.put("music", featureFlags[FEATURE_MUSIC - 1] == 1 ? "1" : "0");
		map.put("tts", featureFlags[FEATURE_TTS - 1] == 1 ? "1" : "0");
		map.put("CE_title", featureFlags[FEATURE_CE_TITLE - 1] == 1 ? "1" : "0");

		return map;
	}

    public boolean hasAnyFeature() {
        if (featureFlags == null) return false;
        for (int flag : featureFlags) {
            if (flag == 1) return true;
        }
        return false;
    }

    /**
     * True only when 1080p or 720p is set and no other slot is. For example, 720p alone gives
     * true, 720p plus filter gives false, and all zeros give false.
     */
    public boolean isBasicOnly() {
        if (featureFlags == null || featureFlags.length < 2) return false;
        boolean has1080p = featureFlags[0] == 1;
        boolean has720p = featureFlags[1] == 1;

        boolean basicOnly = has1080p ||has720p ;
        for (int i = 0; i < featureFlags.length; i++) {
            if (i != 0&&i != 1) { // 跳过1080p和720p
                if (featureFlags[i] == 1) {
                    basicOnly = false;
                    break;
                }
            }
        }

        return basicOnly;
    }

	/**
	 * True when at least one of the first two slots and at least one other slot are set; the
	 * loop's result is discarded when both of the first two slots are 0.
	 */
	public boolean hasAdvancedWhenBasic() {
		if (featureFlags == null || featureFlags.length < 2) return false;

		boolean hasAdvanced = false;
		for (int i = 0; i < featureFlags.length; i++) {
			if (i != 0&&i != 1) { // 跳过1080p和720p
				if (featureFlags[i] == 1) {
					hasAdvanced = true;
					break;
				}
			}
		}

		if (featureFlags[0] == 0 && featureFlags[1] == 0) {
			return false;
		}

		return hasAdvanced;
	}

	public void clear() {
		clear(true);
	}

	/**
	 * With keepBasic, slots 0 and 1 (1080p, 720p) keep their values and every other slot becomes
	 * 0; without it, every slot is zeroed. A null array is left null.
	 */
	public void clear(boolean keepBasic) {
		if (featureFlags != null) {
			for (int i = 0; i < featureFlags.length; i++) {
				if (keepBasic) {
					if (i != 0&&i != 1) { // 跳过1080p和720p
						featureFlags[i] = 0;
					}
				} else {
					featureFlags[i] = 0;
				}
			}
		}
	}

    @SuppressLint("UseSparseArrays")
    public void enableFeature(int featureId) {
        if (featureFlags == null) {
            featureFlags = new int[COUNT];
        }
        featureFlags[featureId-1] = 1;
    }

    /**
     * index is 0-based, as returned by getEnabledIndices; getTextRes takes the same index into the
     * text table, and out-of-range values throw.
     */
    public int getIconRes(int index) {
        return FEATURE_ICON_IDS[index];
    }

    public int getTextRes(int index) {
        return FEATURE_TEXT_IDS[index];
    }

	/**
	 * Ordered to match the FEATURE_x constants shifted to 0-based slots; the first two entries
	 * share one drawable, so the 1080p and 720p tiles show the same icon.
	 */
	private static final int[] FEATURE_ICON_IDS = {
			R.drawable.vip_popup_1080p,
			R.drawable.vip_popup_1080p,
			R.drawable.vip_poupu_filter,
			R.drawable.vip_poupu_quality,
			R.drawable.vip_popup_lights,
			R.drawable.vip_poupu_mosaic,
			R.drawable.vip_poupu_sound_icon,
			R.drawable.vip_popup_decorate,
			R.drawable.vip_poupu_stickers,
			R.drawable.vip_poupu_typeface,
			R.drawable.vip_popup_effect,
			R.drawable.vip_popup_autocaption,
			R.drawable.vip_poupu_freeze,
			R.drawable.vip_poupu_keys,
			R.drawable.vip_popup_blending, //画中画
			R.drawable.vip_popup_chroma,
			R.drawable.vip_poupu_transition,
			R.drawable.vip_popup_unlimited_layers,
			R.drawable.vip_popup_extract_audio,
			R.drawable.vip_popup_change, //音频变调
			R.drawable.vip_poupu_masking,
			R.drawable.vip_poupu_music,
			R.drawable.vip_poupu_anim,
			R.drawable.vip_popup_tts,
			R.drawable.icons_videoedit_function_distinguish_vip
	};

	/**
	 * Entry i is the string resource used as the tile title for slot i; keep this table in the
	 * same order and length as the icon table, since lookups index both directly.
	 */
	private static final int[] FEATURE_TEXT_IDS = {
			R.string.vip_feature_use_1080p,
			R.string.vip_feature_use_720p,
			R.string.vip_feature_use_lut,//滤镜
			R.string.vip_feature_use_adjust,//调节
			R.string.vip_feature_use_light_effect,//光效
			R.string.mosaic,
			R.string.vip_feature_use_audio,
			R.string.vip_feature_use_material,//素材库
			R.string.vip_feature_use_sticker,
			R.string.vip_feature_use_fonttypeface,
			R.string.vip_feature_use_effect,//特效
			R.string.voice_subtitle,//提取文字
			R.string.freeze,//冻结
			R.string.features_keyframe,
			R.string.vip_feature_use_layercombine, //使用画中画功能
			R.string.cutout, // 抠像
			R.string.vip_feature_use_cutto,
			R.string.unlimited_layers, //图层无限制
			R.string.vip_feature_use_voice_extract, //人声分离
			R.string.vip_feature_use_pitch,

			R.string.vip_feature_use_mask,
			R.string.vip_feature_use_music,
			R.string.video_anim, // 使用动画
			R.string.tts_vip,//语音合成
			R.string.main_new_subtitles //重构字幕

	};


}
