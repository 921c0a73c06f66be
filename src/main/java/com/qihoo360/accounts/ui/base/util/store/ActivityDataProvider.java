/*
 * Stores the phone number last signed in with, and its country, in the app's private
 * "qihoo_account_data" preferences. ActivityDataReader keeps the last login way in the same file
 * under a different key. saveData writes a LoginData field by field, getData rebuilds one from
 * those fields, and save is only another name for saveData.
 */
package com.qihoo360.accounts.ui.base.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo360.accounts.ui.base.model.Country;

/**
 * Keeps the phone number last signed in with and its country for the next sign-in page.
 */
public class ActivityDataProvider {

    private static final String PREFS = "qihoo_account_data";

    private final SharedPreferences prefs;

    public ActivityDataProvider(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved number, or null when none is saved. */
    public LoginData getData() {
        // The phone key alone decides whether anything is saved; when it is absent no country is
        // read and the caller gets null.
        String phone = prefs.getString("last_phone", null);
        if (phone == null) {
            return null;
        }
        // Country fields missing from the preferences come back as empty strings, so a saved phone
        // always yields a LoginData with a non-null Country.
        Country country = new Country(prefs.getString("last_country_name", ""),
                prefs.getString("last_country_code", ""), prefs.getString("last_country_pattern", ""), "");
        return new LoginData(phone, country);
    }

    public void saveData(LoginData data) {
        if (data == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().putString("last_phone", data.getPhone());
        Country country = data.getCountry();
        // With no country only the phone is written, and country keys from an earlier save stay in
        // place and will be read back with the new phone.
        if (country != null) {
            editor.putString("last_country_name", country.getCountryName())
                    .putString("last_country_code", country.getCountryCode())
                    .putString("last_country_pattern", country.getPattern());
        }
        editor.apply();
    }

    public void save(LoginData data) {
        saveData(data);
    }
}
