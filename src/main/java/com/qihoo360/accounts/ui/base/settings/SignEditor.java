/*
 * Inherits all behaviour from BaseModifyCustomInfo and fixes the field key as "sign".
 */
package com.qihoo360.accounts.ui.base.settings;

/**
 * 个性签名
 */
public class SignEditor extends BaseModifyCustomInfo {

    @Override
    protected String getFieldKey() {
        return "sign";
    }

}
