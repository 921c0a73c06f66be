/*
 * Runnable that reapplies a LUT on the dialog. In beautify mode, when neither getLut(false)
 * reports isExist nor getLut(true) reports isExistGlobal, it applies getLut(false). Otherwise it
 * picks the LUT matching LutConfig's current one.
 */
package com.media.editor.material.lut;

import com.qihoo.vue.configs.QhLut;

/**
 * Applies the current clip's LUT, or the global one, depending on the current selection
 */
class LutAutoApplyTask implements Runnable {
    final LutDialogFragment fragment;

    LutAutoApplyTask(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        QhLut qhLut = fragment.getLut(false);
        QhLut qhLutGlobal = fragment.getLut(true);
        if (qhLut != null && qhLutGlobal != null && fragment.isBeautifyMode && !qhLut.isExist() && !qhLutGlobal.isExistGlobal()) {
            fragment.applyLut(false, qhLut);
        } else {
            // getLut receives the inverse of the current LUT's is_CurVideo, so true gives
            // getLut(false); applyLut then takes the inverse of the fetched LUT's own flag.
            QhLut qhLutCurrent = fragment.getLut(!LutConfig.getInstance().getCurrentLut().is_CurVideo);
            if (qhLutCurrent != null) {
                fragment.applyLut(!qhLutCurrent.is_CurVideo, qhLutCurrent);
            }
        }
    }
}
