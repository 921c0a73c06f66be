package com.media.editor.vip;

/**
 * A plan tapped on the overseas store page becomes the chosen plan.
 */
class VipItemClickListener implements VipListAdapter.OnItemClickListener {
    final FragmentVipOverSea fragment;

    VipItemClickListener(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, VipListOverSeaBean.ListBean item) {
        fragment.selectedIndex = position;
        fragment.vipListAdapter.selectItem(position);
        fragment.updateBuyButton(item);
    }
}
