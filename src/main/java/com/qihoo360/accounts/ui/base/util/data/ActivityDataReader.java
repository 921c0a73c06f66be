package com.qihoo360.accounts.ui.base.util.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The way the user last signed in ("SMS", "PhonePwd", "default_360", a platform...), kept in the
 * account pages' preferences; the saving methods' several names are one step.
 */
public class ActivityDataReader {

    private static final String PREFS = "qihoo_account_data";
    private static final String KEY = "last_login_way";

    private final SharedPreferences prefs;

    public ActivityDataReader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getData() {
        return prefs.getString(KEY, "");
    }

    public void saveData(String way) {
        prefs.edit().putString(KEY, way).apply();
    }

    public void save(String way) {
        saveData(way);
    }

    public void update(String way) {
        saveData(way);
    }

    public void setLoginType(String way) {
        saveData(way);
    }

    public void saveLoginType(String way) {
        saveData(way);
    }

    public void savePlatform(String way) {
        saveData(way);
    }

    /** Forgets the way. */
    public void clearPendingState() {
        prefs.edit().remove(KEY).apply();
    }
}
