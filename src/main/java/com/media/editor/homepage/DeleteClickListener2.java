/*
 * One shared delete handler serves every project row. It reads the row position from the tapped
 * view's tag and passes it to the adapter's menu action listener. Any failure, such as a missing
 * tag or an unset listener, is caught and printed.
 */
package com.media.editor.homepage;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {
    final ProjectListAdapter adapter;

    DeleteClickListener2(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            int position = (int) v.getTag();
            adapter.menuActionListener.delete(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
