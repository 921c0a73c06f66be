package com.media.editor.vip;

import com.media.editor.R;

/**
 * Applies the pay channel picked in the dialog: the page's channel, its icon and name, and the
 * renewal mark (only Alipay renews).
 */
class PayTypeSelectListener implements PayTypeAdapter.OnSelectListener {
    final FragmentVipBaseFragment fragment;

    PayTypeSelectListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position, PayTypeItem item) {
        fragment.payTypeAdapter.select(position);
        fragment.payType = item.channel == PayChannelHelper.WECHAT_CHANNEL ? 1 : 0;
        fragment.payTypeIcon.setImageResource(fragment.payType == 1 ? R.drawable.vip_pay_wechat_s : R.drawable.vip_pay_alipay_s);
        fragment.payTypeTv.setText(item.name);
        if (fragment.payType == 0) {
            fragment.autoRenew = true;
        }
        fragment.updateBottomBar(fragment.selectedItem, true);
        if (fragment.payTypeDialog != null) {
            fragment.payTypeDialog.dismissDialog();
        }
    }
}
