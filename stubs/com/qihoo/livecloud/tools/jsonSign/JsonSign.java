/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools.jsonSign;

/**
 * Checks the signature of a downloaded plugin config against the SDK's public key. The SDK's
 * signature format is part of the SDK and not here, so no config is taken as signed.
 */
public class JsonSign {

    public static boolean isJsonSigned(String signedJson, String publicKey) {
        return false;
    }
}
