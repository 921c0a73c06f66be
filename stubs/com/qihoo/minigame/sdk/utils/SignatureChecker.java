// Stand-in for the mini-game SDK's channel signature check (com.qihoo.minigame.sdk.utils): the
// signer the config names must be the digest (MD5, SHA-1 or SHA-256, hex, colons and case ignored)
// of a certificate this app is signed with. A signer it can't verify is refused.
package com.qihoo.minigame.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SignatureChecker {

    @SuppressWarnings("deprecation")
    public static boolean checkSignature(Activity activity, String signer) {
        if (activity == null || TextUtils.isEmpty(signer)) {
            return false;
        }
        String wanted = signer.replace(":", "").trim().toLowerCase();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                for (String algorithm : new String[]{"MD5", "SHA-1", "SHA-256"}) {
                    byte[] digest = MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
                    String hex = String.format("%0" + (digest.length * 2) + "x", new BigInteger(1, digest));
                    if (hex.equals(wanted)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
