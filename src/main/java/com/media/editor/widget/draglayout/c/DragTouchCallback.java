/*
 * Drives ItemTouchHelper for the drag lists: after a long press, items can be dragged in all four
 * directions but not swiped, and holders of FIXED_VIEW_TYPE get no movement flags. Each drop over
 * another item passes both adapter positions to ItemOperations.moveItem, and DragViewHolder
 * instances hear when a drag selects them and when it ends.
 */
package com.media.editor.widget.draglayout.c;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.widget.draglayout.a.LongPressDragAdapter;
import com.media.editor.widget.draglayout.b.DragViewHolder;

public class DragTouchCallback extends ItemTouchHelper.Callback {
    private ItemOperations itemOperations;
    private int fixedItemCount = 1;

    public DragTouchCallback(ItemOperations itemOperations, int fixedItemCount) {
        this.itemOperations = itemOperations;
        this.fixedItemCount = fixedItemCount;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // Restores full opacity on release so the view keeps no alpha set during the drag.
        holder.itemView.setAlpha(1.0f);
        if (holder instanceof DragViewHolder) {
            DragViewHolder itemViewHolder = (DragViewHolder) holder;
            itemViewHolder.onItemCleared();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == LongPressDragAdapter.FIXED_VIEW_TYPE) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refusing moves across types keeps dragged items out of the fixed leading slots, since
        // those report FIXED_VIEW_TYPE while the rest report another type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        itemOperations.moveItem(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        // Idle is reported when a drag ends, so only real selections reach onItemSelected; the
        // ending goes through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (holder instanceof DragViewHolder) {
                DragViewHolder itemViewHolder = (DragViewHolder) holder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        itemOperations.removeItem(viewHolder.getAdapterPosition());
    }
}
