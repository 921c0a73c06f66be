/*
 * Item-action listener bound to the selected-files view; onItemAction ignores the action type and
 * data it receives.
 */
package com.media.editor.record;

class RecordSelFilesDragListener implements com.media.editor.widget.draglayout.DragAdapter.OnItemActionListener {

    final RecordSelFilesView filesView;

    RecordSelFilesDragListener(RecordSelFilesView filesView) {
        this.filesView = filesView;
    }

    @Override
    public void onItemAction(int type, Object data) {
    }
}
