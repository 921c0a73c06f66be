/*
 * Stand-in for the China Telecom one-tap SDK's cipher helper (cn.com.chinatelecom.account.api.Helper),
 * whose own keys and cipher cannot be had. It encrypts with the JDK's AES (CBC, a random IV before
 * the cipher text, Base64) under one key of this stand-in: the cached logs (eneulret, dneulret) and
 * the log upload (guulam), which the log server stand-in decrypts the same way. Text that does not
 * decrypt gives no content.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Helper {

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("chinatelecom.account.log".getBytes("UTF-8"));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    private static String encrypt(String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The text encrypted by eneulret or guulam (as its bytes), decrypted; empty when it does not decrypt. */
    public static byte[] dneulret(byte[] data) {
        try {
            byte[] in = Base64.decode(new String(data, "UTF-8"), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
            return cipher.doFinal(in, 16, in.length - 16);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static String eneulret(String text) throws Exception {
        return encrypt(text);
    }

    public static String guulam(Context context, String text) throws Exception {
        return encrypt(text);
    }
}
