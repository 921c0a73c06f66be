package com.media.editor.Course;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Tells whether this install is signed with the official certificate, given as the MD5 of the
 * signing certificate in hex.
 */
public class AppChecker {
    private final Context context;
    private final String officialMd5;

    public AppChecker(Context context, String officialMd5) {
        this.context = context;
        this.officialMd5 = officialMd5;
    }

    /** False when the signature cannot be read or differs from the official one. */
    public boolean isOfficialApp() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                if (hex.toString().equalsIgnoreCase(officialMd5)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
