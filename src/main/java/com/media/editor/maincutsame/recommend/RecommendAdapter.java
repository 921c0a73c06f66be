/*
 * Backs a list of recommendation rows, each a RecommendItem shown with a title, a more view and an
 * inner horizontal RecyclerView. setData swaps in the row list and refreshes everything. Each bind
 * sets the row's margins and title, then builds a new sub-adapter chosen by the item's type code
 * and hands it the current RecommendClickListener. Taps on the cards inside therefore reach the
 * same listener that MoreClickListener uses for the more view.
 */
package com.media.editor.maincutsame.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener{
    
    private Context context;
    private RecyclerView recyclerView;

    /**
     * Holds the rows given to setData; getItemCount and bindHolder read it directly, so setData
     * must run before the adapter is attached.
     */
    private List<RecommendItem> datas;
    
    public RecommendAdapter(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * viewType is not used here; every row inflates the same layout.
     */
    public RecommendViewHolder createHolder(ViewGroup parent, int viewType){
        View createView =LayoutInflater.from(context).inflate(R.layout.recommend_list_item,parent,false);
        RecommendViewHolder holder=new RecommendViewHolder(createView);

        return holder;
    }

    /**
     * Type codes 26, 30, 29, 19 and 4 select the sticker, sound-effect, music, effect and filter
     * adapters; any other code yields null. item.items is passed as a raw list, so it must hold
     * the bean type that the chosen adapter reads. A new adapter is built on every call.
     */
    public RecyclerView.Adapter createSubAdapter(RecommendItem item) {
        if(item.type == 26) {
            StickerAdapter subAdapter = new StickerAdapter(context, item.items);
            subAdapter.setListener(listener);
            return subAdapter;

        } else if(item.type == 30) {
            SoundEffectAdapter subAdapter = new SoundEffectAdapter(context, item.items);
            subAdapter.setListener(listener);
            return subAdapter;

        } else if(item.type == 29) {
            MusicListAdapter subAdapter = new MusicListAdapter(context, item.items);
            subAdapter.setListener(listener);
            return subAdapter;

        } else if(item.type == 19) {
            RecommendEffectAdapter subAdapter = new RecommendEffectAdapter(context, item.items);
            subAdapter.setListener(listener);
            return subAdapter;

        } else if(item.type == 4) {
            RecommendFilterAdapter subAdapter = new RecommendFilterAdapter(context, item.items);
            subAdapter.setListener(listener);
            return subAdapter;

        }

        return null;
    }

    /**
     * Read at bind time into both the holder and the new sub-adapter, so changing it after rows
     * are bound reaches only rows bound later.
     */
    private RecommendClickListener listener;

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public void bindHolder(final RecommendViewHolder holder,  final int position){
        
        holder.listener = listener;
        holder.position = position;
        holder.item = datas.get(position);
        
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.topLayout.getLayoutParams();
        // The first row gets no top margin and every other row gets 18 dp; only the last row gets
        // an 18 dp bottom margin, so a single row gets top 0 and bottom 18 dp. Both margins are
        // set every time because a recycled holder may have sat at another position.
        if(position == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = DensityUtil.dip2px(context, 18);
        }
        if(position == datas.size() - 1) {
            params.bottomMargin = DensityUtil.dip2px(context, 18);
        } else {
            params.bottomMargin = 0;
        }

        holder.titleView.setText(holder.item.title);

        // The layout manager is set only on a holder's first bind; every bind gives the inner list
        // a sub-adapter over the bound row's items.
        if(!holder.loaded) {
            holder.loaded = true;

            holder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        // A null result, from an unknown type code, leaves the inner list's current adapter in
        // place.
        RecyclerView.Adapter adapter = createSubAdapter(holder.item);
        if(adapter != null) {
            holder.innerRecyclerView.setAdapter(adapter);
        }
    }

    public List<RecommendItem> getData(){
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type code doubles as the view type, so RecyclerView keeps holders in separate
        // recycling pools per kind of row, even though all rows share one layout.
        return  datas.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecommendViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecommendViewHolder holder= createHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    
    /**
     * Keeps the caller's list reference; later edits to that list show only after another notify
     * call.
     */
    public void setData(List<RecommendItem> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView moreView;
        public RecyclerView innerRecyclerView;
        public RecommendClickListener listener;
        public View topLayout;
        public RecommendItem item;
        public int position = 0;
        /**
         * Set on first bind so that rebinding a recycled holder keeps its inner layout manager.
         */
        public boolean loaded = false;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.top_layout);
            titleView = (TextView) itemView.findViewById(R.id.item_title);
            moreView = (TextView) itemView.findViewById(R.id.item_more);
            innerRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_item);

            // The more listener holds this holder and reads item and listener when tapped, not
            // when created.
            moreView.setOnClickListener(new MoreClickListener(this));
        }
    }
}
