/*
 * RecyclerView adapter that puts fixed header and footer views around an inner adapter's items.
 * Positions split into headers, inner items shifted by the header count, then footers; fixed rows
 * get negative view types that also index their view, and on a GridLayoutManager they span the
 * full row.
 */
package com.media.editor.maincutsame;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a list adapter with fixed header views before and footer views after its items; the
 * headers and footers span the whole row of a grid.
 */
class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type -1000 - i and footer j gets -2000 - j, so inner types must stay above
     * -1000 and headers must number fewer than 1000.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final List<View> headers;
    private final List<View> footers;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;

    @SuppressWarnings("rawtypes")
    WrapperAdapter(List<View> headers, List<View> footers, RecyclerView.Adapter inner) {
        this.headers = headers;
        this.footers = footers;
        this.inner = inner;
    }

    int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 items and 1 footer: positions 0 and 1 give -1000 and -1001, 2 to 6 map
        // to inner 0 to 4, and 7 gives -2000.
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        return TYPE_FOOTER - (innerPosition - inner.getItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = null;
        // Type -1001 falls in the header range and picks headers.get(1); types at or below -2000
        // pick a footer the same way.
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            fixed = headers.get(TYPE_HEADER - viewType);
        } else if (viewType <= TYPE_FOOTER) {
            fixed = footers.get(TYPE_FOOTER - viewType);
        }
        if (fixed != null) {
            // A view can have only one parent, so it is removed from its old one before the
            // RecyclerView adds it.
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            fixed.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        // Header and footer rows are not bound; inner rows get their position minus the header
        // count.
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is set only if the grid layout manager is already in place when this
        // adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int innerPosition = position - headers.size();
                    boolean fixed = innerPosition < 0 || innerPosition >= inner.getItemCount();
                    // Fixed rows take the whole row, e.g. 3 spans on a 3-column grid, while each
                    // inner item takes 1.
                    return fixed ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
