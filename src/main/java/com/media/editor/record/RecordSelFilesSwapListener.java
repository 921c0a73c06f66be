/*
 * Item-move listener bound to the selected-files view; onItemMove ignores the from and to
 * positions it receives.
 */
package com.media.editor.record;

class RecordSelFilesSwapListener implements com.media.editor.widget.draglayout.DragAdapter.OnItemMoveListener {

    final RecordSelFilesView filesView;

    RecordSelFilesSwapListener(RecordSelFilesView filesView) {
        this.filesView = filesView;
    }

    @Override
    public void onItemMove(int fromPos, int toPos) {
    }
}
