/*
 * Turns a BaseTagAdapter's items into tapped, selectable child views and keeps the selection as a
 * set of positions. setAdapter registers this layout as the adapter's change listener and clears
 * the selection. It then builds the tags, and each later notifyDataChanged rebuilds them all.
 * Positions index both the adapter and the children, because tags are added in adapter order. A
 * data change keeps the selected positions, so a tag at a kept index shows as selected again. A
 * tap first updates the selection and only then calls the tag click listener.
 */
package com.media.editor.material.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of selectable tags from a BaseTagAdapter. A tap toggles a tag (its view's selected
 * state), up to the max select count; 1 makes the tags single choice.
 */
public class TagFlowLayout extends FlowLayout implements BaseTagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private BaseTagAdapter adapter;
    private int maxSelectCount = -1;
    /**
     * Holds positions, not data items, so it stays valid only while children are added in adapter
     * order.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Most tags selected at once; -1 has no limit. */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(BaseTagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        selected.clear();
        onChanged();
    }

    @Override
    public void onChanged() {
        // Every old tag is dropped and recreated, so click listeners always capture the current
        // position.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(selected.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before onTagClick runs, so that listener sees the new
                    // state. Its boolean result is not used.
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    /**
     * A tap on a selected tag always deselects it, even in single choice, which leaves nothing
     * selected. Example: limit 2 with {0, 3} selected, tap 5 gives size 2, not below 2, so the
     * method returns with no redraw and no callback. A limit of 0 blocks every new selection.
     */
    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        } else {
            return;
        }
        // Child i matches adapter position i, so each view's selected state is reset from the set.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
        if (onSelectListener != null) {
            // The listener gets a copy, so changes it makes do not reach the internal set.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }
}
