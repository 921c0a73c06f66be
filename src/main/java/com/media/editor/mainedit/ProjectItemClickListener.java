package com.media.editor.mainedit;

import android.view.View;

/**
 * A tap on a project of the overseas home's strip: the project index is the view's tag.
 */
class ProjectItemClickListener implements View.OnClickListener {
    final Fragment_MainEdit_os.ProjectAdapter adapter;

    ProjectItemClickListener(Fragment_MainEdit_os.ProjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickCallback != null && v.getTag() instanceof Integer) {
            adapter.itemClickCallback.onItemClick(v, (Integer) v.getTag());
        }
    }
}
