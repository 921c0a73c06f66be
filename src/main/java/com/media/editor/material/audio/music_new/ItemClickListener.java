/*
 * Click handler for one tab of Fragment_Music_Type's type adapter, bound to a fixed position.
 */
package com.media.editor.material.audio.music_new;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final Fragment_Music_Type.TypeTabAdapter adapter;
    final int position;

    ItemClickListener(Fragment_Music_Type.TypeTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Selection changes before the listener is called, so the listener runs with the new tab
        // already selected in the adapter.
        adapter.selectType(position);
        // A null typeListener is allowed; the click then only changes selection.
        if (adapter.typeListener != null) {
            adapter.typeListener.onTypeSelected(position);
        }
    }
}
