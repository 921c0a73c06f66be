package com.qihoo360.accounts.base.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts signed in on this device, newest first, kept in preferences named after the
 * store's key; the login page offers them again.
 */
public class AccountStore {

    private String key = "";

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("qihoo_account_store_" + key,
                Context.MODE_PRIVATE);
    }

    public QihooAccount[] getAccounts(Context context) {
        List<QihooAccount> accounts = new ArrayList<QihooAccount>();
        try {
            JSONArray list = new JSONArray(prefs(context).getString("accounts", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                accounts.add(new QihooAccount(o.optString("name"), o.optString("qid"), o.optString("q"),
                        o.optString("t"), false, null));
            }
        } catch (Exception e) {
            // an unreadable list counts as empty
        }
        return accounts.toArray(new QihooAccount[0]);
    }

    /** Puts the account first, replacing an earlier entry of the same qid. */
    public void saveAccount(Context context, QihooAccount account) {
        try {
            JSONArray list = new JSONArray();
            list.put(new JSONObject().put("name", account.accountName).put("qid", account.qid)
                    .put("q", account.q).put("t", account.t));
            for (QihooAccount old : getAccounts(context)) {
                if (old.qid == null || !old.qid.equals(account.qid)) {
                    list.put(new JSONObject().put("name", old.accountName).put("qid", old.qid)
                            .put("q", old.q).put("t", old.t));
                }
            }
            prefs(context).edit().putString("accounts", list.toString()).apply();
        } catch (Exception e) {
            // the account is not kept
        }
    }
}
