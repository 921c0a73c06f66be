package com.media.editor.publish;

import android.view.View;

/** A platform's select button: selects or deselects the platform as a destination. */
class AuthorizeItemClickListener implements View.OnClickListener {
    final Fragment_Platform_List.PlatformItem item;

    AuthorizeItemClickListener(Fragment_Platform_List.PlatformItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.toggleSelection(v);
    }
}
