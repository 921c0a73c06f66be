package com.media.editor.material.listener;

import com.media.editor.homepage.bean.VipInfoBean;

/**
 * Result of loading the user's VIP info.
 */
public interface VipInfoInf {
    void onVipInfoLoaded(VipInfoBean bean);

    void onVipInfoError(int code, String msg);
}
