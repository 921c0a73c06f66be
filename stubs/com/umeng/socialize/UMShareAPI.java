// Stand-in for the Umeng share SDK (com.umeng.socialize, an outside share SDK): tells whether a
// platform's app is installed, from the package manager.
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Whether the app that receives shares to platform is installed; the share sheet always is. */
    public boolean isInstall(Context context, SHARE_MEDIA platform) {
        String packageName = platform.getPackageName();
        if (packageName == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
