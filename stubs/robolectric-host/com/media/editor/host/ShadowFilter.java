/*
 * Stands in for the native engine behind Filter (libqme_glue) under the Robolectric host, where it
 * cannot load. A filter of the engine's timeline model keeps its properties as strings (as the
 * engine's property store does), its source and its in/out frames, and answers them back.
 */
package com.media.editor.host;

import com.qihoo.qme_glue.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Filter.class)
public class ShadowFilter {

    private static EngineHost.FilterObj filter(long ptr) {
        return EngineHost.get(ptr, EngineHost.FilterObj.class);
    }

    private static String prop(long ptr, String key) {
        EngineHost.FilterObj f = filter(ptr);
        return f == null ? null : f.props.get(key);
    }

    private static void put(long ptr, String key, String value) {
        EngineHost.FilterObj f = filter(ptr);
        if (f != null && key != null) f.props.put(key, value);
    }

    @Implementation
    protected static String nativeGet(long ptr, String key, String defaultValue) {
        String v = prop(ptr, key);
        return v == null ? defaultValue : v;
    }

    @Implementation
    protected static boolean nativeGetBool(long ptr, String key, boolean defaultValue) {
        String v = prop(ptr, key);
        return v == null ? defaultValue : "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    @Implementation
    protected static double nativeGetDouble(long ptr, String key, double defaultValue) {
        String v = prop(ptr, key);
        try {
            return v == null ? defaultValue : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Implementation
    protected static int nativeGetInt(long ptr, String key, int defaultValue) {
        String v = prop(ptr, key);
        try {
            return v == null ? defaultValue : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Implementation
    protected static String nativeGetId(long ptr) {
        return filter(ptr) == null ? "" : String.valueOf(ptr);
    }

    @Implementation
    protected static String nativeGetUri(long ptr) {
        EngineHost.FilterObj f = filter(ptr);
        return f == null ? "" : f.uri;
    }

    @Implementation
    protected static void nativeSet(long ptr, String key, String value) {
        put(ptr, key, value);
    }

    @Implementation
    protected static void nativeSetBool(long ptr, String key, boolean value) {
        put(ptr, key, value ? "1" : "0");
    }

    @Implementation
    protected static void nativeSetDouble(long ptr, String key, double value) {
        put(ptr, key, String.valueOf(value));
    }

    @Implementation
    protected static void nativeSetInt(long ptr, String key, int value) {
        put(ptr, key, String.valueOf(value));
    }

    @Implementation
    protected static void nativeSetInAndOut(long ptr, int in, int out) {
        EngineHost.FilterObj f = filter(ptr);
        if (f == null) return;
        f.in = in;
        f.out = out;
    }

    @Implementation
    protected static void nativeSetUri(long ptr, String uri) {
        EngineHost.FilterObj f = filter(ptr);
        if (f != null) f.uri = uri == null ? "" : uri;
    }
}
