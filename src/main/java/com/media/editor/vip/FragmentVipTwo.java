package com.media.editor.vip;

/**
 * Purchase page variant "B": the main page with the two-product row style.
 */
public class FragmentVipTwo extends FragmentVip {
    @Override
    VipProductAdapter createProductAdapter() {
        return new VipProductAdapter(getContext(), VipProductAdapter.TYPE_TWO);
    }
}
