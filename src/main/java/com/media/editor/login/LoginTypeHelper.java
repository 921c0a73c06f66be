/*
 * Orders a list of login options and picks a "last login" tip string, based on one stored login
 * type string. Each method reads that value afresh through getData() on a new d, and nothing is
 * cached between calls. getSortedLoginTypes and getDisplayLoginTypes move the stored type to the
 * front of a list. getLastLoginTip and getLastLoginText map it to a string resource id that is
 * passed to n.aY.
 */
package com.media.editor.login;

import android.content.Context;
import android.text.TextUtils;

import com.media.editor.R;
import com.qihoo360.accounts.ui.base.a.n;
import com.qihoo360.accounts.ui.base.c.a.d;

public class LoginTypeHelper {

    /**
     * Fixed default order, and also the only values isKnownLoginType accepts; matching is
     * case-sensitive.
     */
    private static String[] loginTypes = {"SMS", "weixin", "Sina"};

    public static String[] getSortedLoginTypes(Context ctx) {
        // 获取最后使用登录方式
        d lastLoginStore = new d(ctx);
        String lastLoginType = lastLoginStore.getData();

        // The known-type check guarantees the stored value occurs exactly once in loginTypes, so
        // the loop below fills every slot without overrunning. Otherwise the shared array itself
        // is returned.
        if (TextUtils.isEmpty(lastLoginType) || !isKnownLoginType(lastLoginType)) {
            return loginTypes;
        }

        int length = loginTypes.length;
        String[] sortedTypes = new String[length];
        int index = 0;
        // For stored "weixin" the result is {"weixin", "SMS", "Sina"}, with the rest keeping their
        // default order.
        sortedTypes[index++] = lastLoginType;
        for (String s : loginTypes) {
            if (!s.equals(lastLoginType)) {
                sortedTypes[index++] = s;
            }
        }

        return sortedTypes;
    }

    public static String getLastLoginTip(Context ctx) {

        d lastLoginStore = new d(ctx);
        String lastLoginType = lastLoginStore.getData();
        String tip = "";
        // The empty check also covers null, which the string switch would not accept. These two
        // types, and any value no case matches, yield an empty tip.
        if (TextUtils.isEmpty(lastLoginType) || "default_360".equals(lastLoginType) || "PhonePwd".equals(lastLoginType)) {
            return tip;
        }
        switch (lastLoginType) {
            case "qq":
                tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_qq);
                break;
            case "weixin":
                tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_wechat);
                break;
            case "SMS":
                tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_phone);
                break;
            case "Sina":
                tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_sina);
                break;
        }

        return tip;
    }

    public static String getQuickLoginTitle(Context ctx) {
        return n.aY(ctx, R.string.qihoo_accounts_quick_login_default_title);
    }

    public static String[] getDisplayLoginTypes(Context ctx, String[] dycLoginTypes) {
        if (dycLoginTypes == null) {
            return new String[0];
        }

        // A single null or empty entry rejects the whole list.
        for (String type : dycLoginTypes) {
            if (TextUtils.isEmpty(type)) {
                return new String[0];
            }
        }

        d lastLoginStore = new d(ctx);
        String lastLoginType = lastLoginStore.getData();
        // With no stored value, the given array is returned as is rather than copied.
        if (lastLoginType == null) {
            return dycLoginTypes;
        }

        final int MAX_COUNT = 4;
        // At most four entries are kept in the result.
        int arrayLen = dycLoginTypes.length > MAX_COUNT ? MAX_COUNT : dycLoginTypes.length;
        String[] lts = new String[arrayLen];
        boolean found = false;
        for (String type : dycLoginTypes) {
            if (type.equals(lastLoginType)) {
                found = true;
                break;
            }
        }

        int index = 0;
        if (found) {
            lts[index++] = lastLoginType;
            for (String type : dycLoginTypes) {
                // Example: {"qq","SMS","weixin","Sina","PhonePwd"} with stored "Sina" gives
                // {"Sina","qq","SMS","weixin"}; the index check stops adding once the four slots
                // are full.
                if (!type.equals(lastLoginType) && index < arrayLen) {
                    lts[index++] = type;
                }
            }
        } else {
            // When the stored type is absent, the first arrayLen entries are copied in their given
            // order.
            for (int i = 0; i < arrayLen; i++) {
                lts[i] = dycLoginTypes[i];
            }
        }

        return lts;
    }

    public static String getLastLoginText(Context ctx, String[] displayLoginTypes) {
        if (displayLoginTypes == null) {
            return "";
        }
        d lastLoginStore = new d(ctx);
        String lastLoginType = lastLoginStore.getData();
        if (lastLoginType == null) {
            return "";
        }

        boolean found = false;
        // Only a stored type that appears in displayLoginTypes gets a tip.
        for (String type : displayLoginTypes) {
            if (type.equals(lastLoginType)) {
                found = true;
                break;
            }
        }

        if (found) {
            String tip = "";
            // Unlike getLastLoginTip, "default_360" and "PhonePwd" also map to tips here; any
            // other value gives an empty string.
            switch (lastLoginType) {
                case "qq":
                    tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_qq);
                    break;
                case "weixin":
                    tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_wechat);
                    break;
                case "SMS":
                    tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_phone);
                    break;
                case "Sina":
                    tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_sina);
                    break;
                case "default_360":
                    tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_360);
                    break;
                case "PhonePwd":
                    tip = n.aY(ctx, R.string.qihoo_accounts_tips_last_login_Phone_Pwd);
                    break;
            }
            return tip;
        }

        return "";
    }

    private static boolean isKnownLoginType(String loginType) {
        for (String s : loginTypes) {
            if (s.equals(loginType)) return true;
        }
        return false;
    }
}
