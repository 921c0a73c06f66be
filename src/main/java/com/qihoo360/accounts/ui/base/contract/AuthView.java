package com.qihoo360.accounts.ui.base.contract;

/**
 * A page offering third-party sign-in ways; the presenter hears which way the user chose.
 */
public interface AuthView {

    /** Told the chosen way: the platform's type name and the key its authorization uses. */
    interface AuthClickListener {
        void onAuthClick(String authType, String authKey);
    }

    void setAuthClickListener(AuthClickListener listener);
}
