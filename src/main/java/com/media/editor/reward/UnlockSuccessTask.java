/*
 * Runs after a reward ad succeeds: it shows an unlock toast, records the unlock for the helper's
 * channel, schedules the unlock event, sends a tracking event and destroys the ad loader. Unlock
 * state is shared through static fields on TemplateVpFragmentItem and through the
 * session.loadCallback.helper chain, which UnlockEventPoster reads again later.
 */
package com.media.editor.reward;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.IncentiveVideoChannelInfoUtils;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.template.TemplateVpFragmentItem;

import java.util.HashMap;

import common.MainThreadHandler;

class UnlockSuccessTask implements Runnable {
    final RewardAdEventListener session;

    UnlockSuccessTask(RewardAdEventListener session) {
        this.session = session;
    }

    @Override
    public void run() {
        // 显示成功
        ToastUtil.show(ResourceUtil.getString(R.string.unlock_success));

        // 解锁
        if (session.loadCallback.helper.channelTypeEnum != null) {
            // A frequency of -1 marks only the TEMPLATE channel as shown, whatever the helper's
            // channel is; otherwise the unlock time is saved for the current templateId.
            if (CloudConfig.getTemplatedownloadRewardFreq() == -1) {
                IncentiveVideoChannelInfoUtils.getInstance().markAdShown(IncentiveVideoChannelTypeEnum.TEMPLATE);
            } else {
                IncentiveVideoChannelInfoUtils.getInstance().saveUnlockTime(
                        session.loadCallback.helper.channelTypeEnum, TemplateVpFragmentItem.templateId);
                // The shared templateId is cleared once its unlock time is saved.
                TemplateVpFragmentItem.templateId = "";
                if (session.loadCallback.helper.channelTypeEnum == IncentiveVideoChannelTypeEnum.TEMPLATE) {
                    TemplateVpFragmentItem.isUnlockForTemplate = true;
                }
            }

            // The event is posted 1500 ms later, and only when a channel was set.
            MainThreadHandler.postDelayed(new UnlockEventPoster(this), 1500L);
        }

        // 聚合统计
        if (!MediaApplication.isTrackingDisabled()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "1");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_Juhe_pass", map);
        }

        // 清除广告
        try {
            // Any exception from destroy is caught and printed, so it cannot escape the runnable
            // after the unlock has been recorded.
            session.loadCallback.helper.adLoader.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
