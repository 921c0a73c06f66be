/*
 * Turns a RecyclerView adapter into a reorderable list where a press held for the system
 * long-press timeout enters long-press mode and starts a drag. Each bound view gets a
 * TouchListener that follows down, move, up and cancel events, posts a LongPressRunnable, and
 * reports plain taps to the click listener. Once in long-press mode, a fresh touch starts a drag
 * at once. The first fixedItemCount positions report FIXED_VIEW_TYPE so a drag callback can keep
 * them in place, while moveItem and removeItem keep the list and its listeners in step.
 */
package com.media.editor.widget.draglayout.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.widget.draglayout.b.DragViewHolder;
import com.media.editor.widget.draglayout.c.DragStartListener;
import com.media.editor.widget.draglayout.c.OnItemClickListener;
import com.media.editor.widget.draglayout.c.OnItemMovedListener;
import com.media.editor.widget.draglayout.c.OnItemRemovedListener;
import com.media.editor.widget.draglayout.c.OnLongPressListener;

public abstract class LongPressDragAdapter<T, VH extends DragViewHolder> extends ItemListAdapter {
    /**
     * View type of the leading items that cannot be dragged.
     */
    public static final int FIXED_VIEW_TYPE = Integer.MIN_VALUE;
    /**
     * The Drag start listener.
     */
    private DragStartListener dragStartListener;
    /**
     * The Item click listener.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Long press listener
     */
    OnLongPressListener longPressListener;
    /**
     * The is long press mode, click event can not take effect on long-press mode.
     */
    boolean longPressMode = false;
    /**
     * The Removed listener.
     */
    private OnItemRemovedListener<T> removedListener;
    /**
     * The Moved listener.
     */
    private OnItemMovedListener movedListener;
    /**
     * Positions 0 to fixedItemCount - 1 report FIXED_VIEW_TYPE; with the default of 1 only
     * position 0 is fixed, and 0 fixes none.
     */
    private int fixedItemCount = 1;

    /**
     * Vibrates for the given milliseconds through the application context; a null service is
     * skipped and any exception is swallowed, so touch handling goes on.
     */
    final void vibrate(int time) {
        try {
            Vibrator vibrator = (Vibrator) MediaApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(time);
            }
        } catch (Exception e) {
        }
    }

    public void setDragStartListener(DragStartListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    /**
     * Removing and then adding at toPosition shifts the items in between: [A, B, C, D] moved from
     * 1 to 3 becomes [A, C, D] and then [A, C, D, B].
     */
    private void swapItems(final int fromPosition, final int toPosition) {

        if (fromPosition == toPosition) {
            return;
        }

        T item = (T) items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition, item);
    }

    /**
     * Bind item.
     *
     * @param holder   the holder
     * @param position the position
     */
    protected abstract void bindItem(VH holder, int position);

    /**
     * Binds with the holder's current adapter position rather than the passed one, then attaches a
     * new TouchListener that keeps the drag start listener as it is now, so a listener set later
     * only reaches views bound after it.
     */
    public void bindDragViewHolder(final VH holder, int position) {
        bindItem(holder, holder.getAdapterPosition());
        holder.itemView.setOnTouchListener(new TouchListener(holder, dragStartListener));
    }

    /**
     * Notifies only when the mode was on, so repeated calls cost no full rebind.
     */
    public void clearLongPressMode() {
        if (longPressMode) {
            longPressMode = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Remove the item at the specified position.
     */
    @Override
    public void removeItem(int position) {
        // The listener is told first, so it can still read the element at that position.
        if (removedListener != null) {
            removedListener.onItemRemoved(position, (T) items.get(position));
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Add an item to the end of the list.
     *
     * @param item
     */
    @Override
    public void insertItem(int index, Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
        notifyItemRangeChanged(items.size() - 1, items.size());
    }

    /**
     * Move(drag) an item between a range of indices.
     *
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // The listener gets the positions as they are before the swap.
        if (movedListener != null) {
            movedListener.onItemMoved(fromPosition, toPosition);
        }
        swapItems(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 2, positions 0 and 1 are fixed and position 2 falls through to the
        // superclass type, which is 0 for a plain RecyclerView.Adapter.
        if (position <= fixedItemCount - 1) {
            return FIXED_VIEW_TYPE;
        }

        return super.getItemViewType(position);
    }

    /**
     * Gets long press mode.
     *
     * @return the long press mode
     */
    public boolean getLongPressMode() {
        return longPressMode;
    }

    /**
     * Sets long press mode.
     *
     * @param longPressMode the long press mode
     */
    public void setLongPressMode(boolean longPressMode) {
        this.longPressMode = longPressMode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw ItemListAdapter type hands over a plain ViewHolder, so this cast requires
        // onCreateViewHolder to return VH.
        bindDragViewHolder((VH) holder, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemMovedListener(OnItemMovedListener movedListener) {
        this.movedListener = movedListener;
    }

    public void setOnItemRemovedListener(OnItemRemovedListener<T> removedListener) {
        this.removedListener = removedListener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setFixedItemCount(int count) {
        this.fixedItemCount = count;
    }

    class TouchListener implements View.OnTouchListener {
        /**
         * Points at the outer adapter so LongPressRunnable can reach vibrate, the mode flag and
         * the listeners.
         */
        final LongPressDragAdapter<T, VH> adapter = LongPressDragAdapter.this;
        DragViewHolder holder;
        DragStartListener dragStartListener;
        /**
         * Set once the finger strays too far, so the distance check and the callback removal run
         * at most once per gesture.
         */
        private boolean moved = false;
        private Runnable longPressRunnable = new LongPressRunnable(this);
        private float downX;
        private float downY;

        public TouchListener(DragViewHolder holder, DragStartListener dragStartListener) {
            this.holder = holder;
            this.dragStartListener = dragStartListener;
        }

        private void cancelLongPressIfMoved(View v, MotionEvent event) {
            // Checks only before long-press mode and before the first cancel. Example: a shift of
            // 2 and 2 pixels gives about 2.83 and keeps the pending long press, while 3 and 1
            // gives about 3.16 and cancels it.
            if (longPressMode == false && moved == false) {
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);
                double delta = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
                if (delta > 3) {
                    v.removeCallbacks(longPressRunnable);
                    moved = true;
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // In long-press mode a touch starts a drag at once; otherwise the view is
                    // highlighted, the down point saved and the long press scheduled after the
                    // system timeout. A drag start listener must be set before binding.
                    if (longPressMode) {
                        vibrate(100);
                        dragStartListener.onStartDrag(holder);
                    } else {
                        v.setBackgroundColor(Color.parseColor("#99999999"));
                        downX = event.getX();
                        downY = event.getY();
                        moved = false;
                        v.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    cancelLongPressIfMoved(v, event);
                    break;
                // A cancelled gesture also ends long-press mode and resets the highlight.
                case MotionEvent.ACTION_CANCEL:
                    cancelLongPressIfMoved(v, event);
                    v.setBackgroundColor(Color.parseColor("#00aeb0b0"));
                    longPressMode = false;
                    break;
                case MotionEvent.ACTION_UP:
                    cancelLongPressIfMoved(v, event);
                    v.setBackgroundColor(Color.parseColor("#00aeb0b0"));
                    // Only a touch that never reached long-press mode counts as a tap; the pending
                    // runnable is removed so a quick tap does not enter long-press mode later, and
                    // holders without an adapter position are skipped.
                    if (!longPressMode) {
                        v.removeCallbacks(longPressRunnable);
                        int position = holder.getAdapterPosition();
                        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(holder, position, items.get(position));
                        }
                    }

                    // Lifting the finger always leaves long-press mode, so the next touch starts
                    // over with a fresh timeout.
                    longPressMode = false;
                    break;
            }
            // Returning true consumes the event, so the view's own onTouchEvent and click handling
            // never run.
            return true;
        }
    }
}
