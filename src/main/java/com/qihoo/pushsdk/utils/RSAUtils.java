/*
 * Checks a SHA1withRSA signature over a text against the embedded public key. verify decodes the
 * Base64 signature and gets the key from loadPublicKey, which turns the Base64 X.509 bytes into a
 * PublicKey; any failure makes verify return false.
 */
package com.qihoo.pushsdk.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtils {
    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";


    /** RSA公钥 */
    public static final String PUBLIC_KEY= "MHwwDQYJKoZIhvcNAQEBBQADawAwaAJhALY5IZE+VdRw2smsMi1o1cj6k1MbruJ0q/kPwme5L5oBeS9cs+gsJGI6EAmpfLtvWwajiZfLqlfGgYhWegZIC75thEsei2WYW9S9SO47TtMKohvYhoHFBtU8NfN5HIQ0AQIDAQAB";

    /** 签名算法 */
    public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static boolean verify(String text, String signature) {
        try
        {
            PublicKey  key=loadPublicKey(PUBLIC_KEY);
            byte[] signbyte=Base64Utils.decode(signature);

            Signature  sig=Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(key);
            // getBytes uses the platform default charset, UTF-8 on Android, so the signer must
            // have signed the same bytes.
            sig.update(text.getBytes());
            return sig.verify(signbyte);

        }
        catch(Throwable e)
        {
        }
        return false;

    }

    /**
     * Returns null instead of throwing when decoding or key creation fails.
     */
    private static PublicKey loadPublicKey(String dis)  {
        KeyFactory keyFact = null;
        try {
            byte[] deBase64Value = Base64Utils.decode(dis);

            keyFact = KeyFactory.getInstance(KEY_ALGORITHM);

            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(deBase64Value);
            return keyFact.generatePublic(x509KeySpec);
        } catch (Throwable e) {
        }
        return null;
    }
}
