// Stand-in for the mini-game SDK's rewarded-video loader (com.qihoo.minigame.sdk.ad; the ad
// network can't be reached here): every request answers "no ad".
package com.qihoo.minigame.sdk.ad;

import android.app.Activity;

public class AdsLoader {

    public static final int ERROR_NO_AD = -1;

    public AdsLoader(Activity activity) {
    }

    public void loadAd(String extAdId, AdVideoCallback callback) {
        callback.onAdRequest(extAdId);
        callback.onAdError(ERROR_NO_AD, "no ad");
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
