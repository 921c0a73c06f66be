package com.qihoo360.accounts.ui.base.util;

import android.content.Context;

import com.qihoo360.accounts.ui.base.model.Country;

/**
 * The country a phone number is taken in by default (mainland China) and the country list the
 * country page keeps from its last load.
 */
public class CountryUtils {

    private static final String PREFS = "qihoo_account_data";

    public static Country getDefaultCountry(Context context) {
        return new Country("中国", "+86", "^1[0-9]{10}$", "");
    }

    /** The country list last loaded (as the server sent it), or null. */
    public static String getCachedCountries(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("countries", null);
    }

    public static void saveCountries(Context context, String data) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("countries", data).apply();
    }
}
