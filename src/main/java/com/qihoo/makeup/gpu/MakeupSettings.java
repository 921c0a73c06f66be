package com.qihoo.makeup.gpu;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The face-shaping settings file: a JSON object with one entry per shaping type ("SlimFace",
 * "BigEye", ...), each giving its ratios, scales and look-up table.
 */
public class MakeupSettings {

    /** The settings of one shaping type; absent values are 0 and "". */
    public static class Item {
        private final JSONObject json;

        Item(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public float getXRatio() {
            return (float) json.optDouble("xRatio", 0);
        }

        public float getYRatio() {
            return (float) json.optDouble("yRatio", 0);
        }

        public float getXScale() {
            return (float) json.optDouble("xScale", 0);
        }

        public float getYScale() {
            return (float) json.optDouble("yScale", 0);
        }

        public float getVertHorzRatio() {
            return (float) json.optDouble("vertHorzRatio", 0);
        }

        public String getLutFileName() {
            return json.optString("lutFileName", "");
        }
    }

    private final Map<String, Item> items = new HashMap<>();

    public MakeupSettings() {
    }

    /** Reads the settings text; false when it is not a JSON object. */
    public boolean parse(StringBuilder text) {
        items.clear();
        try {
            JSONObject root = new JSONObject(text.toString());
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String key = it.next();
                items.put(key, new Item(root.optJSONObject(key)));
            }
            return true;
        } catch (JSONException | RuntimeException e) {
            return false;
        }
    }

    /** The type's settings; an empty item when the file has none for it. */
    public Item getItem(String type) {
        Item item = items.get(type);
        return item != null ? item : new Item(null);
    }
}
