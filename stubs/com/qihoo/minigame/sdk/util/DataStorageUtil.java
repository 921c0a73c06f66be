// Stand-in for the mini-game SDK's DataStorageUtil (com.qihoo.minigame.sdk.util): a game's
// key/value storage, kept in the host's private preferences.
package com.qihoo.minigame.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorageUtil {

    private final SharedPreferences prefs;

    private DataStorageUtil(Context context) {
        prefs = context.getSharedPreferences("qh_minigame_storage", Context.MODE_PRIVATE);
    }

    public static DataStorageUtil getInstance(Context context) {
        return new DataStorageUtil(context);
    }

    /** The stored value, or null when the key has none. */
    public String getAsString(String key) {
        return prefs.getString(key, null);
    }

    /** Stores the value; false when it could not be written. */
    public boolean put(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
