/*
 * Turns a clip's numbered shake preset into keyframe strings on a layout filter. applyShake maps
 * MediaData.shakeEffect (1 to 8) to an asset JSON and stores its text in the json field.
 * parseShakeEffect then turns that field into a ShakeEffect with ShakeItems, so the read must come
 * before the parse. The effect's time ratios are mapped onto the clip's frames, and each item gets
 * its own sub-range inside them. Items of the same type are concatenated and finally set on
 * offset_x, offset_y, rotate or transform_rect.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;

import com.media.editor.util.ResourceUtil;
import com.qihoo.qme_glue.Filter;
import com.qihoo.vue.configs.QhElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeEffectApplier {
    /**
     * 振动效果信息
     */
    public class ShakeEffect {
        /**
         * Ratios are relative to the clip's frame span. Anchor values are multiplied by 100 and
         * written as percentages by buildShakeValue, and parseShakeEffect overwrites all these
         * defaults.
         */
        public double startTimeRatio = 0.000000;
        public double endTimeRatio = 0.000000;
        public double anchorX = 0.500000;
        public double anchorY = 0.500000;
        public List<ShakeItem> shakeItems = new ArrayList<ShakeItem>();
    }
    /**
     * One animated property. shakeType picks the target (transX, transY, rotation or scaleX;
     * scaleY is skipped), curveType picks the keyframe marker, and the time ratios are relative to
     * the effect's own range.
     */
    public class ShakeItem {
        public String shakeType = "";
        public String curveType = "";
        public double startValue = 0.000000;
        public double endValue = 0.000000;
        public double startTimeRatio = 0.000000;
        public double endTimeRatio = 0.000000;
    }

    /**
     * 振动效果json资源文件名数组，其中的编号与MediaData的shakeEffect字段中的效果编号是对应的。
     */
    String[] shakeFileNames = new String[] {
            "perject_shake_to_01.json",
            "perject_shake_to_02.json",
            "perject_shake_to_03.json",
            "perject_shake_to_04.json",
            "perject_shake_to_05.json",
            "perject_shake_to_06.json",
            "perject_shake_to_07.json",
            "perject_shake_to_08.json",
    };
    /**
     * Text of the currently loaded preset; applyShake writes it just before parseShakeEffect reads
     * it.
     */
    String json;

    /**
     * Maps a curve name to the marker placed between the frame number and '=' in a keyframe;
     * linear and any unknown name map to no marker.
     */
    private String curveSuffix(String keyframeType) {
        switch (keyframeType) {
            case "mlt_keyframe_linear":
                return "";
            case "mlt_keyframe_discrete":
                return "|";
            case "mlt_keyframe_smooth":
                return "~";
            case "easeOutCubic":
                return "@";
            case "easeInOutBack":
                return "&";
            case "easeOutElastic":
                return "$";
        }
        return  "";
    }

    /**
     * Parses the json field, not its argument. Returns null when there is no shakeEffect object or
     * the text fails to parse. optDouble without a default yields NaN for a missing key, replacing
     * the class defaults.
     */
    private ShakeEffect parseShakeEffect(String shakeEffect) {
        try {
            JSONObject jobj = new JSONObject(json);
            if (jobj.has("shakeEffect")) {
                jobj = jobj.getJSONObject("shakeEffect");
                ShakeEffect shakeObj = new ShakeEffect();
                shakeObj.anchorX = jobj.optDouble("anchorX");
                shakeObj.anchorY = jobj.optDouble("anchorY");
                shakeObj.startTimeRatio = jobj.optDouble("startTimeRatio");
                shakeObj.endTimeRatio = jobj.optDouble("endTimeRatio");
                JSONArray shakeItems = jobj.optJSONArray("shakeItems");
                for (int i = 0; i < shakeItems.length(); ++i) {
                    JSONObject jItem = shakeItems.optJSONObject(i);
                    ShakeItem shakeItemObj = new ShakeItem();
                    shakeItemObj.shakeType = jItem.optString("shakeType");
                    shakeItemObj.curveType = jItem.optString("curveType");
                    shakeItemObj.startValue = jItem.optDouble("startValue");
                    shakeItemObj.endValue = jItem.optDouble("endValue");
                    shakeItemObj.startTimeRatio = jItem.optDouble("startTimeRatio");
                    shakeItemObj.endTimeRatio = jItem.optDouble("endTimeRatio");
                    shakeObj.shakeItems.add(shakeItemObj);
                }
                return shakeObj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a two-keyframe transform_rect value with the same percentage for width and height,
     * which is why scaleY items are skipped. Example: anchor 0.5/0.5, values 1.0 to 1.5, frames 0
     * to 25 and curve easeOutCubic give 0@=50.0%/50.0%:100.0%x100.0%;
     * 25@=50.0%/50.0%:150.0%x150.0%. Returns an empty string when either argument is null.
     */
    private String buildShakeValue(ShakeEffect shakeObj, ShakeItem shakeItemObj, int timeStart, int timeEnd) {
        if (shakeObj != null && shakeItemObj != null) {
            String suffix = curveSuffix(shakeItemObj.curveType);
            final String str = timeStart
                    + suffix + "=" + shakeObj.anchorX * 100 + "%" + "/" + shakeObj.anchorY * 100 + "%"
                    + ":" + shakeItemObj.startValue * 100 + "%x" + shakeItemObj.startValue * 100 + "%"
                    + "; "
                    + timeEnd
                    + suffix + "=" + shakeObj.anchorX * 100 + "%" + "/" + shakeObj.anchorY * 100 + "%"
                    + ":" + shakeItemObj.endValue * 100 + "%x" + shakeItemObj.endValue * 100 + "%";
            return str;
        }
        return ("");
    }

    /**
     * A non-numeric or out-of-range shake number returns before anything is read or set.
     */
    public void applyShake(Filter layoutFilter, Filter volumeFilter, MediaData mediaData) {
        int shakeNo = -1;
        try {
            shakeNo = Integer.parseInt(mediaData.shakeEffect);
        } catch (Exception e) {
            return;
        }
        if (shakeNo < 1 || shakeNo > 8) {
            return;
        }
        // 获取对应的效果json
        json = ResourceUtil.readAssetFile(shakeFileNames[shakeNo - 1]);

        ShakeEffect shakeObj = parseShakeEffect( mediaData.shakeEffect);
        if (TextUtils.isEmpty(mediaData.shakeEffect) || shakeObj == null) {
            return;
        }

        // The end is pulled in by 40 before the span is measured, and frames count from the clip
        // start (the frame of 0 ms).
        long end = mediaData.endTime - 40;
        long duration = end - mediaData.beginTime;
        // 获取效果所作用到的时间范围
        int effectTimeStart = (int) QhElement.ms_to_frame(0, QhElement.FPS);
        int effectTimeEnd = (int) QhElement.ms_to_frame(duration, QhElement.FPS);
        // Example with a 100-frame span, startTimeRatio 0.2 and endTimeRatio 0.5: start = 0 +
        // 100×0.2 = 20, and end = min(100, 20 + 80×0.5) = 60. The end ratio applies to the span
        // left after the start has moved.
        effectTimeStart += (effectTimeEnd - effectTimeStart) * shakeObj.startTimeRatio;
        effectTimeEnd = Math.min(effectTimeEnd, (int) (effectTimeStart + (effectTimeEnd - effectTimeStart) * shakeObj.endTimeRatio));
        // 所有效果的振动值
        HashMap<String, String> allShakeItemValue = new HashMap<>();
        for (int i = 0; i < shakeObj.shakeItems.size(); ++i) {
            ShakeItem shakeItem = shakeObj.shakeItems.get(i);
            if (!TextUtils.isEmpty(shakeItem.shakeType)) {
                String itemValue = "";
                // Item ratios are taken within the effect range, and the end is clamped to it:
                // with range 20..60 and ratios 0.25/1.0 the item runs 30..60.
                int itemTimeStart = (int) (effectTimeStart + (effectTimeEnd - effectTimeStart) * shakeItem.startTimeRatio);
                int itemTimeEnd = Math.min(effectTimeEnd, (int) (effectTimeStart + (effectTimeEnd - effectTimeStart) * shakeItem.endTimeRatio));
                // Earlier values of the same type are carried over, so repeated items of one type
                // build a single ';'-joined keyframe list.
                if (shakeItem.shakeType.equals("transX")) {
                    if (allShakeItemValue.containsKey("transX")) {
                        itemValue += allShakeItemValue.get("transX");
                    }
                } else if (shakeItem.shakeType.equals("transY")) {
                    if (allShakeItemValue.containsKey("transY")) {
                        itemValue += allShakeItemValue.get("transY");
                    }
                }
                else if (shakeItem.shakeType.equals("rotation")) {
                    if (allShakeItemValue.containsKey("rotation")) {
                        itemValue += allShakeItemValue.get("rotation");
                    }
                }
                else if (shakeItem.shakeType.equals("scaleX")) {
                    if (allShakeItemValue.containsKey("scaleX")) {
                        itemValue += allShakeItemValue.get("scaleX");
                    }
                    if (!TextUtils.isEmpty(itemValue)) {
                        itemValue += ";";
                    }
                    // scaleX uses the full rect keyframe form and skips the generic value built
                    // below.
                    itemValue += buildShakeValue(shakeObj, shakeItem, itemTimeStart, itemTimeEnd);
                    allShakeItemValue.put(shakeItem.shakeType, itemValue);
                    continue;
                }
                else if (shakeItem.shakeType.equals("scaleY")) {
                    // scaleY 已由 scaleX 的 transform_rect 一并处理
                    continue;
                }
                // Generic form for transX, transY, rotation and any other non-empty type. E.g.
                // frames 30 and 60, values 0.0 and 0.1 and curve mlt_keyframe_discrete give
                // 30|=0.0;60|=0.1.
                if (!TextUtils.isEmpty(itemValue)) {
                    itemValue += ";";
                }
                String suffix = curveSuffix(shakeItem.curveType);
                itemValue += itemTimeStart + suffix + "=" + shakeItem.startValue + ";" + itemTimeEnd + suffix + "=" + shakeItem.endValue;
                allShakeItemValue.put(shakeItem.shakeType, itemValue);
            }
        }

        // 统一设置effect value
        Set<Map.Entry<String, String>> valueEntrys = allShakeItemValue.entrySet();
        // Each key sets a different property, so the unordered HashMap iteration doesn't change
        // the result.
        Iterator<Map.Entry<String, String>> valueIt = valueEntrys.iterator();
        while (valueIt.hasNext()){
            Map.Entry<String, String> valueEntry = valueIt.next();
            String strShakeType = valueEntry.getKey();
            if (TextUtils.isEmpty(strShakeType)) {
                continue;
            }
            if (strShakeType.equals("transX")) {
                layoutFilter.set("offset_x", valueEntry.getValue());
            }
            else if (strShakeType.equals("transY")) {
                layoutFilter.set("offset_y", valueEntry.getValue());
            }
            else if (strShakeType.equals("rotation")) {
                layoutFilter.set("rotate", valueEntry.getValue());
            }
            else if (strShakeType.equals("scaleX")) {
                layoutFilter.set("transform_rect", valueEntry.getValue());
            }
        }
    }
}
