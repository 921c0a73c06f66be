/*
 * Drag-end listener bound to the selected-files view; its callback takes no action when a drag
 * finishes.
 */
package com.media.editor.record;

class RecordSelFilesDragCallback implements com.media.editor.widget.draglayout.DragAdapter.OnDragEndListener {

    final RecordSelFilesView filesView;

    RecordSelFilesDragCallback(RecordSelFilesView filesView) {
        this.filesView = filesView;
    }

    @Override
    public void onDragEnd() {
    }
}
