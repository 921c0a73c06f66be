/*
 * Handles clicks on ToolAdapter rows. It reads the adapter's ToolSelectListener at click time and,
 * if one is set, passes it the bound item's type. Otherwise it dispatches that type through
 * CreationShortcutDispatcher using the adapter's context.
 */
package com.media.editor.mainedit.newmainedit;

import android.view.View;

import com.media.editor.mainedit.newmainedit.model.ToolItem;

class MainEditGridItemClickListener implements View.OnClickListener{
    final ToolAdapter adapter;
    final ToolItem item;

    MainEditGridItemClickListener(ToolAdapter adapter, ToolItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onToolSelected(item.getType(), adapter.context);
        } else {
            CreationShortcutDispatcher.getInstance().dispatchShortcut(item.getType(), adapter.context);
        }
    }
}
