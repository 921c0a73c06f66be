/*
 * Reacts to page changes in the modify dialog's pager: the first time page 1 is selected it logs a
 * show event unless event reporting is disabled, and on each selection it calls
 * showVipTopSign(false, "font") when the parent is a Fragment_Edit.
 */
package com.media.editor.xunfei.fragment;

import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;

class StylePageChangeListener implements ViewPager.OnPageChangeListener {

    private final FragmentDialogXFSubtitleModify modifyFragment;

    StylePageChangeListener(FragmentDialogXFSubtitleModify modifyFragment) {

        this.modifyFragment = modifyFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                // The flag lives on the modify fragment, so the event is logged once per modify
                // fragment instance.
                if (!modifyFragment.styleTabShown) {
                    modifyFragment.styleTabShown = true;
                    // A logging failure is printed and swallowed so the parent call below still
                    // runs.
                    try {
                        if (!MediaApplication.isEventReportDisabled()) {
                            EventTracker.onEvent(MediaApplication.getContext(), "qhme_xf_voice_transfer_style_show");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Reached for any position, including 0 and positions outside the switch.
        if (modifyFragment.getParentFragment() != null && modifyFragment.getParentFragment() instanceof Fragment_Edit) {
            ((Fragment_Edit) modifyFragment.getParentFragment()).showVipTopSign(false, "font");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
