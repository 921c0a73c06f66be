package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.material.helper.CreditTaskTipHelper;
import com.media.editor.material.listener.CreditProfileCallbackApi;

import common.MainThreadHandler;

/**
 * The user's credit profile for a course video: where making the course video still earns
 * credit, a tip at the "try" button says how much; else, where sharing it does, a tip at the
 * share button. A tap on a tip acts as a tap on its button.
 */
class FrameSlideDataController implements CreditProfileCallbackApi {
    final VideoFloatController controller;

    FrameSlideDataController(VideoFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onCreditProfileInfSuccess(final CreditProfileBean bean) {
        if (bean == null) {
            return;
        }
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bean.getRemain_frequency_make_course() > 0) {
                    controller.showCreditTaskTip(bean.getMake_course_score(), new CreditTaskTipHelper.TipClickListener() {
                        @Override
                        public void onTipClick(View v) {
                            controller.tryLayout.performClick();
                        }
                    });
                } else if (bean.getRemain_frequency_share_course() > 0) {
                    controller.showShareCreditTip(bean.getShare_course_score(), new CreditTaskTipHelper.TipClickListener() {
                        @Override
                        public void onTipClick(View v) {
                            controller.shareLottie.performClick();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreditProfileInfFailure(int code, String msg) {
    }
}
