package com.media.editor.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allenliu.versionchecklib.core.UpdateDialogFragment;
import com.media.editor.http.BaseHttp;
import com.solradex.wukongtv.net.request.ApiRequest;
import com.solradex.wukongtv.util.apk.DownloadService;
import com.solradex.wukongtv.util.config.AppConfigManager;
import com.solradex.wukongtv.util.config.WKTVConfig;

import org.json.JSONArray;

/**
 * Offers the update named by the app config (its APK url): a dialog whose update button starts
 * the APK download service. Nothing is shown when the config names no update.
 */
public class UpdateHelper {

    /**
     * Fetches the app config (sending this app's version); when it names an update, the update
     * dialog is offered on the activity.
     */
    public static void checkRemote(final Activity activity) {
        String url = ApiRequest.BASE_URL + "config/app?ver=" + BaseHttp.getVersion(activity);
        AppConfigManager.getInstance().fetchRemoteConfig(url, new AppConfigManager.ConfigCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onUpdate(String version, String apkUrl, String md5, int force) {
                if (!activity.isFinishing()) {
                    checkUpdate(activity, version, force == 1);
                }
            }

            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onListLoaded(JSONArray array) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void checkUpdate(Context context) {
        checkUpdate(context, null, false);
    }

    /** Offers the update; the dialog names its version, and a forced one cannot be put off. */
    public static void checkUpdate(Context context, String version, boolean force) {
        WKTVConfig config = AppConfigManager.getInstance().getConfig();
        if (config == null || TextUtils.isEmpty(config.getUpdateUrl()) || !(context instanceof Activity)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final UpdateDialogFragment dialog = new UpdateDialogFragment();
        if (!TextUtils.isEmpty(version)) {
            dialog.setMsg(version);
        }
        dialog.setForceUpdate(force);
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
