/*
 * Decodes Base64 text as UTF-8 and drops 16 characters from each end; empty or null text gives an
 * empty string.
 */
package com.qihoo360.accounts.config.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Decryptor implements Decryptor {

	@Override
    public String decrypt(String clientSecret, String text) {
		// FIXME 这里并非真正的解密

		if (TextUtils.isEmpty(text)) {
			return "";
		}

		String result = "";
		try {
			result = new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");

			// Decoded text shorter than 32 characters makes substring throw, since only the
			// encoding error is caught.
			result = result.substring(16, result.length() - 16);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}
}
