/*
 * Feeds a RecyclerView from a list of structure beans, inflating one row layout per item and, when
 * the caller supplies a prebuilt view for each position, placing that view inside the row's
 * container. Each row's background shows its bean's selected flag, and a tap reports the row
 * position to an optional listener. Both lists are kept by reference, so a caller changes
 * selection on the beans itself and then notifies the adapter so rows are rebound.
 */
package com.media.editor.material.adpter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.WordartBean;

import java.util.ArrayList;
import java.util.List;

public class WordartStyleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "WordartStyleItemAdapter";
    private List<WordartBean.StructureBean> structures;
    private List<RelativeLayout> itemViews;
    OnItemClickListener onItemClickListener;

    /**
     * A null list is replaced with an empty one so that size() and get() never meet null. The
     * given lists are stored as passed, so later changes to them show up on the next bind.
     */
    public WordartStyleItemAdapter(List<WordartBean.StructureBean> flowSources
            , List<RelativeLayout> flowStrings) {
        if (flowSources == null) {
            flowSources = new ArrayList<WordartBean.StructureBean>();
        }
        structures = flowSources;

        if(flowStrings == null){
            flowStrings = new ArrayList<>();
        }
        itemViews = flowStrings;
    }

    /**
     * Every row uses view type 0, so any holder can be recycled for any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_wordart_type, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WordartBean.StructureBean flow = structures.get(position);
        int listSize = structures.size();
        if(listSize>0){
            if(position == (listSize-1)){

            }
        }
        // Prebuilt views are used only when both lists have the same length, which keeps index i
        // of one paired with index i of the other. With 5 beans and 4 views, for example, no view
        // is inserted and each row shows just the inflated layout.
        if(itemViews.size() == structures.size()){
            // detach the prepared item view from its old parent before reusing it
            if(itemViews.get(position).getParent() != null){
                ((RelativeLayout)itemViews.get(position).getParent()).removeView(itemViews.get(position));
            }
            ((NormalViewHolder)holder).itemLayout.removeAllViews();
            ((NormalViewHolder)holder).itemLayout.addView(itemViews.get(position));
        }

        // The background is set on every bind, not only when selected, because a recycled holder
        // may still carry the previous row's background.
        if (flow.isSelected()){
            ((NormalViewHolder)holder).itemLayout.setBackgroundResource(R.drawable.shape_round_wordart_selected_bg);
        }else{
            ((NormalViewHolder)holder).itemLayout.setBackgroundResource(R.drawable.shape_round_wordart_unselected_bg);
        }
        ((NormalViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. The listener may be null until
                // setOnItemClickListener is called, and taps are ignored until then.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return structures.size();
    }


    /**
     * Caches the rlItem container that onBindViewHolder styles and fills.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout itemLayout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.rlItem);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
