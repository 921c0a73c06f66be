/*
 * Package selection for the base fragment. A repeat tap is skipped. Otherwise it stores the index,
 * highlights the item, recomputes autoRenew from canUseContinue and the adapter's per-item flag,
 * and refreshes the bottom bar.
 */
package com.media.editor.vip;

class VipSelectListener implements VipListAdapter2.OnItemClickListener{

    final FragmentVipBaseFragment fragment;

    VipSelectListener(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int pos, VipListBean.ListBean listBean) {
        if (fragment.selectedIndex == pos) {
            return;
        }
        // 更新选中状态
        fragment.selectedIndex = pos;
        if (fragment.vipListAdapter != null) {
            fragment.vipListAdapter.selectItem(pos);
        }

        // 更新连续包月价格状态
        fragment.autoRenew = fragment.canUseContinue() && fragment.vipListAdapter.getContinueFlags().get(pos);

        // 更新选中价格显示
        fragment.updateBottomBar(listBean, false);
    }
}
