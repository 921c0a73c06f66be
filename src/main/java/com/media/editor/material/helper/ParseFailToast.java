/*
 * Runnable queued on the UI thread when a product response fails to parse; it shows the
 * parse-error string resource as a toast.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ParseFailToast implements Runnable {
    final VipProductHttpCallback parent;

    ParseFailToast(VipProductHttpCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ToastUtil.show(ResourceUtil.getString(R.string.data_error_parse_fail));
    }
}
