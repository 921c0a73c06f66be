package com.ak.torch.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ak.torch.core.ad.TorchUnifiedNativeAd;

/**
 * The host's container for a unified native ad. Once an ad is bound it watches the view: when the
 * view leaves the window the ad is destroyed.
 */
public class TorchUnifiedRootView extends FrameLayout {
    private TorchUnifiedNativeAd monitoredAd;

    public TorchUnifiedRootView(Context context) {
        super(context);
    }

    public TorchUnifiedRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startMonitor(TorchUnifiedNativeAd ad) {
        monitoredAd = ad;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (monitoredAd != null) {
            monitoredAd.destroy();
            monitoredAd = null;
        }
    }
}
