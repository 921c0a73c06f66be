package com.qihoo360.accounts.ui.base.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a scanned login QR code: a link whose query carries the login data ("data").
 */
public class QrCodeUtils {

    /** True when the code is a link that carries the login data. */
    public static boolean isValidQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return false;
        }
        Uri uri = Uri.parse(qrCode);
        return !uri.isOpaque() && !TextUtils.isEmpty(uri.getQueryParameter("data"));
    }

    /** The query parameters of the code's link. */
    public static Map<String, String> parseQrCode(String qrCode) {
        Map<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(qrCode);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
