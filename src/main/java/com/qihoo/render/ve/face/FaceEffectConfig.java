/*
 * Parses a face effect description from JSON text into name, id, type, loop count, music path and
 * a list of per-texture frame configs; missing keys yield the org.json opt defaults.
 */
package com.qihoo.render.ve.face;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceEffectConfig {
    public String Name;
    public String ID;
    public int version;
    public int screen;
    public int type;
    public int loop;
    public ArrayList<FaceFrameConfig> frames;
    public String musicPath;

    public static final int TYPE_FIXED = 0;
    public static final int TYPE_FOLLOW = 1;

    /**
     * Parse failures are swallowed and fields already set are kept. frames stays null when the
     * "texture" array is absent or not an array; a bad element ends the loop, keeping earlier
     * frames. screen is not read from JSON.
     */
    public FaceEffectConfig(String json) {
        screen = 0;
        try {
            JSONObject result = new JSONObject(json);
            Name = result.optString("Name");
            ID = result.optString("ID");
            type = result.optInt("Type");
            loop = result.optInt("loop");
            musicPath = result.optString("music");
            JSONArray texturesArray = result.optJSONArray("texture");
            if (texturesArray != null) {
                frames = new ArrayList<FaceFrameConfig>();
                for (int i = 0; i < texturesArray.length(); i++) {
                    JSONObject texture = texturesArray.getJSONObject(i);
                    FaceFrameConfig frame = new FaceFrameConfig(texture);
                    frames.add(frame);
                }
            }
        } catch (Exception e) {
        }
    }
}
