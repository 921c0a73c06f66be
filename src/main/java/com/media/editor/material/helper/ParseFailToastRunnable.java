/*
 * Runnable that shows the localized data-parse-failure toast each time it runs, whatever its
 * ListenerHost owner holds.
 */
package com.media.editor.material.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class ParseFailToastRunnable implements Runnable {
    final ListenerHost owner;

    ParseFailToastRunnable(ListenerHost outer) {
        owner = outer;
    }

    @Override
    public void run() {
        ToastUtil.show(ResourceUtil.getString(R.string.data_error_parse_fail));
    }
}
