/*
 * Load-more handler for the results refresh layout. It collapses the current music's open item and
 * refreshes that row, stops playback, and then requests the next page for the same keyword.
 */
package com.media.editor.material.audio.music_new;

class SearchLoadMoreListener implements com.scwang.smartrefresh.layout.c.b_2 {

    final Fragment_Music_Search_Dialog dialog;

    SearchLoadMoreListener(Fragment_Music_Search_Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        if (dialog.currentMusic != null) {
            dialog.currentMusic.isOpen = false;
            if (dialog.resultAdapter != null) {
                dialog.resultAdapter.notifyItemChanged(dialog.currentMusic.position);
            }
        }
        dialog.stop();
        // pageNumber is incremented before the request, so after a search starts at page 1 the
        // first load-more asks for page 2.
        dialog.pageNumber++;
        dialog.search(dialog.keyword, dialog.pageNumber);
    }
}
