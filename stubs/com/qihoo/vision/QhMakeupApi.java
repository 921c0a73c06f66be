/*
 * Stand-in for QhMakeupApi, the JNI face beautification and shaping engine (libqhvision), which
 * cannot run here. Each handle keeps its parameters and shaping data; drawing renders nothing and
 * leaves the output texture as the input.
 */
package com.qihoo.vision;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class QhMakeupApi {

    private static final AtomicInteger handles = new AtomicInteger();
    private static final Map<Integer, Map<String, Object>> states = new HashMap<>();
    private static volatile boolean logable;

    private static synchronized Map<String, Object> state(int handle) {
        Map<String, Object> s = states.get(handle);
        if (s == null) {
            s = new HashMap<>();
            states.put(handle, s);
        }
        return s;
    }

    /** A new engine handle. */
    public static int init() {
        int h = handles.incrementAndGet();
        state(h);
        return h;
    }

    public static void setLogable(boolean on) {
        logable = on;
    }

    public static synchronized void setAllPlasticData(int handle, String lutDir, QhMakeupInfo[] infos) {
        state(handle).put("lutDir", lutDir);
        state(handle).put("plastic", infos);
    }

    public static synchronized void setParam(int handle, int type, float value) {
        state(handle).put("param" + type, value);
    }

    /** 0 when the shaping type's scales were taken. */
    public static synchronized int setParamArray(int handle, int type, float[] values) {
        state(handle).put("array" + type, values == null ? null : values.clone());
        return 0;
    }

    public static synchronized void drawBeautyFrame(int handle, int inWidth, int inHeight, int rotation,
                                                    int outWidth, int outHeight, int texture, byte[] frame, float[] points) {
        state(handle).put("texture", texture);
    }

    public static synchronized void drawFaceFrame(int handle, int inWidth, int inHeight, int rotation,
                                                  int outWidth, int outHeight, int texture, byte[] frame, float[] points) {
        state(handle).put("texture", texture);
    }

    /** The texture the last draw wrote to: the input, since nothing is drawn. */
    public static synchronized int getTextureId(int handle) {
        Object t = state(handle).get("texture");
        return t instanceof Integer ? (Integer) t : 0;
    }

    public static synchronized void release(int handle) {
        states.remove(handle);
    }
}
