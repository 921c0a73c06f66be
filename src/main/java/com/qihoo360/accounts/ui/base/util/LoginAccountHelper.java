package com.qihoo360.accounts.ui.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo360.accounts.ui.base.util.data.ActivityDataReader;

/**
 * The account last signed in with: by account name (360 account) or by mobile (carrier
 * one-tap), and the way it signed in.
 */
public class LoginAccountHelper {

    private final Context context;
    private final SharedPreferences prefs;

    public LoginAccountHelper(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("qihoo_account_data", Context.MODE_PRIVATE);
    }

    public String getDefaultAccount() {
        return prefs.getString("last_account", null);
    }

    public String getMobileAccount() {
        return prefs.getString("last_mobile_account", null);
    }

    /** Keeps the account just signed in with (a mobile number also as the mobile account). */
    public void recordLogin(String account) {
        SharedPreferences.Editor editor = prefs.edit().putString("last_account", account);
        if (account != null && account.matches("^\\+?[0-9]{5,16}$")) {
            editor.putString("last_mobile_account", account);
        }
        editor.apply();
    }

    public void saveLoginType(String way) {
        new ActivityDataReader(context).saveData(way);
    }
}
