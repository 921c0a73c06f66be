package com.media.editor.vip;

import android.util.Log;

/**
 * Tier selection on the promotion page, applying the same rules as the main VIP page.
 */
class PromotionSelectListener implements VipAdapterHolder.OnItemSelectListener{

    final FragmentVipActivityPromotion fragment;

    PromotionSelectListener(FragmentVipActivityPromotion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int pos, VipListBean.ListBean listBean) {
        // Re-tapping the selected tier does nothing.
        if (fragment.selectedIndex == pos) {
            return;
        }
        fragment.selectedIndex = pos;
        if (fragment.adapter != null) {
            fragment.adapter.setSelected(pos);
        }
        Log.d("FragmentVip", "vipListRecyclerAdapter.getUseContinuePriceList():"+fragment.adapter.getContinuePriceMap());
        fragment.isContinuePrice = fragment.isContinuePriceEnabled()&& fragment.adapter.getContinuePriceMap().get(pos);
        // 更新选中价格显示
        fragment.updateSelection(listBean, false);
    }
}
