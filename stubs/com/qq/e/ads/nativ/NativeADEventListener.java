/* Stand-in for the Tencent GDT ad SDK (com.qq.e): no ad network here, every load answers "no ad" (onNoAD). */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
