/*
 * Keeps rows in an owned list and turns them into holders through two chains of overridable
 * methods. Creation runs onCreateViewHolder, onCreateItemViewHolder, onCreateItemHolder,
 * onCreateItem and then inflateViewHolder, which throws, so a subclass must override at least one
 * creation step. Binding first tags the row view with its holder and makes the adapter the row's
 * click listener. It then runs onBindItemViewHolder, onBindItemHolder, onBindItem and bindItem,
 * which does nothing by default. Clicks come back through onClick, which turns the tag into a
 * position and calls the OnItemClickListener.
 */
package com.media.editor.commonui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with row clicks passed to an OnItemClickListener.
 * Subclasses create and bind their holders under one of several method names (they call one
 * another in turn, so overriding any one is enough). Views tagged with
 * R.id.tag_base_recyclerView_click (the holder or the position) report their clicks through
 * onClick.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /** Row clicks; implement the form you need. */
    public interface OnItemClickListener {
        default void onItemClick(RecyclerView.ViewHolder holder, int position) {
        }

        default void onItemClick(View view, int position) {
        }
    }

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The adapter owns this list: setData copies the given list into it. getData returns it live,
     * so edits made through getData need one of the notify calls.
     */
    protected final List<Object> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    // ---- data ----

    public List getData() {
        return data;
    }

    public Object getItemAt(int position) {
        // A position outside 0 to size-1 gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setData(List list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void insertItem(int position, Object item) {
        // ArrayList throws for a position below 0 or above size. With 3 rows, position 3 appends
        // and position 4 throws.
        data.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyItemChangedAt(int position) {
        notifyItemChanged(position);
    }

    public void notifyItemInsertedAt(int position) {
        notifyItemInserted(position);
    }

    public void notifyItemsInserted(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    public void notifyItemsRemoved(int start, int count) {
        notifyItemRangeRemoved(start, count);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** Rebinds the row with payload, which onBindItemWithPayloads receives. */
    public void refreshItem(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks on tagged views are ignored.
        if (onItemClickListener == null) {
            return;
        }
        Object tag = v.getTag(R.id.tag_base_recyclerView_click);
        if (tag instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) tag;
            // The position is read at click time, so it follows inserts and removals made after
            // binding. RecyclerView gives -1 (NO_POSITION) when the row is no longer in the
            // adapter.
            int position = holder.getAdapterPosition();
            // Both listener forms are called for a holder tag, and a listener implements whichever
            // it needs.
            onItemClickListener.onItemClick(holder, position);
            onItemClickListener.onItemClick(v, position);
        } else if (tag instanceof Integer) {
            // An Integer tag carries the position stored when the tag was set, and it does not
            // follow later moves.
            onItemClickListener.onItemClick(v, (Integer) tag);
        }
    }

    // ---- holders ----

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each step delegates to the next down to inflateViewHolder, which throws unless some step
        // is overridden.
        return onCreateItemViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return onCreateItem(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no holder for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is set on every bind, because recycled views get new holders and onClick reads
        // the holder from this tag.
        holder.itemView.setTag(R.id.tag_base_recyclerView_click, holder);
        holder.itemView.setOnClickListener(this);
        onBindItemViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind without payloads is a full bind. refreshItem with a payload takes the other
        // branch.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemWithPayloads(holder, position, payloads);
        }
    }

    public void onBindItemWithPayloads(RecyclerView.ViewHolder holder, int position, List payloads) {
        // By default a payload bind becomes a full bind, which also sets the click tag and
        // listener again.
        onBindViewHolder(holder, position);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * This is the end of the bind chain and does nothing by default, so subclasses override it or
     * an earlier step.
     */
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
    }
}
