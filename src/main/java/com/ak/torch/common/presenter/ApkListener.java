package com.ak.torch.common.presenter;

import org.json.JSONObject;

/**
 * Reports the apk-download ads' show and click.
 */
public interface ApkListener {
    void onApkShow(JSONObject extraInfo);

    void onApkClick(JSONObject extraInfo);
}
