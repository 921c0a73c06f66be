package com.qihoo360.accounts.ui.widget;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * The title bar under the name some pages use; see TitleBarHelper.
 */
public class TitleBar extends TitleBarHelper {

    public TitleBar(BaseViewFragment fragment, View rootView, Bundle args) {
        super(fragment, rootView, args);
    }
}
