/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload.utils;

import android.util.Base64;
import java.io.File;
import java.nio.charset.StandardCharsets;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONObject;

/** Upload tokens: "ak:sign:policy", the policy (bucket, file, size, blocks, deadline) signed with sk. */
public class UploadUtil {

    public static String getFormToken(File file, String bucket, String ak, String sk) {
        return token(file, bucket, 1, ak, sk);
    }

    public static String getBlockToken(File file, String bucket, int queueNum, String ak, String sk) {
        return token(file, bucket, queueNum, ak, sk);
    }

    private static String token(File file, String bucket, int parallel, String ak, String sk) {
        try {
            JSONObject policy = new JSONObject();
            policy.put("bucket", bucket);
            policy.put("object", file.getName());
            policy.put("fsize", file.length());
            policy.put("parallel", parallel);
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = Base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(sk).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = Base64.encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE | Base64.NO_WRAP);
            return ak + ":" + sign + ":" + encoded;
        } catch (Exception e) {
            return null;
        }
    }
}
