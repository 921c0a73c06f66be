/*
 * When run, shows the tts_toolong string resource as a toast; the stored editor is not read.
 */
package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class TtsTooLongToast implements Runnable {
    final Fragment_Edit editor;

    TtsTooLongToast(Fragment_Edit j) {
        this.editor = j;
    }

    @Override
    public void run() {
        ToastUtil.show(ResourceUtil.getString(R.string.tts_toolong));
    }
}
