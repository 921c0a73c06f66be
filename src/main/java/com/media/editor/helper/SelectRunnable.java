package com.media.editor.helper;

/**
 * Scrolls the ratio row so that the selected scale item is centred in view.
 */
class SelectRunnable implements Runnable {
    final SelectResScaleFragment owner;
    final SelectResScaleFragment.ScaleItem item;

    SelectRunnable(SelectResScaleFragment owner, SelectResScaleFragment.ScaleItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        if (owner.scrollView == null || item == null || item.itemOut == null) {
            return;
        }
        int x = item.itemOut.getLeft() + item.itemOut.getWidth() / 2 - owner.scrollView.getWidth() / 2;
        owner.scrollView.smoothScrollTo(Math.max(0, x), 0);
    }
}
