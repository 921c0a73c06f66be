/*
 * Map holding Q under "Q" and T under "T", filled at construction, which also keeps the owning
 * ModifyEmailSetting and both raw values as fields.
 */
package com.qihoo360.accounts.ui.base.settings;

import java.util.HashMap;

class ModifyEmailCookies extends HashMap<String, String> {

    final ModifyEmailSetting owner;

    final String q;
    final String t;

    ModifyEmailCookies(
            final ModifyEmailSetting owner,
            final String q,
            final String t
    ) {
        super();

        this.owner = owner;
        this.q = q;
        this.t = t;

        put("Q", q);
        put("T", t);
    }
}
