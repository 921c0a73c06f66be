/*
 * Holds a phone number and its Country, both set once in the constructor; getPhone, getPhoneNumber
 * and getAccount all return the same phone value.
 */
package com.qihoo360.accounts.ui.base.util.store;

import com.qihoo360.accounts.ui.base.model.Country;

/**
 * The phone number last signed in with and its country.
 */
public class LoginData {

    private final String phone;
    private final Country country;

    public LoginData(String phone, Country country) {
        this.phone = phone;
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public String getAccount() {
        return phone;
    }

    public Country getCountry() {
        return country;
    }
}
