/*
 * Embeds the StickerTextEditPop text panel into the container of the PopLayer cached under
 * OverlayView.POP_LAYER_KEY. It clears that container's padding and gives the root a fixed dark
 * background. show and dismiss add or remove the view at most once each, and do nothing while no
 * PopLayer is cached.
 */
package com.media.editor.pop.subpop;

import android.content.Context;
import android.graphics.Color;

import com.media.editor.pop.PopLayer;
import com.media.editor.pop.ViewPairCache;
import com.media.editor.view.OverlayView;

/**
 * 字幕弹层
 */

public class StickerTextEmbedPop extends StickerTextEditPop {
	/**
	 * Set only after addView succeeds and cleared only after removeView. This stops a repeated
	 * show from adding the same view twice.
	 */
	private boolean attached;
	public StickerTextEmbedPop(Context context,  String text, boolean isRotateEnable) {
		super(context, text,isRotateEnable,false);
		PopLayer owner = ViewPairCache.getInstance().getViews(OverlayView.POP_LAYER_KEY);
		if(owner!=null) {
			owner.getContainer().setPadding(0,0,0,0);
		}
		getRootView().setBackgroundColor(Color.parseColor("#141416"));
	}

	@Override
	public void updateItems(String text, boolean isRotateEnable) {
		super.updateItems(text, isRotateEnable);
	}

	@Override
	public void dismiss() {
		if(attached) {
			PopLayer owner = ViewPairCache.getInstance().getViews(OverlayView.POP_LAYER_KEY);
			if(owner!=null) {
				owner.getContainer().removeView(view);
				attached = false;
			}
		}
	}

	@Override
	public void show() {
		if(!attached) {
			PopLayer owner = ViewPairCache.getInstance().getViews(OverlayView.POP_LAYER_KEY);
			if(owner!=null) {
				owner.getContainer().addView(view);
				// Width is adjusted only after the view is inside the container.
				adjustWidth();
				attached = true;
			}
		}
	}
}
