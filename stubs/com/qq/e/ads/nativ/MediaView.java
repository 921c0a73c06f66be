/* Stand-in for the Tencent GDT ad SDK (com.qq.e): no ad network here, every load answers "no ad" (onNoAD). */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
