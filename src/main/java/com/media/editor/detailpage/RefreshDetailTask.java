/*
 * Runnable that calls refreshData on the detail fragment each time it is run.
 */
package com.media.editor.detailpage;

class RefreshDetailTask implements Runnable {
    final DetailFragment detailFragment;

    RefreshDetailTask(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        this.detailFragment.refreshData();
    }
}
