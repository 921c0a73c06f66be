package com.media.editor.vip;

/**
 * Applies a tier selection on the main VIP page, ignoring a repeat tap on the current tier.
 */
class VipSelectListener implements VipAdapterHolder.OnItemSelectListener{

    final FragmentVip fragment;

    VipSelectListener(FragmentVip fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int pos, VipListBean.ListBean listBean) {
        // Returning early on the same position avoids redrawing and resetting the price display.
        if (fragment.selectedIndex == pos) {
            return;
        }
        // 更新选中状态
        fragment.selectedIndex = pos;
        if (fragment.adapter != null) {
            fragment.adapter.setSelected(pos);
        }

        // 更新连续包月价格状态
        fragment.isContinuePrice = fragment.isContinuePriceEnabled() && fragment.adapter.getContinuePriceMap().get(pos);

        // 更新选中价格显示
        fragment.updateSelection(listBean, false);
    }
}
