/*
 * Holds the avatar, name and follow-button views of one follow or fan row, looked up once by id so
 * that binding does not search the layout again.
 */
package com.media.editor.homepage.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.view.CircleImageView;

/**
 * 关注列表
 */
public class FollowViewHolder extends RecyclerView.ViewHolder {
	
	public CircleImageView avatarImage;
	
	public TextView nameTextView;
	
	public TextView operateTextView;
	
	public FollowViewHolder(View itemView) {
		super(itemView);
		avatarImage = itemView.findViewById(R.id.ivFace);
		nameTextView = itemView.findViewById(R.id.tvName);
		operateTextView = itemView.findViewById(R.id.tvOperate);
	}
}
