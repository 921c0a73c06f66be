/*
 * Handles confirm in the LUT dialog. In the video-beautify host, it moves the intensity scroller,
 * applies the slider value and returns to the type and LUT lists. With no fromType, it calls
 * release and dismisses.
 */
package com.media.editor.material.lut;

import android.view.View;

import com.media.editor.material.fragment.FragmentVideoBeautify;

/**
 * Confirm click listener; in beautify mode it applies the intensity and returns to the LUT lists
 */
class BeautifyConfirmClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;

    BeautifyConfirmClickListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.fromType != null) {
            if (fragment.fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY) {
                // The cast to double avoids integer division; the value is normalized against the
                // slider max, then scaled by 10. For example, scale 30 with max 100 gives 0.3,
                // then scrollToIntensity(3.0).
                double intensity = (double) fragment.scale / fragment.scaleView.getMax();
                fragment.scrollToIntensity(intensity * 10.0);

                fragment.applyIntensity(fragment.scale);
                fragment.checkAllLayout.setVisibility(View.GONE);
                fragment.topPanel.setVisibility(View.GONE);
                fragment.clockLayout.setVisibility(View.GONE);
                fragment.typeRecycler.setVisibility(View.VISIBLE);
                fragment.lutRecycler.setVisibility(View.VISIBLE);
                if (fragment.beautifyDialog != null) {
                    fragment.beautifyDialog.setTabVisibility(View.VISIBLE);
                    fragment.beautifyDialog.setScrollEnabled(false);
                }
            }
        } else {
            // Unlike back, this branch calls release instead of onConfirm before dismissing.
            fragment.release();
            fragment.dismiss();
        }
    }
}
