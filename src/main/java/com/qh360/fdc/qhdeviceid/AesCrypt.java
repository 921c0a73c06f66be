/*
 * Symmetric encryption helpers that turn a passphrase into an AES key and run AES in CBC mode with
 * PKCS7 padding over UTF-8 text. Both public methods derive the key the same way through buildKey
 * and use the same fixed IV. Bytes from encrypt can therefore be turned back by decrypt given the
 * same passphrase. Encoding failures are logged and rethrown as GeneralSecurityException.
 */
package com.qh360.fdc.qhdeviceid;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesCrypt {

    /**
     * Shared by both directions; with CBC, the IV used to decrypt must match the one used to
     * encrypt or the first block comes back corrupted.
     */
    private static final byte[] ZERO_IV = {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    public static String decrypt(String cryptKey, byte[] cryptContent) throws GeneralSecurityException {
        try {
            SecretKeySpec skeySpec = buildKey(cryptKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(ZERO_IV);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // doFinal throws when the padding does not check out, for example with a wrong
            // passphrase; that exception is not caught here and reaches the caller.
            byte[] originalBytes = cipher.doFinal(cryptContent);
            return new String(originalBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            DeviceUtils.logDebug("AESCrypt", "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encrypt(String cryptKey, String content) throws GeneralSecurityException {
        try {
            SecretKeySpec skeySpec = buildKey(cryptKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(ZERO_IV);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            return encrypted;
        } catch (UnsupportedEncodingException e) {
            DeviceUtils.logDebug("AESCrypt", "UnsupportedEncodingException ", e);
            throw new GeneralSecurityException(e);
        }
    }

    private static SecretKeySpec buildKey(String cryptKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        SecretKeySpec skeySpec;
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = cryptKey.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        // SHA-256 always yields 32 bytes, so a passphrase of any length gives a 32-byte key, which
        // selects AES-256.
        byte[] key = digest.digest();
        skeySpec = new SecretKeySpec(key, "AES");
        return skeySpec;
    }
}
