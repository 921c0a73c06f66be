/*
 * Stand-in for the 360 accounts API's login result of the account pages. It is the API's result
 * (q, t, qid, avatar, username, nickname, mobile, platform) with the page-side fields: the
 * account and the names it goes by, the login type and platform, and what the server asks to
 * complete (phone or email). It is handed between pages as a Parcelable.
 */
package com.qihoo360.accounts.api.auth.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.accounts.api.a.b.b_2;

public class LoginResult extends b_2 implements Parcelable {

    public String account;
    public String loginAccount;
    public String u;
    public String userName;
    public String username;
    public String name;
    public String id;
    public String mLoginEmail;
    public String loginType;
    public String platformName;
    public boolean phoneEnabled;
    public boolean phoneRequired;
    public boolean phoneSmsOnly;
    public boolean emailEnabled;
    public boolean emailRequired;
    private String captchaToken;

    public LoginResult() {
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    /** The user's facts: this result. */
    public LoginResult getUserInfo() {
        return this;
    }

    private static final String[] KEYS = {"q", "t", "qid", "iMJ", "iMG", "iMH", "iMN", "iMM", "account",
            "loginAccount", "u", "userName", "username", "name", "id", "mLoginEmail", "loginType",
            "platformName", "captchaToken"};

    private String[] values() {
        return new String[]{q, t, qid, iMJ, iMG, iMH, iMN, iMM, account, loginAccount, u, userName, username,
                name, id, mLoginEmail, loginType, platformName, captchaToken};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        String[] values = values();
        for (int i = 0; i < KEYS.length; i++) {
            bundle.putString(KEYS[i], values[i]);
        }
        bundle.putBooleanArray("flags", new boolean[]{phoneEnabled, phoneRequired, phoneSmsOnly,
                emailEnabled, emailRequired});
        dest.writeBundle(bundle);
    }

    public static final Creator<LoginResult> CREATOR = new Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel source) {
            Bundle b = source.readBundle(LoginResult.class.getClassLoader());
            LoginResult r = new LoginResult();
            r.q = b.getString("q");
            r.t = b.getString("t");
            r.qid = b.getString("qid");
            r.iMJ = b.getString("iMJ");
            r.iMG = b.getString("iMG");
            r.iMH = b.getString("iMH");
            r.iMN = b.getString("iMN");
            r.iMM = b.getString("iMM");
            r.account = b.getString("account");
            r.loginAccount = b.getString("loginAccount");
            r.u = b.getString("u");
            r.userName = b.getString("userName");
            r.username = b.getString("username");
            r.name = b.getString("name");
            r.id = b.getString("id");
            r.mLoginEmail = b.getString("mLoginEmail");
            r.loginType = b.getString("loginType");
            r.platformName = b.getString("platformName");
            r.captchaToken = b.getString("captchaToken");
            boolean[] f = b.getBooleanArray("flags");
            if (f != null) {
                r.phoneEnabled = f[0];
                r.phoneRequired = f[1];
                r.phoneSmsOnly = f[2];
                r.emailEnabled = f[3];
                r.emailRequired = f[4];
            }
            return r;
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
