/*
 * Shows course beans as RecyclerView cells, treating a last entry with an empty id as a footer row
 * rather than a course. The constructor and setDataList both derive recommendList from the bean
 * list, and CourseItemClickListener passes it to the comment pager. Binding resizes each cell to a
 * size computed once, then loads images, formats the play count and attaches a
 * CourseItemClickListener for that position. The footer row instead gets a FeedbackClickListener.
 * When the adapter is attached to a GridLayoutManager, FooterSpanSizeLookup makes the footer span
 * the full row.
 */
package com.media.editor.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.LottieHelper;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.recommend.VerticalVpCommentFragment;
import com.media.editor.material.bean.PlayCourseBean;
import com.media.editor.material.helper.FragmentStack;
import com.media.editor.material.helper.PlayCourseHelper;
import com.media.editor.material.view.CustomRoundAngleImageView;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.CircleImageView;

import java.util.List;

public class PlayCourseRecyclerAdapter extends RecyclerView.Adapter {
	private final static int TYPE_ITEM = 0;
	/**
	 * Package-visible so FooterSpanSizeLookup can compare view types against it.
	 */
	final static int TYPE_FOOTER = 1;
	/**
	 * Set only through setFooterShown and read only through isFooterShown; item count and view
	 * type do not depend on it.
	 */
	private boolean isFooterShown = false;
	private LayoutInflater mLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
	private List<PlayCourseBean.ListBean> dataList;


	/**
	 * Package-visible for CourseItemClickListener; when set, it receives every course tap in place
	 * of the default navigation.
	 */
	OnItemClickListener itemClickListener;
	private float cellWidth;//计算后的宽
	private float cellHeight;
	/**
	 * Always rebuilt together with dataList and read by CourseItemClickListener when opening the
	 * comment pager.
	 */
	List<VideoListRecommend> recommendList;
	/**
	 * Must be a MainActivity, because showCommentFragment casts it.
	 */
	Context context;

	public interface OnItemClickListener {
		void onItemClick(int position);

	}



	public PlayCourseRecyclerAdapter(List<PlayCourseBean.ListBean> dataList,boolean isNarrowMode, Context context) {
		this.dataList = dataList;
		recommendList = PlayCourseHelper.covertToVideoListRecommend(dataList);
		this.context = context;
		// The screen width minus 40dp is split across 2 cells, or 2.5 in narrow mode, with a
		// 191:158 height ratio. For example, on 1080px where 40dp is 120px, normal mode gives 480
		// by 580.2 and narrow mode gives 384 by about 464.2; updateCellSize truncates these to 580
		// and 464.
		int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 40);
		int screenW = ScreenUtil.getScreenWidth(MediaApplication.getContext());
		if (!isNarrowMode) {
			cellWidth = (screenW - margin) * 1f / 2;//播放专区 默认为2个宫格
			cellHeight = cellWidth * 191 / 158;//高宽比
		} else {
			cellWidth = (screenW - margin) * 1f / 2.5f;
			cellHeight = cellWidth * 191 / 158;//高宽比
		}
	}

	private void updateCellSize(CourseViewHolder holder) {
		// The cast assumes rlPic sits inside a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picLayout.getLayoutParams();
		params.width = (int) cellWidth;
		params.height = (int) cellHeight;
		holder.picLayout.setLayoutParams(params);
	}

	/**
	 * 显示当前视频的评论弹窗
	 */
	final void showCommentFragment(List<VideoListRecommend> recommendList,int[] whArray,int index,Context context){
		VerticalVpCommentFragment videoListRecommend = new VerticalVpCommentFragment();
		// A context that is not a MainActivity throws ClassCastException here; the pager starts at
		// index within recommendList and gets the clicked cell's width and height.
		videoListRecommend.initWithoutRecommend((MainActivity) context, recommendList, whArray, index);//创建评论弹窗
		videoListRecommend.setFromType(VerticalVpCommentFragment.FromTypeEnum.FROM_PLAY_COURSE_CATEGORY);
		FragmentNavigator.showFragment(videoListRecommend, false);
		// The shown fragment is also pushed onto FragmentStack.
		FragmentStack.getInstance().push(videoListRecommend);
	}

	/**
	 * Uses the same shortening as the grid adapter: 15000 gives "1.5W", 30000 gives "3W" once ".0"
	 * is trimmed, and 1200000 gives "99W+".
	 */
	private String format(int count) {
		if (count < 10000) {
			return "" + count;
		} else if (count >= 10000 && count <= 990000) {
			String formatted = String.format("%.1f", count*1f/10000);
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



	/**
	 * The branch follows getItemViewType, and only the holder fields created for that type are
	 * filled, so the type at bind time must match the type the holder was created with.
	 */
	public void bindViewHolder(CourseViewHolder holder, int position) {
		if (holder == null) return;
		if (position < 0 || dataList == null ||
				dataList.size() == 0 || dataList.size() <= position) {
			return;
		}
		int type = getItemViewType(position);
		if (type == TYPE_ITEM) {//正常item
			updateCellSize(holder);
			PlayCourseBean.ListBean data = dataList.get(position);

			// A home theme variant of "A" uses the _w placeholder while loading; any other value,
			// null included, uses _b.
			if ("A".equals(MainActivity.homeThemeVariant)) {
				ImageLoader.loadUrlSimple(MediaApplication.getContext(), data.getShowthumb(), holder.coverImage, R.drawable.list_comment_default_bg_w);
			} else {
				ImageLoader.loadUrlSimple(MediaApplication.getContext(), data.getShowthumb(), holder.coverImage, R.drawable.list_comment_default_bg_b);
			}
			String pnumstr = data.getPnum();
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
			ImageLoader.loadUrlSimple(MediaApplication.getContext(), data.getAvatar(), holder.avatarImage, 0);
			// A userv of 1 sets up the Lottie badge; any other value hides it.
			if (data.getUserv() == 1) {
				LottieHelper.setupLottieAnimation(holder.lottieV);
			} else {
				holder.lottieV.setVisibility(View.GONE);
			}
			holder.nickNameText.setText(data.getNickname());
			// The favourite tag shows only when favority is 1.
			holder.favoriteTagImage.setVisibility(data.getFavority() == 1 ? View.VISIBLE : View.GONE);
			// A new listener is created on every bind, so it carries this bind's position and
			// bean.
			holder.itemLayout.setOnClickListener(new CourseItemClickListener(PlayCourseRecyclerAdapter.this, position, data));
			//部分获奖标签
			if (data.racetype == 2) {
				holder.raceImage.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the race badge's space in the layout, unlike GONE.
				holder.raceImage.setVisibility(View.INVISIBLE);
			}
		} else {//底部item
			// The footer hides its loading indicator and shows the end message with a feedback
			// entry.
			holder.refreshProgress.setVisibility(View.GONE);
			holder.endFooter.setVisibility(View.VISIBLE);
			// setFlags replaces all paint flags with the underline flag, so anti-aliasing has to
			// be switched back on right after.
			holder.autoLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.autoLinkText.getPaint().setAntiAlias(true);
			holder.titleText.setTextColor(Color.parseColor("#666666"));
			holder.titleText.setText(ResourceUtil.getStringResource(R.string.course_not_enough));
			holder.feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		}
	}

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}


	/**
	 * The list and recommendList are replaced together so click indexes keep matching, but the
	 * RecyclerView is not notified here.
	 */
	public void setDataList(List<PlayCourseBean.ListBean> dataList) {
		this.dataList = dataList;
		recommendList = PlayCourseHelper.covertToVideoListRecommend(dataList);
	}

	public boolean isFooterShown(){
		return isFooterShown;
	}

	public List<PlayCourseBean.ListBean> getDataList(){
		return dataList;
	}

	@Override
	public int getItemCount() {
		// The count includes the trailing footer entry, if there is one.
		if(dataList != null){
			return dataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position with an empty id is a footer. With 5 entries and the last id "",
		// positions 0 to 3 are items and 4 is the footer; if the last entry has an id, every
		// position is an item.
		if (position != (getItemCount()-1)
				|| !TextUtils.isEmpty(dataList.get(position).getId())) {
			return TYPE_ITEM;
		}
		return TYPE_FOOTER;
	}

	public void setFooterShown(boolean isShown) {
		this.isFooterShown = isShown;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// Only a grid layout gets the span lookup; other layout managers have no spans to adjust.
		if (manager instanceof GridLayoutManager) {
			GridLayoutManager gridManager = ((GridLayoutManager) manager);
			gridManager.setSpanSizeLookup(new FooterSpanSizeLookup(this, gridManager));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder comes from createCourseViewHolder, so the cast to CourseViewHolder holds.
		CourseViewHolder cvh = (CourseViewHolder) holder;
		bindViewHolder(cvh, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCourseViewHolder(parent,viewType);
	}

	public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		// Course cells are inflated with no parent; the footer is inflated against the parent
		// without attaching, so it takes the RecyclerView's layout params.
		if (viewType == TYPE_ITEM) {
			itemView = mLayoutInflater.inflate(R.layout.item_list_play_course_category_item
					, null);
		}  else {
			itemView = mLayoutInflater.inflate(R.layout.common_list_foot_refresh_new2, parent, false);
		}
		CourseViewHolder holder = new CourseViewHolder(itemView);
		// Fields that belong to the other view type stay null on this holder.
		if (viewType == TYPE_ITEM) {
			holder.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlItem);
			holder.picLayout = (RelativeLayout) itemView.findViewById(R.id.rlPic);
			holder.coverImage = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv);
			holder.lottieV = (LottieAnimationView) itemView.findViewById(R.id.lottieV);
			holder.countText = (TextView) itemView.findViewById(R.id.tv);
			holder.avatarImage = (CircleImageView) itemView.findViewById(R.id.ivHead);
			holder.nickNameText = (TextView) itemView.findViewById(R.id.tvNickName);
			holder.favoriteTagImage = (ImageView) itemView.findViewById(R.id.iv_favoriteTag);
			holder.raceImage = (ImageView) itemView.findViewById(R.id.ivRace);
		} else {
			holder.refreshProgress = (LinearLayout) itemView.findViewById(R.id.RefreshProgress);
			holder.endFooter = (LinearLayout) itemView.findViewById(R.id.EndFooter);
			holder.autoLinkText = (TextView) itemView.findViewById(R.id.auto_link_tv);
			holder.titleText = (TextView) itemView.findViewById(R.id.title_tv);
			holder.feedbackLayout = (LinearLayout) itemView.findViewById(R.id.feedback);
		}
		return holder;
	}

	/**
	 * One holder class serves both view types, and each instance fills only its own type's fields.
	 */
	class CourseViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout itemLayout;
		public RelativeLayout picLayout;
		public CustomRoundAngleImageView coverImage;
		public TextView countText;
		public CircleImageView avatarImage;
		public TextView nickNameText;
		public ImageView favoriteTagImage;
		public TextView autoLinkText;
		public TextView titleText;
		public LinearLayout feedbackLayout;
		private LinearLayout refreshProgress;
		private LinearLayout endFooter;
		public ImageView raceImage;
		public LottieAnimationView lottieV;

		public CourseViewHolder(View itemView) {
			super(itemView);
		}
	}

}
