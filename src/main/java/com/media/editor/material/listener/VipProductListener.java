package com.media.editor.material.listener;

import com.media.editor.material.bean.VipProductExtListBean;

/**
 * Result of loading the VIP products.
 */
public interface VipProductListener {
    void onSuccess(VipProductExtListBean bean);

    void onFailure(int code, String msg);
}
