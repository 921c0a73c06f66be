/*
 * Starts drag reordering in the multi-joint list on a long press. It pauses playback and records
 * the pressed holder. It then measures the pressed item and the first and last visible items on
 * screen, and stores head and tail padding widths on the adapter. Finally it redraws, posts
 * ClearDragFlagTask after 100 ms and StartDragTask after 300 ms, and vibrates.
 */
package com.media.editor.simpleEdit;

import android.app.Service;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.ScreenUtil;

class ItemDragLongClickListener implements View.OnLongClickListener {
    final Fragment_MultiJoint.MultiJointAdapter adapter;

    ItemDragLongClickListener(final Fragment_MultiJoint.MultiJointAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onLongClick(final View view) {
        // With an item count of 3 or fewer, the press is not consumed and no drag starts.
        if (this.adapter.getItemCount() <= 3) {
            return false;
        }
        this.adapter.fragment.leftPerItem = 0;
        this.adapter.fragment.pausePlayback();
        final View itemView = (View) view.getParent().getParent();
        final Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder itemViewHolder = (Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder) itemView.getTag();
        this.adapter.fragment.adapter.setDrag_mark(true);
        this.adapter.currentPosition = itemViewHolder.position;
        // currentHolder is cleared here, and StartDragTask starts a drag only if something sets it
        // again before its 300 ms delay ends.
        this.adapter.currentHolder = null;
        Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder firstHolder;
        View firstContainer = null;
        View lastContainer = null;
        // Finds the visible child holding the first index; if none matches, firstContainer stays
        // null and the later location call throws.
        for (int i = 0; i < this.adapter.fragment.recyclerView.getChildCount(); ++i) {
            firstHolder = (Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder) this.adapter.fragment.recyclerView.getChildAt(i).getTag();
            if (firstHolder != null && firstHolder.position == this.adapter.fragment.firstIndex) {
                firstContainer = firstHolder.itemContainer;
                break;
            }
        }
        Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder lastHolder;
        // Scans backwards to the last child that has a holder. lastContainer is set only if that
        // child holds lastIndex; otherwise it stays null.
        for (int k = this.adapter.fragment.recyclerView.getChildCount() - 1; k >= 0; --k) {
            lastHolder = (Fragment_MultiJoint.MultiJointAdapter.ItemViewHolder) this.adapter.fragment.recyclerView.getChildAt(k).getTag();
            if (lastHolder != null) {
                if (lastHolder.position == this.adapter.fragment.lastIndex) {
                    lastContainer = lastHolder.itemContainer;
                }
                break;
            }
        }
        final int[] itemLocation = new int[2];
        itemView.getLocationOnScreen(itemLocation);
        itemView.getLocalVisibleRect(new Rect());
        final int[] firstLocation = new int[2];
        firstContainer.getLocationOnScreen(firstLocation);
        final int[] lastLocation = new int[2];
        lastContainer.getLocationOnScreen(lastLocation);
        final Rect rect = new Rect();
        lastContainer.getLocalVisibleRect(rect);
        // Both branches mark lastIndex as dragged. The width is the full container width when the
        // item is wholly visible, otherwise its visible part: 120 wide with 80 shown gives 80.
        if (rect.width() >= lastContainer.getWidth()) {
            this.adapter.draggedIndex = this.adapter.fragment.lastIndex;
            this.adapter.draggedItemWidth = lastContainer.getWidth();
        } else {
            this.adapter.draggedIndex = this.adapter.fragment.lastIndex;
            this.adapter.draggedItemWidth = rect.width();
        }
        this.adapter.isDragging = true;
        // Width of all items before the pressed one at compact size; compact width 50 at position
        // 4 gives 200.
        this.adapter.dragStartIndex = this.adapter.compactItemWidth * itemViewHolder.position;
        final int leftNeedDistance = itemLocation[0] + this.adapter.normalItemWidth;
        this.adapter.dragHeadWidth = 0;

        // Head padding is what the pressed item's right edge needs beyond that width: 360 needed
        // against 200 gives 160.
        if (leftNeedDistance > this.adapter.dragStartIndex) {
            this.adapter.dragHeadWidth = leftNeedDistance - this.adapter.dragStartIndex;
        }

        // Compact width of the items after the pressed one, leaving two out of the count: 10 items
        // at position 4 with width 50 gives 50 * 4 = 200.
        this.adapter.dragEndIndex = this.adapter.compactItemWidth * (this.adapter.getItemCount() - 2 - itemViewHolder.position);
        final int rightNeedDistance = ScreenUtil.getScreenWidth(this.adapter.fragment.mContext) - (itemLocation[0] + this.adapter.normalItemWidth);
        // When the space from the right edge to the screen edge is not larger, dragAddWidth keeps
        // its earlier value.
        if (rightNeedDistance > this.adapter.dragEndIndex) {
            this.adapter.dragAddWidth = rightNeedDistance - this.adapter.dragEndIndex;
        }
        this.adapter.fragment.adapter.notifyDataSetChanged();
        CourseLogger.i("edt02", "Fragment_SplitScreen-OnLongClick-drag_a_last_item->" + this.adapter.draggedIndex + "-fix_last_item_width->" + this.adapter.draggedItemWidth + "-right_max_distance->" + this.adapter.dragEndIndex + "-right_need_distance->" + rightNeedDistance + "-last_item_drag_width->" + this.adapter.dragAddWidth + "-left_max_distance->" + this.adapter.dragStartIndex + "-left_need_distance->" + leftNeedDistance);
        this.adapter.fragment.mHandler.postDelayed(new ClearDragFlagTask(this), (long) 100);
        this.adapter.fragment.mHandler.postDelayed(new StartDragTask(this), (long) 300);
        ((Vibrator) this.adapter.fragment.mContext.getSystemService(Service.VIBRATOR_SERVICE)).vibrate(70);
        return true;
    }
}
