package com.media.editor.vip;

import com.media.editor.material.bean.VipProductExtListBean;
import com.media.editor.material.listener.VipProductListener;

/**
 * Keeps the promotion products, which the page offers when a payment is cancelled.
 */
class VipProductCallback implements VipProductListener {
    final FragmentVipBaseFragment fragment;

    VipProductCallback(FragmentVipBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(VipProductExtListBean bean) {
        fragment.productExtList = bean;
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
