/*
 * Runnable that next hands to showConfirmIfNeeded; running it opens the packaging page through the
 * title bar.
 */
package com.media.editor.fragment;

class NavTitleEditBarAction implements Runnable {
    final NavTitleEditBar editBar;

    NavTitleEditBarAction(NavTitleEditBar navTitleEditBar) {
        this.editBar = navTitleEditBar;
    }

    @Override
    public void run() {
        this.editBar.openPackaging();
    }
}
