package com.qihoo360.accounts.ui.base.settings;

/**
 * 修改生日
 */
public class BirthdayEditor extends FrameSlideDataController {

    @Override
    protected String getFieldName() {
        return "birthday";
    }
}
