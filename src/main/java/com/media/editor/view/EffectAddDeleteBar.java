/*
 * Drives a view holder bar that shows one of four add or delete states and sends each click to the
 * abstract handler for the current mode. setMode swaps the icon and label, then replays a short
 * pop animation. The constructor binds the views and plays a longer pop.
 */
package com.media.editor.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.R;

public abstract class EffectAddDeleteBar extends BaseViewHolder implements View.OnClickListener {
	private ImageView icon;
	private TextView label;
	private LinearLayout container;

	public enum OPER_MODE {
		ADD_SUBTITLE,
		ADD_STICKER,
		DELETE_SUBTITLE,
		DELETE_STICKER
	}

	/**
	 * Because this defaults to ADD_SUBTITLE, the bar shows "添加字幕" until setMode is called.
	 */
	private OPER_MODE mode = OPER_MODE.ADD_SUBTITLE;

	public EffectAddDeleteBar(View itemView) {
		super(itemView);
		initViews(itemView);
	}

	private void initViews(View view) {
		icon = (ImageView) view.findViewById(R.id.ivImage);
		label = (TextView) view.findViewById(R.id.tvText);
		// The root view itself must be a LinearLayout, or this cast throws ClassCastException.
		container = (LinearLayout) view;
		view.setOnClickListener(this);
		// Must follow the findViewById calls, because updateAppearance writes to icon and label.
		updateAppearance();
		// Scale runs 0 → 1.1 → 1, overshooting before it settles, over 1200 ms on the first show.
		PropertyValuesHolder propertyValuesHolder_scale_x = PropertyValuesHolder.ofFloat("scaleX", 0, 1.1f, 1.f);
		PropertyValuesHolder propertyValuesHolder_scale_y = PropertyValuesHolder.ofFloat("scaleY", 0, 1.1f, 1.f);
		ObjectAnimator.ofPropertyValuesHolder(container, propertyValuesHolder_scale_x, propertyValuesHolder_scale_y).setDuration(1200).start();
	}

	@Override
	public void onClick(View view) {
		// A null mode makes this switch throw NullPointerException.
		switch (mode) {
			case ADD_SUBTITLE:
				onAddSubtitle();
				break;

			case ADD_STICKER:
				onAddSticker();
				break;

			case DELETE_SUBTITLE:
				onDeleteSubtitle();
				break;

			case DELETE_STICKER:
				onDeleteSticker();
				break;
		}
	}

	/**
	 * setMode(null) throws in updateAppearance before the animation starts.
	 */
	public void setMode(OPER_MODE mode) {
		this.mode = mode;
		updateAppearance();
		playPressAnimation();
	}

	/**
	 * 按压动效
	 */
	private void playPressAnimation() {
		PropertyValuesHolder propertyValuesHolder_scale_x = PropertyValuesHolder.ofFloat("scaleX", 0, 1.1f, 1.f);
		PropertyValuesHolder propertyValuesHolder_scale_y = PropertyValuesHolder.ofFloat("scaleY", 0, 1.1f, 1.f);
		// Same curve as the constructor's, but over 500 ms.
		ObjectAnimator.ofPropertyValuesHolder(container, propertyValuesHolder_scale_x, propertyValuesHolder_scale_y).setDuration(500).start();
	}
	/**
	 * 根据状态更新外观
	 */
	private void updateAppearance() {
		switch (mode) {
			case ADD_SUBTITLE:
				icon.setImageResource(R.drawable.add_subtitle_selector);
				label.setText("添加字幕");
				break;

			case ADD_STICKER:
				icon.setImageResource(R.drawable.add_sticker_selector);
				label.setText("添加贴纸");
				break;

			case DELETE_SUBTITLE:
			// Both delete modes share one icon and label; only onClick tells them apart.
			case DELETE_STICKER:
				icon.setImageResource(R.drawable.delete_sticker_selector);
				label.setText("删除");
				break;
		}
	}

	public abstract void onAddSubtitle() ;
	public abstract void onDeleteSubtitle() ;
	public abstract void onAddSticker() ;
	public abstract void onDeleteSticker() ;
}
