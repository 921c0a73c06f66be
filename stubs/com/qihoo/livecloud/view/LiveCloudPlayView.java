/* Stand-in for the live cloud SDK's play view (com.qihoo.livecloud.view.LiveCloudPlayView); the SDK renders natively and is not served. It renders nothing. */
package com.qihoo.livecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class LiveCloudPlayView extends TextureView {

    public LiveCloudPlayView(Context context) {
        super(context);
    }

    public LiveCloudPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops rendering the player's frames. */
    public void stopRender() {
    }
}
