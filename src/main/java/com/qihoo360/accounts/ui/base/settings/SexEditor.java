/*
 * Inherits all behaviour from BaseModifyCustomInfo and fixes the field key as "sex".
 */
package com.qihoo360.accounts.ui.base.settings;

/**
 * 性别设置
 */
public class SexEditor extends BaseModifyCustomInfo {

    @Override
    protected String getFieldKey() {
        return "sex";
    }
}
