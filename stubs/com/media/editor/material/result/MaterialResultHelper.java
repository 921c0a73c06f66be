// Stand-in for the pay SDK's result parser: reads the result PayChannelHelper's stand-in put into
// the pay result intent and reports paid or not paid.
package com.media.editor.material.result;

import android.os.Bundle;

import com.media.editor.vip.PayChannelHelper;

public class MaterialResultHelper {

    public interface ResultCallback {
        void onPaySuccess();

        void onPayFailure(String result);
    }

    public static void handle(Bundle extras, ResultCallback callback) {
        String result = extras == null ? null : extras.getString(PayChannelHelper.EXTRA_PAY_RESULT);
        if (PayChannelHelper.RESULT_SUCCESS.equals(result)) {
            callback.onPaySuccess();
        } else {
            callback.onPayFailure(result);
        }
    }
}
