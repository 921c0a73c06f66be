/*
 * Fills the rows of a CommentData list through BaseListAdapter, which calls convert once per row
 * with a ViewHolder. convert picks its branch from the row's view type: comment rows get avatar,
 * name, text and time, and title rows get only a heading.
 */
package com.media.editor.detailpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.media.editor.R;
import com.media.editor.util.ImageLoader;
import com.media.editor.widget.BaseListAdapter;
import com.media.editor.widget.ItemTypeSupport;
import com.media.editor.widget.ViewHolder;

import java.util.HashSet;

public class CommentAdapter extends BaseListAdapter<CommentData> {

	private ItemClickListener itemClickListener;
	public static HashSet<String> idSet = new HashSet<>();

	public CommentAdapter(Context context, ItemTypeSupport<CommentData> layoutProvider) {
		super(context, layoutProvider);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Rows whose type is neither TYPE_COMMENT nor TYPE_TITLE fall through the switch, and their
	 * views are left as they were.
	 */
	@Override
	public void convert(ViewHolder viewHolder, final CommentData commentData) {
		int type = getItemViewType(viewHolder.getPosition());
		switch (type) {
			case CommentTypeProvider.TYPE_COMMENT:
				ImageView avatar = (ImageView) viewHolder.getView(R.id.comment_avatar);
				// The avatar loads from userFace, with avatar_small as the fallback image.
				ImageLoader.loadUrlCentered(mContext, commentData.userFace, avatar, R.drawable.avatar_small);

				String name = commentData.nickName;
				// TextUtils.isEmpty treats both null and "" as empty, so a nickName of "" shows
				// userName instead.
				if(TextUtils.isEmpty(name)){
					name = commentData.userName;
				}
				viewHolder.setText(R.id.comment_username, name);

				viewHolder.setText(R.id.comment_content, commentData.content);
				viewHolder.setText(R.id.comment_create_time, commentData.createTime);
				break;
			case CommentTypeProvider.TYPE_TITLE:
				viewHolder.setText(R.id.comment_list_title, commentData.title);
				break;
		}
	}

	/**
	 * Callback for row taps. It passes the tapped view, its data and its position.
	 */
	public interface ItemClickListener {
		public void onItemClick(View view, CommentData commentData, int position);
	}
}
