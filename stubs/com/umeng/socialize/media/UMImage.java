// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK): an image to share,
// given by url/path or by drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /** An image from a drawable resource; it has no url to hand on. */
    public UMImage(Context context, int resId) {
        this.url = null;
    }

    /** The image's url or path, or null when it is a resource. */
    public String getUrl() {
        return url;
    }
}
