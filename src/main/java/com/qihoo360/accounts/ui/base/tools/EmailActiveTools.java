package com.qihoo360.accounts.ui.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The email (and its password) of a registration waiting for its activation mail, kept until the
 * user signs in with it. The getters' and setters' several names are one value each.
 */
public class EmailActiveTools {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qihoo_account_email_active", Context.MODE_PRIVATE);
    }

    public static String getEmail(Context context) {
        return prefs(context).getString("email", "");
    }

    public static String getRegisterEmail(Context context) {
        return getEmail(context);
    }

    public static void setEmail(Context context, String email) {
        prefs(context).edit().putString("email", email).apply();
    }

    public static void setActiveEmail(Context context, String email) {
        setEmail(context, email);
    }

    public static String getPassword(Context context) {
        return prefs(context).getString("password", "");
    }

    public static void setPassword(Context context, String password) {
        prefs(context).edit().putString("password", password).apply();
    }

    /** The address of the mail site where the activation mail can be read. */
    public static void saveMailUrl(Context context, String url) {
        prefs(context).edit().putString("mail_url", url).apply();
    }
}
