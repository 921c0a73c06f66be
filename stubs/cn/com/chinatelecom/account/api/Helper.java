/*
 * Stand-in for the China Telecom one-tap SDK's cipher helper (cn.com.chinatelecom.account.api.Helper),
 * whose keys and cipher cannot be had. It neither encrypts nor decrypts: encrypting fails (the
 * callers then keep nothing and send nothing) and decrypting gives no content.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class Helper {

    public static byte[] dneulret(byte[] data) {
        return new byte[0];
    }

    public static String eneulret(String text) {
        throw new UnsupportedOperationException("carrier cipher not available");
    }

    public static String guulam(Context context, String text) {
        throw new UnsupportedOperationException("carrier cipher not available");
    }
}
