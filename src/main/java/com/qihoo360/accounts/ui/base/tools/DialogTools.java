package com.qihoo360.accounts.ui.base.tools;

import com.qihoo360.accounts.ui.base.util.DialogUtils;

/**
 * The dialog helpers under the name some pages use; see DialogUtils.
 */
public class DialogTools extends DialogUtils {
}
