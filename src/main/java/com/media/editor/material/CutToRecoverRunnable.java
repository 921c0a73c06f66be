package com.media.editor.material;

/**
 * After the clip's transition is restored, the list jumps to the selected item.
 */
final class CutToRecoverRunnable implements Runnable {
    final CutToFragment fragment;

    CutToRecoverRunnable(CutToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null && fragment.adapter.select_index >= 0) {
            fragment.moveToPosition(fragment.adapter.select_index, true);
        }
    }
}
