/*
 * ItemTouchHelper callback that lets clip rows of the multi joint list be dragged left or right.
 * Each step is mirrored in the static media and template lists. After the drop it clears the drag
 * flags, redraws the list and restarts whole-list playback unless a single clip is playing. Rows
 * of any other view type neither move nor accept a drop.
 */
package com.media.editor.simpleEdit;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Reorders clips by horizontal drag. The drag is started by the long-press listener, so only clip
 * rows move; the media and template lists are swapped together to stay index-parallel.
 */
class ItemDragCallback extends ItemTouchHelper.Callback {
    final Fragment_MultiJoint fragment;

    ItemDragCallback(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any row view type other than a clip gets no movement flags, so it cannot be dragged.
        if (viewHolder.getItemViewType() != this.fragment.adapter.VIEW_TYPE_ITEM) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getItemViewType() != this.fragment.adapter.VIEW_TYPE_ITEM) {
            return false;
        }
        // Adapter position 1 is clip index 0.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // For example, dragging from adapter position 3 onto 2 swaps clip indices 2 and 1 in both
        // lists.
        Collections.swap(Fragment_MultiJoint.mediaList, from - 1, to - 1);
        Collections.swap(Fragment_MultiJoint.templateInfos, from - 1, to - 1);
        // currentPosition takes the drop position, counted in adapter positions rather than clip
        // indices.
        this.fragment.adapter.currentPosition = to;
        this.fragment.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs when the drop ends; the flags are cleared before refreshAdapter, so the redraw
        // shows no drag marks.
        this.fragment.adapter.isDragging = false;
        this.fragment.adapter.setDrag_mark(false);
        this.fragment.refreshAdapter();
        if (this.fragment.playState != Fragment_MultiJoint.PlayState.single) {
            this.fragment.restartTotalPlayback();
        }
    }
}
