// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside share SDK): a share request.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;

import java.util.ArrayList;

public class Share {

    public static class Request {
        public MediaContent mMediaContent;
        /** Handed back with the result, to match it to the request. */
        public String mState;
        public ArrayList<String> mHashTagList;
        public MicroAppInfo mMicroAppInfo;
        /** The app's activity Douyin returns to. */
        public String callerLocalEntry;
    }
}
