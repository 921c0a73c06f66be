package com.media.editor.view;

import android.view.View;

/**
 * Turns a click on a platform row into the row's adapter position and hands it to the layout.
 */
class PlatformClickListener implements PublishPlatformLayout.OnPlatformClickListener {
    final PublishPlatformLayout layout;

    PlatformClickListener(PublishPlatformLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPlatformClick(View v) {
        int index = layout.recyclerView.getChildAdapterPosition(v);
        if (index != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
            layout.onPlatformSelected(index);
        }
    }
}
