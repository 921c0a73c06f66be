package com.qihoo.pushsdk.utils;

import android.util.Base64;

/** Base64 text to bytes. */
class Base64Utils {

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
