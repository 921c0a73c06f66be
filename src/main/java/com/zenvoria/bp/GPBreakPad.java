/*
 * Singleton front end for a native crash collector. The static block tries System.loadLibrary and
 * creates the single instance. start loads the library again through SDKUtils.loadLibrary, found
 * by reflection, falling back to System.loadLibrary, then passes its settings to native init. It
 * does this only until one init succeeds. Load errors are printed and swallowed; an init error is
 * logged and leaves the collector uninitialised, so a later start tries again.
 */
package com.zenvoria.bp;

import android.content.Context;
import androidx.annotation.NonNull;

import com.qihoo.livecloud.tools.Logger;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Breakpad 崩溃收集器
 */
public final class GPBreakPad {

    private static final String TAG = "GPBreakPad";

    /**
     * Set to true only after native init returns normally.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private static GPBreakPad instance;

    static {
        // 加载jni
        loadBreakpadLibrary(null);
        instance = new GPBreakPad();
    }

    private GPBreakPad() {

    }

    private static void loadBreakpadLibrary(Context context) {
        // With no context the reflective loader cannot be called, so the library is loaded
        // directly.
        if (context == null) {
            try {
                System.loadLibrary("GPBreakpad");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Any failure here, such as a missing class, a missing method or an exception from
                // the invoked method, falls back to System.loadLibrary.
                Class<?> sdkUtilClass = Class.forName("com.qihoo.livecloud.tools.SDKUtils");
                Method method = sdkUtilClass.getMethod("loadLibrary", Context.class, String.class);
                method.invoke(null, context, "GPBreakpad");
            } catch (Throwable e) {
                try {
                    System.loadLibrary("GPBreakpad");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Built eagerly in the static block, so this never returns null.
     */
    public static GPBreakPad getInstance() {
        return instance;
    }

    /**
     * 启动崩溃收集器
     */
    public void start(@NonNull Context context, @NonNull String cleanKey, @NonNull String hostVersionName,
                      @NonNull String channel, @NonNull String dumpUrl, @NonNull String dumpSavePath) {
        // Returns early after the first successful init, so later settings are ignored.
        if (initialized.get()) {
            return;
        }
        loadBreakpadLibrary(context);
        try {
            init(cleanKey, hostVersionName, channel, dumpUrl, dumpSavePath);
            initialized.set(true);
        } catch (Throwable e) {
            // Also catches UnsatisfiedLinkError when the native library never loaded; initialized
            // stays false.
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Resolved from the GPBreakpad native library, which must be loaded before this call.
     */
    native void init(String cleanKey, String hostVersionName, String channel, String dumpUrl, String dumpSavePath);
}
