/*
 * Bridges adapter taps to a LayoutPop: it converts the tapped cell view to its adapter position,
 * then calls onItemSelected and onItemClicked in that order.
 */
package com.media.editor.pop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.CourseLogger;

class PopItemClickRelay implements OptionListAdapter.OnItemClickListener {
    final LayoutPop layoutPop;

    PopItemClickRelay(LayoutPop layoutPop) {
        this.layoutPop = layoutPop;
    }

    @Override
    public void onItemClick(View view) {
        // The position is looked up in the pop's own RecyclerView, so the cell has to belong to
        // that list.
        int position = layoutPop.recyclerView.getChildAdapterPosition(view);
        // The view has no current adapter position; the click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CourseLogger.info("tmr02", "LayoutPop-instance-getName->" + layoutPop.getClass().getName());
        layoutPop.onItemSelected(position);
        layoutPop.onItemClicked(position, view);
    }
}
