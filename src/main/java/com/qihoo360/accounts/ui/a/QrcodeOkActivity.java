package com.qihoo360.accounts.ui.a;

import com.qihoo360.accounts.ui.base.AppViewActivity;

/**
 * The host of the QR-code sign-in confirmation (extras "_quc_accounts_qr_code" and
 * "_quc_accounts_info"); it starts on the "qihoo_account_qrcode_ok" page.
 */
public class QrcodeOkActivity extends AppViewActivity {

    @Override
    protected String getFirstPage() {
        return "qihoo_account_qrcode_ok";
    }
}
