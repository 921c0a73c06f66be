/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.upload.net;

import com.qihoo.livecloud.upload.LiveCloudUploadConfig;

/** Speed tests of the candidate upload hosts; the only host here is the API server setting. */
public class TestCandidateUtil {

    public static void testResolvedUrls(LiveCloudUploadConfig config, NetworkSpeedTest speedTest) {
    }
}
