/*
 * Runnable that marks the entry at a fixed position as the only selected typeface and refreshes
 * the adapter.
 */
package com.media.editor.material.fragment;


class RecyclerTypefaceSelectRunnable implements Runnable {
    final FragmentDialogFontTypefaceRecyclerV dialog;
    final int position;

    RecyclerTypefaceSelectRunnable(FragmentDialogFontTypefaceRecyclerV fragmentDialogFontTypefaceRecyclerV, int position) {
        this.dialog = fragmentDialogFontTypefaceRecyclerV;
        this.position = position;
    }

    @Override
    public void run() {
        // Clearing first keeps exactly one entry selected. The position must lie within beanList.
        this.dialog.clearSelection();
        this.dialog.beanList.get(this.position).setSelected(true);
        this.dialog.adapter.notifyDataSetChanged();
    }
}
