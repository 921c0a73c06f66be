/*
 * Handles a package tap in the promotion fragment. A repeat tap on the selected item is ignored.
 * Otherwise it records the index, highlights the item, sets autoRenew and refreshes the bottom
 * bar.
 */
package com.media.editor.vip;

import android.util.Log;

class PromotionSelectListener implements VipListAdapter2.OnItemClickListener{

    final FragmentVipActivityPromotion fragment;

    PromotionSelectListener(FragmentVipActivityPromotion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int pos, VipListBean.ListBean listBean) {
        if (fragment.selectedIndex == pos) {
            return;
        }
        fragment.selectedIndex = pos;
        if (fragment.vipListAdapter != null) {
            fragment.vipListAdapter.selectItem(pos);
        }
        Log.d("FragmentVip", "vipListRecyclerAdapter.getUseContinuePriceList():"+fragment.vipListAdapter.getContinueFlags());
        // autoRenew is true only when canUseContinue is true and the adapter's flag at pos is
        // true; a false canUseContinue skips the list lookup.
        fragment.autoRenew = fragment.canUseContinue()&& fragment.vipListAdapter.getContinueFlags().get(pos);
        // 更新选中价格显示
        fragment.updateBottomBar(listBean, false);
    }
}
