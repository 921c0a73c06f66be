package com.media.editor.vip;

/**
 * Purchase page variant "C": the horizontal plan page with row style three.
 */
public class FragmentVipThree extends FragmentVipNew {
    @Override
    VipNewAdapter createProductAdapter() {
        return new VipNewAdapter(getContext(), VipNewAdapter.TYPE_THREE);
    }
}
