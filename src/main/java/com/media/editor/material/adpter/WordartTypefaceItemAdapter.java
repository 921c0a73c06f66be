/*
 * Feeds a RecyclerView from a list of typeface beans, using the same row layout as the style list.
 * Each row's background shows its bean's selected flag, and a tap reports the row position to an
 * optional listener. The list is kept by reference, so a caller updates the selected flags on the
 * beans and then notifies the adapter to redraw.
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

public class WordartTypefaceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WordartBean.TypefaceBean> typefaces;
    OnItemClickListener listener;

    /**
     * A null list becomes an empty one, so getItemCount returns 0 and nothing is bound. A non-null
     * list is stored as passed, not copied.
     */
    public WordartTypefaceItemAdapter(List<WordartBean.TypefaceBean> flowSources) {
        if (flowSources == null) {
            flowSources = new ArrayList<WordartBean.TypefaceBean>();
        }
        typefaces = flowSources;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so holders are recycled across every position.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MediaApplication.getAppContext()).inflate(R.layout.item_list_wordart_type, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WordartBean.TypefaceBean flow = typefaces.get(position);
        int listSize = typefaces.size();
        if (listSize > 0) {
            if (position == (listSize - 1)) {
            }
        }

        // Both branches set a background, so a recycled row never keeps the selected look of the
        // row it showed before.
        if (flow.isSelected()) {
            ((NormalViewHolder) holder).itemLayout.setBackgroundResource(R.drawable.shape_round_wordart_selected_bg);
        } else {
            ((NormalViewHolder) holder).itemLayout.setBackgroundResource(R.drawable.shape_round_wordart_unselected_bg);
        }
        ((NormalViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClickListener, or after it is given null, are ignored. The
                // position reported is the one captured at bind time.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }


    /**
     * Holds the rlItem container that receives the background and the click listener.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public RelativeLayout itemLayout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItem);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        listener = mListener;
    }
}
