package com.qihoo360.accounts.ui.base.util;

import java.net.URLEncoder;

/**
 * The form an account name is shown and kept in: trimmed, a mainland number without its "+86",
 * an email in lower case. The several names are one step; maskPhone hides the middle digits.
 */
public class AccountUtils {

    private static final String MAINLAND = "+86";

    public static String formatAccount(String account) {
        if (account == null) {
            return null;
        }
        String value = account.trim();
        if (value.contains("@")) {
            return value.toLowerCase();
        }
        if (value.startsWith(MAINLAND)) {
            value = value.substring(MAINLAND.length());
        }
        return value;
    }

    public static String format(String account) {
        return formatAccount(account);
    }

    public static String formatEmail(String email) {
        return formatAccount(email);
    }

    public static String formatMobile(String mobile) {
        return formatAccount(mobile);
    }

    public static String formatPhone(String phone) {
        return formatAccount(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return formatAccount(phone);
    }

    public static String formatUserName(String name) {
        return formatAccount(name);
    }

    /** The account for a request parameter. */
    public static String encodeAccount(String account) {
        try {
            return URLEncoder.encode(account == null ? "" : account.trim(), "UTF-8");
        } catch (Exception e) {
            return account;
        }
    }

    /** 13800001234 becomes 138****1234; short numbers stay as they are. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        int end = phone.length() - 4;
        return phone.substring(0, end - 4) + "****" + phone.substring(end);
    }
}
