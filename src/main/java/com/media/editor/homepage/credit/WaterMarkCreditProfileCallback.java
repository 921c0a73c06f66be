/*
 * Installed by CreditWaterMarkHelper.requestProfileInfo. It writes the profile into the helper's
 * fields, then posts ProfileUpdateRunnable so the entry and listener see the new values on the
 * main thread.
 */
package com.media.editor.homepage.credit;

import android.text.TextUtils;

import com.media.editor.homepage.bean.CreditProfileBean;
import common.MainThreadHandler;
import common.logger.Logger2;

/**
 * The credit profile for the watermark: stores the profile's cost and total on the helper.
 * Failures are only logged.
 */
class WaterMarkCreditProfileCallback implements com.media.editor.material.callback.CreditProfileCallbackApi {
        final CreditWaterMarkHelper helper;

        WaterMarkCreditProfileCallback(CreditWaterMarkHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onCreditProfileInfFailure(int errorCode, String Reason) {
            Logger2.info("CreditWaterMarkHelper", "" + Reason);
        }

        @Override
        public void onCreditProfileInfSuccess(CreditProfileBean response) {
            // A helper built without an activity ignores the profile entirely.
            if (helper.context == null) {
                return;
            }
            if (response == null) {
                return;
            }
            // The cost is stored before the total is checked, so an empty total keeps the new cost
            // but posts no update.
            helper.waterMarkConsume = response.getWater_mark_consume();
            String totalScore = response.getTotal_score();
            if (TextUtils.isEmpty(totalScore)) {
                return;
            }
            try {
                // For example, "120" sets 120, while "abc" throws, is caught, keeps the old total
                // and still posts the update.
                helper.totalScore = Integer.valueOf(totalScore);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MainThreadHandler.post(new ProfileUpdateRunnable(this));
        }
    }
