/*
 * One-entry map putting nickname under "nickname" at construction, with the owning setting and the
 * value also held in fields.
 */
package com.qihoo360.accounts.ui.base.settings;

import java.util.HashMap;

class ModifyNicknameParams extends HashMap<String, String> {

    final ModifyNicknameSetting owner;

    final String nickname;

    ModifyNicknameParams(
            final ModifyNicknameSetting owner,
            final String nickname
    ) {
        super();

        this.owner = owner;
        this.nickname = nickname;

        put("nickname", nickname);
    }
}
