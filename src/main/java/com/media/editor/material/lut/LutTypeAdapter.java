/*
 * Shows the filter groups as tabs. Rows come from LutConfig.getList(), so record mode shows groups
 * in camera order. The selected group follows either a flat item index, through the start and end
 * range each group got in LutConfig, or a LUT path found inside a group's list. Both paths refresh
 * the whole list when the selection moves.
 */
package com.media.editor.material.lut;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.qihoo.vue.configs.QhLut;

import java.util.List;

/**
 * 滤镜分组列表
 *
 */
public class LutTypeAdapter extends RecyclerView.Adapter {
	
	private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    int select_index = 0;
    int clipIndex = -1;
	
    public LutTypeAdapter(Context context){
    	mInflater = LayoutInflater.from(context);
    }

    /**
     * Maps a flat item index to the group whose range holds it, using record ranges in record
     * mode: ranges [0,1] and [2,4] put index 3 in group 1. An index in no range leaves the
     * selection unchanged.
     */
    public void selectTypeForIndex(int index, boolean recordMode){
        if (recordMode){
            for (int i = 0; i < getList().size(); i++){
                if (index >= getList().get(i).nStartIndexRecord
                        && index <= getList().get(i).nEndIndexRecord){
                    setSelectIndex(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < getList().size(); i++){
                if (index >= getList().get(i).nStartIndex
                        && index <= getList().get(i).nEndIndex){
                    setSelectIndex(i);
                    break;
                }
            }
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	LutViewHolder viewHolder = (LutViewHolder) holder;
    	bindTypeItem(viewHolder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	LutViewHolder viewHolder = inflateViewHolder(parent, viewType);
        return viewHolder;
    }
    
    public void bindTypeItem(LutViewHolder holder, int position) {
    	LutType item = getList().get(position);
    	holder.position = position;
    	holder.itemView.setOnClickListener(mOnClickListener);
    	holder.titleText.setText(item.title);
    	holder.titleText.setSelected(select_index == position);
		// Only the selected tab shows its underline.
		holder.selectedMask.setVisibility((select_index == position)?View.VISIBLE:View.GONE);
        holder.itemView.setTag(holder);
    }
    
    public LutViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    	View itemView = mInflater.inflate(R.layout.item_list_frame_adjust_pre_setting, parent, false);
    	LutViewHolder vh = new LutViewHolder(itemView, viewType);
    	vh.titleText = (TextView) itemView.findViewById(R.id.tvName);
		vh.selectedMask = itemView.findViewById(R.id.viewLine);
        return vh;
    }
    
    @Override
    public int getItemCount() {
        return getList().size();
    }
    
    public void setSelectIndex(int index) {
    	this.select_index = index;
    	notifyDataSetChanged();
    }
    
    public void setOnTypeClick(View.OnClickListener listener) {
    	this.mOnClickListener = listener;
    }
    
    /**
     * Returns true only when the selection changed. A null QhLut or empty path selects group 0;
     * otherwise the first group containing an item whose cache filename equals sLutPath is
     * selected, and no match leaves it as it was.
     */
    public boolean setSelectedLut(int clip, QhLut qhLut){
        clipIndex = clip;
        if (qhLut == null || TextUtils.isEmpty(qhLut.sLutPath)){
            if (select_index != 0){
                select_index = 0;
                notifyDataSetChanged();
                return true;
            }
        } else {
            List<LutType> items = LutConfig.getInstance().getList();
            for (int i = 0; i < items.size(); i++){
                for (int j = 0; j < items.get(i).list.size(); j++){
                    if (TextUtils.equals(items.get(i).list.get(j).filename, qhLut.sLutPath)){
                        if (select_index != i){
                            select_index = i;
                            notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

	/**
	 * select_index must be within getList(); after a mode switch to fewer groups it can point past
	 * the end.
	 */
	public LutType getSelectedType(){
    	return getList().get(select_index);
	}

	public List<LutType> getList(){
    	return LutConfig.getInstance().getList();
	}
}
