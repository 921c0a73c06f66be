/*
 * One-entry map putting username under "username" at construction, with the owning setting and the
 * value also held in fields.
 */
package com.qihoo360.accounts.ui.base.settings;

import java.util.HashMap;

class ModifyUsernameParams extends HashMap<String, String> {

    final ModifyUsernameSetting owner;

    final String username;

    ModifyUsernameParams(
            final ModifyUsernameSetting owner,
            final String username
    ) {
        super();

        this.owner = owner;
        this.username = username;

        put("username", username);
    }
}
