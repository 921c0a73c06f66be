/*
 * Recycler adapter for a list of followed users or fans. Each row shows an avatar, a name and,
 * when follow buttons are enabled, a button styled by the row's follow value. Clicks on the avatar
 * and on the button both reach this adapter's onClick. It finds the row through the holder stored
 * in the view tag and passes the row's adapter position to the FollowActionListener. addData
 * appends further pages and removeData drops single rows.
 */
package com.media.editor.homepage.my;

import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

public class FollowFanAdapter extends BaseRecyclerAdapter {
	
	private FollowActionListener listener;
	
	/**
	 * Icon drawn to the left of the button text on rows shown as not followed.
	 */
	private Drawable followDrawable;
	
	private int drawablePadding;
	
	/**
	 * When false, which is the default, bindItem hides the follow button instead of styling it.
	 */
	private boolean followEnabled;
	
	/**
	 * Flips the follow value mapping in updateFollowButton. When true, 1 is shown as 0; when
	 * false, 0 is shown as 1.
	 */
	private boolean reversed;
	
	public FollowFanAdapter(Context context, FollowActionListener listener) {
		super(context);
		this.listener = listener;
		followDrawable = context.getResources().getDrawable(R.drawable.home_mine_follow);
		// A 12 dp square icon size, converted with the application context.
		int followSizeWidth = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 12.0F);
		drawablePadding = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 4.0F);
		followDrawable.setBounds(0, 0, followSizeWidth, followSizeWidth);
	}
	
	public FollowViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.layout_recyclerview_item_my_follow_or_fans, parent, false);
		return new FollowViewHolder(view);
	}
	
	/**
	 * Maps the follow value to one of three button looks. Normal mode turns 0 into 1, so only the
	 * followed and mutual looks appear. Reversed mode turns 1 into 0, so only the unfollowed and
	 * mutual looks appear. For example, reversed with follow 1 shows the focus text with the icon.
	 * A value of 2 is never changed, and any other value leaves the button's previous look
	 * unchanged.
	 */
	private void updateFollowButton(FollowViewHolder holder, TextView operateTextView, int follow) {
		if (reversed) {
			if (follow == 1) {
				follow = 0;
			}
		} else {
			if (follow == 0) {
				follow = 1;
			}
		}
		if (follow == 0) {
			operateTextView.setTextColor(Color.WHITE);
			operateTextView.setBackgroundResource(R.drawable.shape_follow_button_bg_unfollow);
			operateTextView.setText(ResourceUtil.getStringResource(R.string.focus));
			operateTextView.setCompoundDrawablesWithIntrinsicBounds(followDrawable, null, null, null);
			operateTextView.setCompoundDrawablePadding(drawablePadding);
		} else if (follow == 1) {
			operateTextView.setTextColor(0xff888888);
			operateTextView.setBackgroundResource(R.drawable.shape_follow_button_bg_follow);
			operateTextView.setText(ResourceUtil.getStringResource(R.string.had_focus));
			operateTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else if (follow == 2) {
			operateTextView.setTextColor(0xff888888);
			operateTextView.setBackgroundResource(R.drawable.shape_follow_button_bg_follow);
			operateTextView.setText(ResourceUtil.getStringResource(R.string.focus_each_other));
			operateTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		// onClick finds this row through the holder tag that bindItem set.
		operateTextView.setOnClickListener(this);
	}
	
	public void bindItem(FollowViewHolder holder, int position) {
		MyFollowOrFanItem item = (MyFollowOrFanItem) getItemAt(position);
		if (item == null) {
			return;
		}
		// Both clickable views carry their holder so that onClick can read the current adapter
		// position.
		holder.avatarImage.setTag(R.id.tag_base_recyclerView_click, holder);
		holder.operateTextView.setTag(R.id.tag_base_recyclerView_click, holder);
		
		ImageLoader.loadUrlSimple(mContext, item.imageUrl, holder.avatarImage, R.drawable.avatar_big);
		holder.nameTextView.setText(item.userName);
		if (followEnabled) {
			updateFollowButton(holder, holder.operateTextView, item.follow);
		} else {
			holder.operateTextView.setVisibility(View.GONE);
		}
		holder.avatarImage.setOnClickListener(this);
	}
	
	@Override
	public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((FollowViewHolder) holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}
	
	public void setFollowEnabled(boolean followEnabled) {
		this.followEnabled = followEnabled;
	}
	
	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Appends the rows of a further page.
	 */
	public void addData(List<MyFollowOrFanItem> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// The old size is recorded first so the insert range starts at the first new row: 10
		// existing rows plus 5 new ones notify rows 10 to 14.
		int start = getData().size();
		getData().addAll(list);
		notifyItemRangeInserted(start, list.size());
	}

	/**
	 * Removes the row at position (e.g. a user no longer followed).
	 */
	public void removeData(int position) {
		// Positions outside the list, such as -1, are ignored.
		if (position >= 0 && position < getData().size()) {
			getData().remove(position);
			notifyItemRemoved(position);
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		Object object = view.getTag(R.id.tag_base_recyclerView_click);
		if (object instanceof FollowViewHolder && listener != null) {
			// The position is read at click time, so a row shifted by inserts or removals reports
			// where it is now.
			int position = ((FollowViewHolder) object).getAdapterPosition();
			if (id == R.id.ivFace) {
				listener.onAvatarClick(position);
			} else if (id == R.id.tvOperate) {
				listener.onOperateClick(position);
			}
		}
	}
	
	/**
	 * Receives the adapter positions of clicked avatars and follow buttons.
	 */
	public interface FollowActionListener {
		void onAvatarClick(int position);
		
		void onOperateClick(int position);
	}
}
