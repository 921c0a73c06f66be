package com.ak.torch.base.config;

import com.ak.torch.base.listener.FileProviderAdapter;
import com.ak.torch.base.listener.OnAdProxyUrlListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's global settings, written by TorchAd.
 */
public final class TorchConfig {
    public static String appKey;
    public static boolean debug;
    /** Ask the Torch server for test ads. */
    public static boolean testAd;
    public static int accurateShieldLevel;
    public static FileProviderAdapter fileProviderAdapter;
    public static boolean openDownloadNotification;
    /** 1: splash shows on the lock screen too; 2: not on the lock screen. */
    public static int lockScreenDisplay = 1;
    /** Mediation strategies given by the host app, by strategy version. */
    public static final Map<String, JSONObject> mockStrategies = new HashMap<>();
    public static JSONArray mockStrategyList;
    public static OnAdProxyUrlListener adProxyUrlListener;
    public static boolean secure = true;

    private TorchConfig() {
    }
}
