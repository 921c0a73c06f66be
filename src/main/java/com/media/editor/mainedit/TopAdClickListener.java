package com.media.editor.mainedit;

import android.text.TextUtils;

import com.media.editor.mainedit.newmainedit.topad.CreatePageAd;
import com.media.editor.mainedit.newmainedit.topad.TopAdView;
import com.media.editor.vip.VipManager;

/**
 * A tap on the creation home's top banner runs the banner's action (its VIP action for VIPs when
 * it has one), like the home's entries.
 */
class TopAdClickListener implements TopAdView.OnAdClickListener {
    final Fragment_MainEdit fragment;

    TopAdClickListener(Fragment_MainEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClick(CreatePageAd.CreatePageAdBean item) {
        if (item == null) {
            return;
        }
        boolean vip = VipManager.getInstance().isVip() && !TextUtils.isEmpty(item.vipclicktype);
        String type = vip ? item.vipclicktype : item.clicktype;
        String param = vip ? item.vipclickparam : item.clickparam;
        if (!TextUtils.isEmpty(type)) {
            fragment.dispatchItemAction(type, param, param);
        }
    }
}
