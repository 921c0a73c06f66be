/*
 * Fills a BaseAdapter-backed grid with course cells. The cell size is computed once in the
 * constructor from the screen width. Each getView inflates a cell or reuses one through the
 * GridViewHolder stored in its tag. It then resizes the cover area, loads the cover and avatar
 * images, shows a shortened play count and sets the nickname. The click listener is only stored
 * here through setItemClickListener.
 */
package com.media.editor.homepage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.CircleImageView;

import java.util.List;

public class PlayCourseGridAdapter extends BaseAdapter {

	/**
	 * Bound to the application context and created once per adapter for every inflation.
	 */
	private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
	private List<PlayCourseBean.ListBean> dataList;
	private OnGridItemClickListener itemClickListener;
	private  float cellWidth;//计算后的宽
	private  float cellHeight;
	public interface OnGridItemClickListener {
		void onItemClick(int position);
	}

	public PlayCourseGridAdapter(List<PlayCourseBean.ListBean> dataList) {
		this.dataList = dataList;
		// Two cells share the screen width minus 44dp of margin, and the height follows a 200:166
		// ratio. For example, a 1080px screen where 44dp is 132px gives a width of 474 and a
		// height of about 571.08, which updateCellSize truncates to 571.
		int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 44);
		int screenW = ScreenUtil.getScreenWidth(MediaApplication.getContext());
		cellWidth = (screenW - margin)*1f/2;//播放专区 默认为2个宫格
		cellHeight = cellWidth * 200 / 166;//高宽比
	}

	/**
	 * The cast assumes rlPic sits inside a RelativeLayout; float sizes are truncated to whole
	 * pixels.
	 */
	private void updateCellSize(GridViewHolder holder) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picLayout.getLayoutParams();
		params.width = (int) cellWidth;
		params.height = (int) cellHeight;
		holder.picLayout.setLayoutParams(params);
	}

	/**
	 * Below 10000 the count is shown as is. From 10000 to 990000 it is shown in units of ten
	 * thousand with one decimal and a "W" suffix. Above that it is capped as "99W+". For example,
	 * 12345 gives "1.2W", 20000 gives "2.0", trimmed to "2W", and 990000 gives "99W".
	 */
	private String format(int count) {
		if (count < 10000) {
			return "" + count;
		} else if (count >= 10000 && count <= 990000) {
			String formatted = String.format("%.1f", count*1f/10000);
			// Only a trailing ".0" is cut, so "10.0" becomes "10" while "10.5" stays.
			if (formatted.charAt(formatted.length() - 1) == '0' && formatted.length() > 2) {
				formatted = formatted.substring(0, formatted.length() - 2);
			}
			return formatted + "W";
		} else if (count > 990000) {
			return "99W+";
		} else {
			return "" + count;
		}
	}

	public void setItemClickListener(OnGridItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		if(dataList == null){
			return 0;
		} else {
			return dataList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		// A fresh cell is inflated and its holder cached in the tag; a recycled cell returns its
		// cached holder.
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.item_list_play_course_category_item, null);
			holder = new GridViewHolder();

			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItem);
			holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.rlPic);
			holder.coverImage = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv);
			holder.countText = (TextView) convertView.findViewById(R.id.tv);
			holder.avatarImage = (CircleImageView) convertView.findViewById(R.id.ivHead);
			holder.nickNameText = (TextView) convertView.findViewById(R.id.tvNickName);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// With no data for this position, the view comes back as inflated or recycled, with no new
		// binding.
		if(position < 0 || dataList == null ||
				dataList.size() == 0 || dataList.size() <= position){
			return convertView;
		}
		updateCellSize(holder);
		PlayCourseBean.ListBean data = dataList.get(position);
		com.dratalia.videoplayer.utils.i.d(holder.countText);
		ImageLoader.loadUrlSimple(MediaApplication.getContext(),data.getShowthumb(), holder.coverImage,0);
		String pnumstr = data.getPnum();
		// An empty count clears the text, and a count that does not parse as an int is shown raw,
		// e.g. "1.5k".
		if (TextUtils.isEmpty(pnumstr)) {
			holder.countText.setText("");
		} else {
			try {
				int pnum = Integer.valueOf(data.getPnum());
				holder.countText.setText(format(pnum));
			} catch (Exception e) {
				holder.countText.setText(pnumstr);
			}
		}

		ImageLoader.loadUrlSimple(MediaApplication.getContext(),data.getAvatar(), holder.avatarImage,0);
		holder.nickNameText.setText(data.getNickname());
		return convertView;
	}

	public class GridViewHolder{
		public RelativeLayout itemLayout;
		public RelativeLayout picLayout;
		public CustomRoundAngleImageView coverImage;
		public TextView countText;
		public CircleImageView avatarImage;
		public TextView nickNameText;
	}
}
