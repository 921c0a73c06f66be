/*
 * Button on the cover tips screen that only dismisses it.
 */
package com.media.editor.fragment;

import android.view.View;

class CoverTipsButtonListener implements View.OnClickListener {

    final Fragment_CoverTips tips;

    CoverTipsButtonListener(Fragment_CoverTips tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View view) {
        tips.dismiss();
    }

}
