/*
 * Keeps one string under a fixed key in the preferences file "qihoo_account_data", which
 * CountryUtils and LoginAccountHelper also open by that name.
 */
package com.qihoo360.accounts.ui.base.tools.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The country code the user last signed in with.
 */
public class CountryCodeStore {

    private final SharedPreferences prefs;

    public CountryCodeStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("qihoo_account_data", Context.MODE_PRIVATE);
    }

    public String getData() {
        // When nothing has been saved yet, this answers an empty string, not null.
        return prefs.getString("last_country_code", "");
    }

    public void save(String code) {
        prefs.edit().putString("last_country_code", code).apply();
    }
}
