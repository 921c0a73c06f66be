package com.qihoo360.accounts.ui.base.settings;

import java.util.HashMap;

/**
 * Map filled at construction with username under key "username". A null value is kept as null.
 */
class SettingModifyUsername$2 extends HashMap<String, String> {

    final ModifyUsernameSetting owner;

    final String username;

    SettingModifyUsername$2(
            final ModifyUsernameSetting owner,
            final String username
    ) {
        super();

        this.owner = owner;
        this.username = username;

        put("username", username);
    }
}
