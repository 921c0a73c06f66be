package com.media.editor.widget.draglayout;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.widget.draglayout.c.OnItemMovedListener;
import com.media.editor.widget.draglayout.c.OnItemRemovedListener;
import com.media.editor.widget.draglayout.c.OnLongPressListener;

/**
 * The callbacks of a drag list (DragRecyclerView) under the names its users implement; each is
 * one of the list's own listener types.
 */
public class DragAdapter {

    public interface OnItemClickListener extends com.media.editor.widget.draglayout.c.OnItemClickListener<Object> {
        @Override
        void onItemClick(RecyclerView.ViewHolder holder, int position, Object data);
    }

    /** Told an item was dragged from one place to another. */
    public interface OnItemMoveListener extends OnItemMovedListener {
        void onItemMove(int fromPosition, int toPosition);

        @Override
        default void onItemMoved(int fromPosition, int toPosition) {
            onItemMove(fromPosition, toPosition);
        }
    }

    /** Told a drag ended by removing an item. */
    public interface OnDragEndListener extends OnItemRemovedListener<Object> {
        void onDragEnd();

        @Override
        default void onItemRemoved(int position, Object data) {
            onDragEnd();
        }
    }

    /** Told an item was long pressed (type 0). */
    public interface OnItemActionListener extends OnLongPressListener {
        void onItemAction(int type, Object data);

        @Override
        default void onLongPress() {
            onItemAction(0, null);
        }
    }
}
