package com.media.editor.material.listener;

import com.media.editor.homepage.bean.XFRestTimeBean;

/**
 * Result of asking how much speech-to-text time is left.
 */
public interface CreditQueryCallback {
    void onRestTimeLoaded(XFRestTimeBean bean);

    void onRestTimeError(int code, String msg);
}
