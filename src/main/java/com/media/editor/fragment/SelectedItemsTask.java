package com.media.editor.fragment;

import java.util.ArrayList;

/**
 * Hands the picked resources to the editor's add path (which moves on to the main thread).
 */
class SelectedItemsTask implements Runnable {
    final Fragment_Edit fragment;

    SelectedItemsTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.OnAddResList(new ArrayList<>(), fragment.selectedItems);
    }
}
