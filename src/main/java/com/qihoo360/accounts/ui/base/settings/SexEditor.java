package com.qihoo360.accounts.ui.base.settings;

/**
 * 性别设置
 */
public class SexEditor extends FrameSlideDataController {

    @Override
    protected String getFieldName() {
        return "sex";
    }
}
