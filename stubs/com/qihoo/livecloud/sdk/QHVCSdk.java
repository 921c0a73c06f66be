/* Stand-in for the live cloud SDK entry (com.qihoo.livecloud.sdk.QHVCSdk); the SDK is native and not served. */
package com.qihoo.livecloud.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.authentication.QHVCAppAuth;
import com.qihoo.livecloud.crashupload.DefaultExceptionHandler;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.Stats;

import java.util.Random;

/**
 * Holds the SDK's configuration; the app configures nothing, so it is the default one. init starts
 * the SDK as its native library does when the app's local server starts.
 */
public class QHVCSdk {

    private static final QHVCSdk INSTANCE = new QHVCSdk();
    private final QHVCSdkConfig config = new QHVCSdkConfig();
    private boolean started;

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public QHVCSdkConfig getConfig() {
        return config;
    }

    /**
     * Starts the SDK once: the core (Stats.coreOnAppStart, which loads the cloud control) under the
     * app's id (its package while the config names none), and when the cloud control has loaded,
     * the crash upload and the licence check (authInvokeCheck, then apiAuth for the app id). The
     * app holds no key, so the request carries no signature; the licence server decides.
     */
    public synchronized void init(Context context) {
        if (started) {
            return;
        }
        started = true;
        final Context app = context.getApplicationContext();
        if (TextUtils.isEmpty(config.getAppId())) {
            config.setAppId(app.getPackageName());
        }
        final String appId = config.getAppId();
        QHVCAppAuth.getInstance().setContext(app);
        CloudControlManager.getInstance().addCallback(new CloudControlManager.updateConfigCallback() {
            @Override
            public void updateConfigFinish() {
                CloudControlManager.getInstance().removeCallback(this);
                if (!TextUtils.isEmpty(CloudControlManager.getInstance().getConfigJson())) {
                    DefaultExceptionHandler.getInstance().init(app);
                }
                QHVCAppAuth auth = QHVCAppAuth.getInstance();
                auth.authInvokeCheck();
                auth.apiAuth(appId, "", System.currentTimeMillis() / 1000, new Random().nextInt(), null);
            }
        });
        Stats.coreOnAppStart(app, appId, config.getAppVersion(), config.getMachineId(), config.getControlUrl(),
                config.getGodSeesBsid(), true);
    }
}
