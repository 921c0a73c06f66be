/*
 * Base adapter that keeps its rows in the raw list mList and always reports one extra row past its
 * end, typed FOOTER_TYPE. Creating and binding rows pass to onCreateHolder and onBindHolder, which
 * subclasses override. clearData empties mList and redraws.
 */
package com.media.editor.selectResoure.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over mList that ends in a footer row (view type FOOTER_TYPE) once it has data.
 * Subclasses create and bind their rows through onCreateHolder and onBindHolder.
 */
public class BaseRecyclerAdapter extends com.media.editor.commonui.BaseRecyclerAdapter {

    public static final int FOOTER_TYPE = -100;

    protected List mList = new ArrayList();

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty list still has one row, at position 0.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to mList.size() is the footer. With 3 items that is position 3,
        // and positions 0–2 get type 0.
        return position == mList.size() ? FOOTER_TYPE : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast expects every holder made by onCreateHolder to be a BaseRecyclerViewHolder.
        onBindHolder((BaseRecyclerViewHolder) holder, position);
    }

    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The default throws, so a subclass must override this for every type it reports, the
        // footer type included.
        throw new IllegalStateException(getClass().getName() + " creates no holder for view type " + viewType);
    }

    public void onBindHolder(BaseRecyclerViewHolder holder, int position) {
    }
}
