/*
 * Inherits all behaviour from BaseModifyCustomInfo and fixes the field key as "areacd".
 */
package com.qihoo360.accounts.ui.base.settings;

/**
 * 修改区域号码
 */
public class AreaCodeEditor extends BaseModifyCustomInfo {

    @Override
    protected String getFieldKey() {
        return "areacd";
    }
}
