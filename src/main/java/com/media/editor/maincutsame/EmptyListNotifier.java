package com.media.editor.maincutsame;

/**
 * A category came back without courses: when nothing at all is shown, the page shows its empty
 * state.
 */
class EmptyListNotifier implements Runnable {
    final Fragment_MainCourseCategory fragment;

    EmptyListNotifier(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean nothing = (fragment.recommendList == null || fragment.recommendList.isEmpty())
                && (fragment.headerDataList == null || fragment.headerDataList.isEmpty());
        if (nothing && fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showEmpty();
        }
    }
}
