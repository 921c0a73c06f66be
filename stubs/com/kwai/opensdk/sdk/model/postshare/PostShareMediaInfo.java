// Stand-in for the Kwai open SDK (com.kwai.opensdk, an outside share SDK): the media of a post.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {

    public ArrayList<String> mMultiMediaAssets;
    /** When true, no web page is offered if the app cannot take the post. */
    public boolean mDisableFallback;
}
