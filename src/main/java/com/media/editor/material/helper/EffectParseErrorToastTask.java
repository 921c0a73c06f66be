/*
 * Shows the data_error_parse_fail toast; EffectListCallback posts it to the UI thread when parsing
 * the effect list throws, and then loads nothing from the local file.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class EffectParseErrorToastTask implements Runnable {
    final EffectListCallback owner;

    EffectParseErrorToastTask(EffectListCallback effectListCallback) {
        this.owner = effectListCallback;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.data_error_parse_fail));
    }
}
