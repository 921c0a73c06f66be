// Stand-in for the Kwai open SDK (com.kwai.opensdk, an outside share SDK): a request to post one video.
package com.kwai.opensdk.sdk.model.postshare;

public class SingleVideoClip {

    public static class Req {
        public String sessionId;
        public String transaction;
        public PostShareMediaInfo mediaInfo;
    }
}
