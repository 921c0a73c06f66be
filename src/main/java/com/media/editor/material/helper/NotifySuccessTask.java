/*
 * Runnable posted by handleResult, only for a bean with non-null biz, that hands the source and
 * translated text (biz.src and biz.dst) to the translator's callback on the UI thread.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.XFTranslateResultBean;

class NotifySuccessTask implements Runnable {
    final XfTranslateHelper translator;
    final XFTranslateResultBean bean;

    NotifySuccessTask(XfTranslateHelper translator, XFTranslateResultBean bean) {
        super();
        this.translator = translator;
        this.bean = bean;
    }

    @Override
    public void run() {
        if(translator.callback != null) {
            this.translator.callback.onTranslated(this.bean.biz.src, this.bean.biz.dst);
        }
    }
}
