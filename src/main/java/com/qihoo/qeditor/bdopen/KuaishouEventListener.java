package com.qihoo.qeditor.bdopen;

import android.util.Log;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;

/**
 * Told the result of a Kwai share request sent by {@link KuaishouShareHelper}; logs it.
 */
class KuaishouEventListener implements IKwaiAPIEventListener {
    final KuaishouShareHelper shareHelper;

    KuaishouEventListener(KuaishouShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void handleResponse(BaseResp resp) {
        if (resp == null) {
            return;
        }
        Log.d("KSShareHelper", "errorCode=" + resp.errorCode + ", errorMsg=" + resp.errorMsg
                + ", transaction=" + resp.transaction);
    }
}
