// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside share SDK): the media of a
// share, a VideoObject or an ImageObject.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {

    public Object mMediaObject;
}
