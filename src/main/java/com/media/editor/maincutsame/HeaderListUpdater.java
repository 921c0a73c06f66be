package com.media.editor.maincutsame;

/**
 * The header strip was refilled: it is redrawn and the page shows its content.
 */
class HeaderListUpdater implements Runnable {
    final Fragment_MainCourseCategory fragment;

    HeaderListUpdater(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.headerAdapter != null) {
            fragment.headerAdapter.notifyDataSetChanged();
        }
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showContent();
        }
    }
}
