/*
 * Sends a tap on a whole project row to the adapter's item click listener, using the position
 * stored in the row's tag at bind time.
 */
package com.media.editor.homepage;

import android.view.View;

class ProjectItemClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    ProjectItemClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, (Integer) view.getTag());
    }
}
