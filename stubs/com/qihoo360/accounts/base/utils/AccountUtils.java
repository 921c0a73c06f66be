/*
 * Stand-in for the account SDK's account helper: the kind of account a typed name is.
 */
package com.qihoo360.accounts.base.utils;

public class AccountUtils {

    /** 0 for an email address, 1 for a phone number (5 to 15 digits), 2 for a user name. */
    public static int getAccountType(String account) {
        if (account == null) {
            return 2;
        }
        if (account.contains("@")) {
            return 0;
        }
        return account.matches("^\\d{5,15}$") ? 1 : 2;
    }
}
