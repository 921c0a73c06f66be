/*
 * Both choices first register the watermark view on the event bus, so it can receive the events
 * that follow, and then open the VIP page or the watermark reward ad.
 */
package com.media.editor.view;

import com.media.editor.dialog.DialogRemoveWatermark;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.reward.TorchAdHelper;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.vip.VipManager;

/**
 * Remove-watermark dialog: "VIP" opens the VIP page, "ad" plays the watermark reward video,
 * whose RewardEvent the watermark view handles.
 */
class RemoveWatermarkDialogListener implements DialogRemoveWatermark.RemoveWatermarkListener {
    final WaterMarkShowFLaout owner;

    RemoveWatermarkDialogListener(WaterMarkShowFLaout owner) {
        this.owner = owner;
    }

    @Override
    public void onVipClicked() {
        EventBusHelper.register(owner);
        VipManager.getInstance().openVipPage();
    }

    @Override
    public void onAdClicked() {
        // With no edit fragment, or one not attached to an activity, there is nothing to show the
        // ad in, so this returns before registering.
        if (owner.fragmentEdit == null || owner.fragmentEdit.getActivity() == null) {
            return;
        }
        // Registration comes before showAd, so the view is already subscribed when the ad flow
        // starts.
        EventBusHelper.register(owner);
        TorchAdHelper.getInstance().showAd(owner.fragmentEdit.getActivity(), true,
                IncentiveVideoChannelTypeEnum.watermark_reward);
    }

    @Override
    public void destroy() {
    }
}
