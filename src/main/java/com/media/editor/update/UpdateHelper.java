package com.media.editor.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allenliu.versionchecklib.core.UpdateDialogFragment;
import com.solradex.wukongtv.util.apk.DownloadService;
import com.solradex.wukongtv.util.config.AppConfigManager;
import com.solradex.wukongtv.util.config.WKTVConfig;

/**
 * Offers the update named by the app config (its APK url): a dialog whose update button starts
 * the APK download service. Nothing is shown when the config names no update.
 */
public class UpdateHelper {

    public static void checkUpdate(Context context) {
        WKTVConfig config = AppConfigManager.getInstance().getConfig();
        if (config == null || TextUtils.isEmpty(config.getUpdateUrl()) || !(context instanceof Activity)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final UpdateDialogFragment dialog = new UpdateDialogFragment();
        dialog.setOnItemClickListener(new UpdateDialogFragment.OnItemClickListener() {
            @Override
            public void onUpdate() {
                appContext.startService(new Intent(appContext, DownloadService.class));
                dialog.dismiss();
            }

            @Override
            public void onLater() {
                dialog.dismiss();
            }
        });
        dialog.show(((Activity) context).getFragmentManager(), "update");
    }
}
