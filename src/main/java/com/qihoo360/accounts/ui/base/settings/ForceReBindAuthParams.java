/*
 * Request parameter map filled at construction: platform goes under "bindapp", bindUid under
 * "binduid" and bindQid under "bindqid". The fields keep the same values with the owning setting,
 * and later puts on the map do not change them.
 */
package com.qihoo360.accounts.ui.base.settings;

import java.util.HashMap;

class ForceReBindAuthParams extends HashMap<String, String> {

    final ForceReBindAuthSetting owner;

    final String platform;
    final String bindUid;
    final String bindQid;

    ForceReBindAuthParams(
            final ForceReBindAuthSetting owner,
            final String platform,
            final String bindUid,
            final String bindQid
    ) {
        super();

        this.owner = owner;
        this.platform = platform;
        this.bindUid = bindUid;
        this.bindQid = bindQid;

        put("bindapp", platform);
        put("binduid", bindUid);
        put("bindqid", bindQid);
    }
}
