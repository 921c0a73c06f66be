/*
 * Shows frame-adjust presets as RecyclerView rows, with one label per PreSettingBean. A row whose
 * bean is flagged selected gets a selected label and a visible underline. The adapter never
 * changes the selected flags itself. Each bound row gets a PreSettingClickListener that forwards
 * the row position to the listener given to setPreSettingSelectListener. All rows use one view
 * type and one layout.
 */
package com.media.editor.material.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.FrameAdjustPreSettingBean;
import com.media.editor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面调整预设项的适配器
 */
public class FrameAdjustPreSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "FrameAdjustPreSettingItemAdapter";

    private List<FrameAdjustPreSettingBean.PreSettingBean> dataList;
    /**
     * This field is package-private so PreSettingClickListener can read it when a click happens.
     * If it is null, clicks do nothing.
     */
    OnPreSettingSelectedListener listener;

    public void setPreSettingSelectListener(OnPreSettingSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see a
     * null dataList.
     */
    public FrameAdjustPreSettingAdapter(List<FrameAdjustPreSettingBean.PreSettingBean> list) {
        this.dataList = list;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The size checks skip binding for any position outside the list.
        if (dataList.size() > 0 && dataList.size() > position) {

            // The first row gets a left margin of 4dp, which dipConvertPx converts to pixels for
            // the screen density.
            if(position == 0){
                PreSettingViewHolder viewHolder = (PreSettingViewHolder) holder;
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemLayout.getLayoutParams();
                params.leftMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(),4.0F);
                viewHolder.itemLayout.setLayoutParams(params);
            }
            FrameAdjustPreSettingBean.PreSettingBean classifyBean = dataList.get(position);
            PreSettingViewHolder classifyHolder = (PreSettingViewHolder) holder;
            ((PreSettingViewHolder) holder).nameText.setText(dataList.get(position).getName());
            // The label and underline are set in both branches, because a recycled holder may
            // still show another row's state.
            if (classifyBean.isSelected()) {
                classifyHolder.nameText.setSelected(true);
                classifyHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                classifyHolder.nameText.setSelected(false);
                classifyHolder.lineView.setVisibility(View.GONE);
            }
            // A fresh listener is made on each bind so it captures the position this holder now
            // shows.
            classifyHolder.itemLayout.setOnClickListener(new PreSettingClickListener(this,position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the root view
        // RecyclerView.LayoutParams, which the cast in onBindViewHolder depends on.
        View view = LayoutInflater.from(MediaApplication.getContext()).inflate(R.layout.item_list_frame_adjust_pre_setting, parent, false);
        return new PreSettingViewHolder(view);
    }

    public class PreSettingViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RelativeLayout itemLayout;
        public View lineView;

        public PreSettingViewHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            lineView = itemView.findViewById(R.id.viewLine);
        }
    }

    /**
     * Callback that receives the adapter position of a tapped preset row.
     */
    public interface OnPreSettingSelectedListener{
        public void onPreSettingClick(int position);
    }

}
