/*
 * One-entry map putting bindApp under "bindapp" at construction, with the owning setting and the
 * value also held in fields.
 */
package com.qihoo360.accounts.ui.base.settings;

import java.util.HashMap;

class GetBindAuthListParams extends HashMap<String, String> {

    final GetBindAuthListSetting owner;

    final String bindApp;

    GetBindAuthListParams(
            final GetBindAuthListSetting owner,
            final String bindApp
    ) {
        super();

        this.owner = owner;
        this.bindApp = bindApp;

        put("bindapp", bindApp);
    }
}
