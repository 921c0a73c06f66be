package com.solradex.wukongtv.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's session (Q and T cookies, qid, profile fields), kept in the "wk_login"
 * preferences under the same keys LoginManager saves it with.
 */
public class UserManager {

    private static final String PREFS_NAME = "wk_login";
    private static final String KEY_Q = "q_phone";
    private static final String KEY_T = "t";
    private static final String KEY_AVATAR = "avatar_phone";
    private static final String KEY_QID = "qid";
    private static final String KEY_USERNAME = "username_phone";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USERV = "cache_userv";
    private static final String KEY_BALANCE = "balance";

    /**
     * Told of a finished login; returns true to be dropped from the list.
     */
    public interface LoginListener {
        boolean shouldRemove(boolean success, Object tag);
    }

    /**
     * Account figures of the signed-in user.
     */
    public class UserInfo {
        public String getBalance() {
            return prefs == null ? "0" : prefs.getString(KEY_BALANCE, "0");
        }
    }

    private static UserManager instance;

    private LoginPrefs prefs;
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<LoginListener>();

    private UserManager() {
    }

    private static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * The preferences are opened from the first non-null context.
     */
    public static synchronized UserManager getInstance(Context context) {
        UserManager manager = getInstance();
        if (manager.prefs == null && context != null) {
            manager.prefs = new LoginPrefs(context, PREFS_NAME, Context.MODE_PRIVATE);
        }
        return manager;
    }

    private String get(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getQid()) && !TextUtils.isEmpty(getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getQid() {
        return get(KEY_QID);
    }

    /** The Q cookie. */
    public String getPhone() {
        return get(KEY_Q);
    }

    /** The T cookie. */
    public String getToken() {
        return get(KEY_T);
    }

    /** The user's id towards the app's server: the Q cookie. */
    public String getUserId() {
        return getPhone();
    }

    public String getCookieQ() {
        return getPhone();
    }

    public String getCookieT() {
        return getToken();
    }

    public String getNickname() {
        return get(KEY_NICKNAME);
    }

    public String getAvatar() {
        return get(KEY_AVATAR);
    }

    public String getUsername() {
        return get(KEY_USERNAME);
    }

    /** The user version LoginManager caches. */
    public int getUserv() {
        return prefs == null ? 0 : prefs.getInt(KEY_USERV, 0);
    }

    public UserInfo getUserInfo() {
        return new UserInfo();
    }

    public void addListener(LoginListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Tells the waiting listeners how a login ended; each one decides whether it is dropped.
     */
    public void notifyListeners(boolean success, Object tag) {
        for (Iterator<LoginListener> itr = listeners.iterator(); itr.hasNext(); ) {
            LoginListener listener = itr.next();
            if (listener.shouldRemove(success, tag)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Stores the session from a login answer: the fields are read from its "data" object, or from
     * the answer itself when it has none.
     */
    public void handleLoginResponse(String json) {
        if (prefs == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_Q, data.optString("q", ""));
            editor.putString(KEY_T, data.optString("t", ""));
            editor.putString(KEY_QID, data.optString("qid", ""));
            editor.putString(KEY_USERNAME, data.optString("username", ""));
            editor.putString(KEY_NICKNAME, data.optString("nickname", ""));
            editor.putString(KEY_AVATAR, data.optString("avatar", ""));
            editor.putString(KEY_BALANCE, data.optString("balance", "0"));
            editor.putInt(KEY_USERV, data.optInt("userv", 0));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the session: the cookies, qid and profile fields are cleared.
     */
    public void logout() {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_Q);
        editor.remove(KEY_T);
        editor.remove(KEY_QID);
        editor.remove(KEY_USERNAME);
        editor.remove(KEY_NICKNAME);
        editor.remove(KEY_AVATAR);
        editor.remove(KEY_BALANCE);
        editor.remove(KEY_USERV);
        editor.apply();
    }
}
