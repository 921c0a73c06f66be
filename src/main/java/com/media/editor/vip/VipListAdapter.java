/*
 * Adapter for plan rows of VipListOverSeaBean.ListBean. Each row shows a check mark and background
 * taken from a selection list, a looping badge animation for beans flagged as selected in the
 * data, a title, and an optional price label. selectedStates runs parallel to items: setItems
 * seeds it from each bean's getSelected() == 1, and selectItem turns it into a single choice. Taps
 * are forwarded through VipListClickListener to the registered OnItemClickListener.
 */
package com.media.editor.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.media.editor.R;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter {
	private List<VipListOverSeaBean.ListBean> items;
	private Context context;
	/**
	 * Holds one flag per entry in items, in the same order; bindItem reads it by position, so both
	 * lists must keep the same length.
	 */
	private List<Boolean> selectedStates;

	OnItemClickListener itemClickListener;

	public interface OnItemClickListener{

		void onItemClick(int position, VipListOverSeaBean.ListBean item);
	}
	public VipListAdapter(Context _context){
		this.context = _context;
	}

	public void bindItem(@NonNull VipListViewHolder holder, int position){
		VipListOverSeaBean.ListBean item = items.get(position);

		if (item == null){
			return;
		}
		if (selectedStates.get(position)){
			holder.checkbox.setImageResource(R.drawable.vip_selected);
		}else {
			holder.checkbox.setImageResource(R.drawable.vip_unselected);
		}

		// The badge follows the bean's own selected field rather than selectedStates, so it stays
		// on its row after the user picks another row.
		if(item.getSelected() == 1) {
			holder.bestTip.setVisibility(View.VISIBLE);
			holder.bestTip.setAnimation("lottie_badge_best.json");
			holder.bestTip.setImageAssetsFolder("images/");
			holder.bestTip.setRepeatCount(LottieDrawable.INFINITE);
			holder.bestTip.playAnimation();
		} else{
			holder.bestTip.setVisibility(View.GONE);
		}
		if(selectedStates.get(position)){
			holder.itemBg.setBackgroundResource(R.drawable.vip_selected_bg);
		}else{
			holder.itemBg.setBackgroundResource(R.drawable.vip_unselected_bg);
		}

		holder.titleView.setText(item.getTitle_show());

		if ((item.getTitle_now_price()!= null) && !item.getTitle_now_price().isEmpty()){
			holder.sortLabel.setText(item.getTitle_now_price());
			holder.sortLabel.setVisibility(View.VISIBLE);

		} else{
			holder.sortLabel.setVisibility(View.GONE);
		}
		// Without a price label, the title is centered vertically within the row.
		if (holder.sortLabel.getVisibility() == View.GONE){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.titleView.setLayoutParams(layoutParams);
		}

		// The position and bean are captured now and handed to the click listener when the row is
		// tapped.
		holder.itemView.setOnClickListener(new VipListClickListener(this,position,item));
	}

	class VipListViewHolder extends RecyclerView.ViewHolder{
		private RelativeLayout itemBg;
		private ImageView checkbox;
		private TextView sortLabel,titleView;
		private LottieAnimationView bestTip;

		public VipListViewHolder(View itemView) {
			super(itemView);
			itemBg = itemView.findViewById(R.id.item_bg);
			checkbox = itemView.findViewById(R.id.checkbox);
			sortLabel = itemView.findViewById(R.id.sort_tv);
			titleView = itemView.findViewById(R.id.title_tv);
			bestTip = itemView.findViewById(R.id.best_check_tip);
		}
	}

	@NonNull
	public VipListViewHolder createListViewHolder(@NonNull ViewGroup parent, int viewType){
		View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_list_oversea, parent, false);
		return new VipListViewHolder(view);
	}
	/**
	 * items must be non-null, because the loop builds one initial state per bean, true where
	 * getSelected() is 1.
	 */
	public void setItems(List<VipListOverSeaBean.ListBean> items) {
		this.items = items;
		notifyDataSetChanged();
		if (selectedStates == null) {
			selectedStates = new ArrayList<>();
		}
		selectedStates.clear();
		for (VipListOverSeaBean.ListBean item : items) {
			selectedStates.add(item.getSelected() == 1);
		}

	}
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		bindItem((VipListViewHolder) holder, position);
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return createListViewHolder(parent, viewType);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Marks only the given position as selected, clears all others, then redraws every row; for
	 * example, selectItem(2) on three rows gives [false, false, true]. An out-of-range position
	 * clears them all.
	 */
	public void selectItem(int position) {

		if(selectedStates != null){
			for (int i = 0; i < selectedStates.size(); i++) {
				if (i == position) {
					selectedStates.set(i, true);
				} else {
					selectedStates.set(i, false);
				}
			}
		}
		notifyDataSetChanged();
	}
}
