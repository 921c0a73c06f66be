/*
 * Close image on the cover tips screen; like the tips button, it only dismisses the tips.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * 关闭
 */

class CoverTipsImageListener implements View.OnClickListener {

    final Fragment_CoverTips tips;

    CoverTipsImageListener(Fragment_CoverTips tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View view) {
        tips.dismiss();
    }

}
