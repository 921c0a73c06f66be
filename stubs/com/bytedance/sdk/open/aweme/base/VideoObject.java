// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, an outside share SDK): videos to share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {

    public ArrayList<String> mVideoPaths;
}
