package com.qihoo360.accounts.ui.a;

import com.qihoo360.accounts.ui.base.AppViewActivity;

/**
 * The account pages in dialog form (its manifest entry gives it a dialog theme).
 */
public class DialogAddAccountActivity extends AppViewActivity {
}
