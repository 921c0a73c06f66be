/*
 * Holds the views of a work row: cover, action image, progress wheel, title, duration, and three
 * groups for play, comment and like, each made of a container, an icon and a text.
 */
package com.media.editor.homepage.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.view.ProgressWheel;

/**
 * 我的作品
 */
public class WorkItemViewHolder extends ItemViewHolder {
	public ImageView coverImage;
	public ImageView actionImage;
	public TextView titleTextView;
	public ProgressWheel progressWheel;
	public TextView durationTextView;
	public ViewGroup playContainer;
	public ImageView playImageView;
	public TextView playTextView;
	
	public ViewGroup commentContainer;
	public ImageView commentImageView;
	public TextView commentTextView;
	
	public ViewGroup likeContainer;
	public ImageView likeImageView;
	public TextView likeTextView;
	
	public WorkItemViewHolder(View itemView) {
		super(itemView);
		// Uses the same ids as MyWorkAdapter.WorkViewHolder for the action image, wheel, title and
		// cover.
		actionImage = (ImageView) itemView.findViewById(R.id.item_production_action);
		progressWheel = (ProgressWheel) itemView.findViewById(R.id.item_production_pw);
		titleTextView = (TextView) itemView.findViewById(R.id.item_production_title);
		coverImage = (ImageView) itemView.findViewById(R.id.item_production_bg);
		durationTextView = (TextView) itemView.findViewById(R.id.tvDuration);
		// The play, comment and like views are searched only inside rightContainer. A layout
		// without that container makes this constructor throw a NullPointerException.
		ViewGroup container = (ViewGroup) itemView.findViewById(R.id.rightContainer);
		playContainer = container.findViewById(R.id.playContainer);
		playImageView = container.findViewById(R.id.playImageView);
		playTextView = container.findViewById(R.id.playTextView);
		
		commentContainer = container.findViewById(R.id.commentContainer);
		commentImageView = container.findViewById(R.id.commentImageView);
		commentTextView = container.findViewById(R.id.commentTextView);
		
		likeContainer = container.findViewById(R.id.likeContainer);
		likeImageView = container.findViewById(R.id.likeImageView);
		likeTextView = container.findViewById(R.id.likeTextView);
	}
}
