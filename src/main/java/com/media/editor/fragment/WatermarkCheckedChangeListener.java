package com.media.editor.fragment;

import android.widget.CompoundButton;

import com.media.editor.R;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.credit.CreditWaterMarkHelper;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.vip.VipManager;

/**
 * The picture watermark switch. On puts the watermark back; off removes it only for a VIP or
 * with the watermark ad channel unlocked, otherwise the switch stays on and the VIP page opens.
 * A null button stands for the switch turned off from code, which opens no page.
 */
class WatermarkCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Fragment_packaging_water_mark fragment;

    WatermarkCheckedChangeListener(Fragment_packaging_water_mark fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            CreditWaterMarkHelper.setWaterMarkShown(true);
            if (fragment.mView != null) {
                fragment.mView.findViewById(R.id.open_watermark_tv).setVisibility(android.view.View.GONE);
                fragment.picturePanel.startAnimation(fragment.new ExpandAnimation(fragment.picturePanel, 300, 1,
                        fragment.picturePanel.findViewById(R.id.sub_view).getMeasuredHeight()));
            }
            Fragment_packaging_water_mark.updateWatermark(Fragment_packaging_water_mark.watermarkPath);
            return;
        }
        boolean unlocked = fragment.incentiveCreditShowHelper != null
                && fragment.incentiveCreditShowHelper.unlockIncentiveChannel(IncentiveVideoChannelTypeEnum.WATERMARK);
        if (unlocked || VipManager.getInstance().isVip()) {
            fragment.onWatermarkRemoved();
        } else if (button != null) {
            button.setOnCheckedChangeListener(null);
            button.setChecked(true);
            button.setOnCheckedChangeListener(this);
            VipManager.getInstance().showWatermarkVipDialog(new EventbusEvents.WatermarkVipEvent());
        }
    }
}
