package com.qihoo360.accounts.ui.base.settings;

/**
 * 修改区域号码
 */
public class AreaCodeEditor extends FrameSlideDataController {

    @Override
    protected String getFieldName() {
        return "areacd";
    }
}
