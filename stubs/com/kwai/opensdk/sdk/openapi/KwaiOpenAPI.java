// Stand-in for the Kwai open SDK (com.kwai.opensdk, an outside share SDK). The SDK cannot run here:
// a post is handed to the Kuaishou app as a send intent with the video; when the app is missing
// the app-market page is opened if asked for, and the listeners get an error result.
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class KwaiOpenAPI {

    static final String KWAI_PACKAGE = "com.smile.gifmaker";
    /** errorCode of a result: success, and the app not installed. */
    static final int SUCCESS = 1;
    static final int ERR_NOT_INSTALLED = -1005;

    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new ArrayList<>();
    private boolean autoGotoMarket;

    public KwaiOpenAPI(Activity activity) {
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    /** Whether a loading layer is shown while the app starts (nothing is shown here). */
    public void setShowDefaultLoading(boolean show) {
    }

    /** Whether the app-market page opens when the app is missing (the confirmation is not asked here). */
    public void setAutoGotoMarket(boolean gotoMarket, boolean showConfirm) {
        autoGotoMarket = gotoMarket;
    }

    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    public void sendReq(SingleVideoClip.Req req, Activity activity) {
        BaseResp resp = new BaseResp();
        resp.transaction = req.transaction;
        try {
            activity.getPackageManager().getPackageInfo(KWAI_PACKAGE, 0);
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("video/*");
            intent.setPackage(KWAI_PACKAGE);
            ArrayList<Uri> uris = new ArrayList<>();
            if (req.mediaInfo != null && req.mediaInfo.mMultiMediaAssets != null) {
                for (String path : req.mediaInfo.mMultiMediaAssets) {
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            activity.startActivity(intent);
            resp.errorCode = SUCCESS;
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            resp.errorCode = ERR_NOT_INSTALLED;
            resp.errorMsg = "Kuaishou is not installed";
            if (autoGotoMarket) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + KWAI_PACKAGE)));
                } catch (ActivityNotFoundException ignored) {
                    // no app market either
                }
            }
        }
        for (IKwaiAPIEventListener listener : listeners) {
            listener.handleResponse(resp);
        }
    }
}
