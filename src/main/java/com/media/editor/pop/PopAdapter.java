/*
 * Recycler view adapter that shows a list of OpraBean items, each as an icon and a name inflated
 * from an overridable layout. onCreateViewHolder and onBindViewHolder delegate to createItem and
 * bindItem, which subclasses can replace. A tap on any row is handed to the registered
 * ItemClickListener as the clicked view, not as a position.
 */
package com.media.editor.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.pop.data.OpraBean;

import java.util.List;

public class PopAdapter extends RecyclerView.Adapter {

    /**
     * Holds the row's icon and name views, which createItem fills in after construction, and acts
     * as the row's own click listener.
     */
    class PopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        ImageView iconView;

        public PopViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap with no listener set is ignored.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    }

    private List<OpraBean> datas;
    private LayoutInflater mInflater;
    protected Context mContext;
    private ItemClickListener itemClickListener;
    private boolean showDivider = true;
    private float itemRatio = 5.5f;
    private boolean compactMode;

    public PopAdapter(Context context) {
        // A null context leaves both the context and the inflater null.
        if(context == null) {
            return;
        }
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCompactMode(int itemsPerRow, boolean compactMode) {
        this.compactMode = compactMode;
    }

    private int selectedIndex;

    private boolean enabledFlag = false;

    public PopAdapter withEnabled(boolean enabledFlag){
        this.enabledFlag = enabledFlag;
        return this;
    }

    public void bindItem(PopViewHolder viewHolder, final int position) {
        // Reads the item at this position from the list given to setData; the recycler only asks
        // for positions below getItemCount.
        OpraBean popViewData = datas.get(position);
        viewHolder.nameView.setText(popViewData.getName());
        viewHolder.iconView.setImageResource(popViewData.getResId());
    }

    public PopViewHolder createItem(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the recycler adds the row to its parent itself.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);

        PopViewHolder viewHolder = new PopViewHolder(itemView);
        // Both views must exist under these ids in the layout from getLayoutId, because bindItem
        // writes to them.
        viewHolder.iconView = (ImageView) itemView.findViewById(R.id.ivPopIcon);
        viewHolder.nameView = (TextView) itemView.findViewById(R.id.tvPopName);
        return viewHolder;
    }

    public void setData(List<OpraBean> datas) {
        // The list is kept by reference and every row is redrawn.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setItemRatio(float ratio) {
        itemRatio = ratio;
    }

    @Override
    public int getItemCount() {
        // Null data, before setData is called, counts as an empty list.
        if(datas != null) {
            return datas.size();
        }
        return 0;
    }

    protected int getLayoutId() {
        return R.layout.item_pop_cover;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds while createItem is the only source of holders.
        bindItem((PopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }
}
