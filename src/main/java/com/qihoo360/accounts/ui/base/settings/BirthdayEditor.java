/*
 * Inherits all behaviour from BaseModifyCustomInfo and fixes the field key as "birthday".
 */
package com.qihoo360.accounts.ui.base.settings;

/**
 * 修改生日
 */
public class BirthdayEditor extends BaseModifyCustomInfo {

    @Override
    protected String getFieldKey() {
        return "birthday";
    }
}
