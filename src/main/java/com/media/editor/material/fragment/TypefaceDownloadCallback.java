/*
 * Download listener bound to one typeface bean. Once the archive is unzipped, it hands the single
 * extracted file, with that bean, to the dialog's applyFont.
 */
package com.media.editor.material.fragment;

import com.media.editor.material.bean.TypefaceBean;

import common.logger.Logger2;

import java.util.ArrayList;

class TypefaceDownloadCallback implements com.media.editor.material.listener.TypefaceDownloadListener {
    final FragmentDialogFontTypeface dialog;
    final TypefaceBean.ListBean bean;

    TypefaceDownloadCallback(FragmentDialogFontTypeface fragmentDialogFontTypeface, TypefaceBean.ListBean listBean) {
        this.dialog = fragmentDialogFontTypeface;
        this.bean = listBean;
    }

    @Override
    public void onUnzipped(String path, ArrayList<String> paths, String extra) {
        Logger2.e("FragmentDialogFontOutline", " onTypefaceFileDownloadSuc path: " + path);
        // Only a result of exactly one extracted path is applied. A null, empty or multi-file
        // result leaves the font unchanged after the log line.
        if (paths != null && paths.size() == 1) {
            this.dialog.applyFont(paths.get(0), this.bean);
        }
    }
}
