package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.PrefsReader;

import org.json.JSONObject;

/**
 * A survival record kept under a key until it can be moved into the upload store.
 */
final class SurvivalData {

    static JSONObject load(Context context, String key) {
        String text = PrefsReader.getString(context, key, null);
        if (text == null) {
            return null;
        }
        PrefsReader.remove(context, key);
        try {
            return new JSONObject(text);
        } catch (Throwable e) {
            return null;
        }
    }
}
