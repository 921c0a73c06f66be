/*
 * Routes a tapped typeface item by its download state. Items not yet fetched start downloading,
 * items in progress are ignored, and loaded items are marked loaded.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.bean.DownloadStatus;

class RecyclerTypefaceDownloadListener implements com.media.editor.material.adpter.TypefaceAdapter2.DownloadActionListener {
    final FragmentDialogFontTypefaceRecyclerV dialog;

    RecyclerTypefaceDownloadListener(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
    }

    @Override
    public void onItemSelected(int i, com.media.editor.material.bean.TypefaceBean.ListBean listBean, View view) {
        // An index at or beyond the list size does nothing.
        if (i < this.dialog.beanList.size()) {
            com.media.editor.material.bean.TypefaceBean.ListBean listBean2 = this.dialog.beanList.get(i);
            // The state is read from the dialog's own list entry, while the LOADED branch writes
            // to the listBean argument.
            switch (listBean2.getDownloadStatus()) {
                case NONE:
                    this.dialog.startDownload(listBean2, view);
                    return;
                case DOWNLOADING:
                    return;
                case LOADED:
                    listBean.setDownloadStatus(DownloadStatus.LOADED);
                    return;
                default:
                    return;
            }
        }
    }
}
