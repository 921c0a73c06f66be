/*
 * Hosts a three-tab editing panel over the video preview: canvas ratio, clip framing edit and
 * background colour. The user changes tabs only through the tabs, because swiping is turned off.
 * Callers wire it through getInstance, setEditState, setData and setup before the view is created:
 * onViewCreated reads the edit fragment, and the adapter's page count comes from the titles that
 * setup adds. On creation it records the output resolution, pauses undo/redo monitoring and hides
 * the subtitle overlay. onSureLeave commits each child page and compares the resolution with that
 * record; if it changed, it re-centres and refits every other clip. The child pages are cached in
 * fields, so the pager and dealScrollIdle see the same objects, and onDestroy clears the static
 * instance.
 */
package com.media.editor.material.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.Course.CourseLogger;
import com.media.editor.base.BaseEditFragment;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.RatioFragment;
import com.media.editor.mainedit.TextFragment;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.view.NoScrollViewPager;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.EditorController;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.view.SubtitleView;
import com.media.editor.view.VideoSplitEditFL;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 比例+变焦+背景
 */
public class EditVideoScaleFragment extends BaseEditFragment {

	/**
	 * Shared instance: getInstance marks it first when newly built, and onDestroy resets it to
	 * null so the next call builds a fresh one.
	 */
	public static EditVideoScaleFragment instance = null;
	public static final String TAG = "EditVideoScaleFragment";

	private int fragmentId;
	private NoScrollViewPager viewPager;

	/**
	 * Filled by setup; the same list object is handed to ScalePagerAdapter, so its size is the
	 * page count.
	 */
	private ArrayList<String> pageTitles = new ArrayList<>();
	private ScalePagerAdapter pagerAdapter; // 页面适配

	Fragment currentFragment;

	private int pendingIndex;

	private Fragment_Edit editFragment;

	private TrackBgColorNewFragment bgColorFragment;
	private VideoEditFragment videoEditFragment;
	private RatioFragment ratioFragment;
	/**
	 * Set to the current time in milliseconds each time changes are confirmed in onSureLeave.
	 */
	public static long lastLeaveTime;

	private Bitmap preBmp;
	private int type;

	/**
	 * Main-thread handler; cancel drops every queued callback on it before dismissing.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	private String ratioTitle = ResourceUtil.getStringResource(R.string.ratio_frame);
	/**
	 * Last page index handled by dealScrollIdle; onViewCreated sets it to the opening page, so
	 * settling on that page again is ignored.
	 */
	private int curIndex = -1;
	private RelativeLayout titleLayout;
	private SmartTabLayout tabLayout;

	public static EditVideoScaleFragment getInstance() {
		if (instance == null) {
			instance = new EditVideoScaleFragment();
			instance.first = true;
		} else {
			instance.first = false;
		}

		return instance;
	}

	private boolean leaving = false;
	public static final String DATA_KEY = "data";

	private MediaData mMediaData;
	private boolean mediaFull = false;
	/**
	 * Resolution last seen by the edit page; dealScrollIdle compares against it to decide whether
	 * the edit page must refresh its scale mode.
	 */
	private int lastResWidth;
	private int lastResHeight;
	//进入时分辨率
	private int origResWidth;
	private int origResHeight;

	/**
	 * Must run before onViewCreated, which dereferences the edit fragment's subtitle view;
	 * mediaFull is also passed to the background page when that page is first created.
	 */
	public void setEditState(boolean mediaFull, Fragment_Edit fragment) {
		this.mediaFull = mediaFull;
		this.editFragment = fragment;
	}

	/**
	 * True when the media fills the canvas, so a background colour would not show.
	 */
	public boolean needsBgHint() {
		return mediaFull;
	}

	/**
	 * True only when the edit page exists and reports a changed split.
	 */
	public boolean isVideoEditDirty() {
		return videoEditFragment != null && videoEditFragment.isSplitChanged();
	}

	public void dismissVideoEdit() {
		if (videoEditFragment != null) {
			videoEditFragment.resetSplitEdit(true);
		}
	}

	public void refreshVideoEdit() {
		if (videoEditFragment != null) {
			videoEditFragment.enterEdit();
		}
	}


	/**
	 * Sets leaving so later scroll callbacks are ignored, commits the background and edit pages,
	 * then compares the current output resolution with the one recorded in onViewCreated; a
	 * changed resolution forces both a layout refresh and the refit of other clips below.
	 */
	public void onSureLeave() {
		leaving = true;
		editor_context.getInstance().getVideoEditor().dealSurfaceChanged = true;
		boolean needRefresh = false;
		boolean needScaleRefresh = false;
		if (bgColorFragment != null) {
			needRefresh = bgColorFragment.confirm();
		}

		if (videoEditFragment != null) {
			// exitEdit sits before the OR so it still runs when the background page has already
			// requested a refresh.
			needRefresh = videoEditFragment.exitEdit() || needRefresh;
		}

		CourseLogger.info("dbg02","200426r-EditVideoScaleFragment-dealSureLeave-ResolutionWidth_ori->" + origResWidth + "-ResolutionHeight_ori->" + origResHeight
				+ "-getResolutionWidth->" + VideoSettingController.getInstance().getResolutionWidth() + "-getResolutionHeight->" + VideoSettingController.getInstance().getResolutionHeight());
		if (origResWidth != VideoSettingController.getInstance().getResolutionWidth() || origResHeight != VideoSettingController.getInstance().getResolutionHeight()) {
			needScaleRefresh = true;
			needRefresh = true;
		}

		editor_context.getInstance().restoreClip(mMediaData);
		editor_context.getInstance().refresh();
		lastLeaveTime = System.currentTimeMillis();

		// Undo/redo monitoring, paused in onViewCreated, resumes only after the clip has been
		// restored and the editor refreshed.
		EditorController.getInstance().monitorUndoRedo(true, true);

		if(needRefresh){
			editor_context.getInstance().refreshLayout();
		}

		//埋点 画布模式
		try {
			// An exception here, for instance when the background page was never created, is
			// printed and does not stop the rest of the commit.
			if (editFragment.isImageTextToVideo()) {
				HashMap<String, String> map = new HashMap<>();
				map.put("action", origResWidth + "x" + origResHeight);
				map.put("attr", bgColorFragment.getSelectedColor());
				EventTracker.onEvent(getContext(),"qhme_videoGenerator_canvas_apply",map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Undoes the touch block and zero alpha applied in onViewCreated.
		editFragment.mSubtitleView.setTouchEventRecieveMark(true);
		editFragment.mSubtitleView.setAlpha(1f);

		SubtitleView.needDealSizeChanged = true;
		// A resolution change marks the subtitle view as touched and refits the other clips;
		// otherwise the view is flagged as dragging.
		if(needScaleRefresh){
			SubtitleView.hasTouchedView = true;
			//更新其他可操作元素
			applyRatioToClips();
		}else {
			SubtitleView.isDragging = true;
		}

		PlayerLayoutControler.getInstance().recoverRatioPlaySize();

		CourseLogger.info("dbg02","200426r-EditVideoScaleFragment-dealSureLeave-99->");

	}

	/**
	 * 重置除当前片段外所有片段的缩放和中心位置
	 */
	private void applyRatioToClips(){
		List<MediaData> clipList = EditorController.getInstance().getClipList();
		for (MediaData tmpData : clipList) {
			if (tmpData == mMediaData) {
				continue;
			}

			// Reset to -1 here and again after the fit below, so no canvas size is left on the
			// clip afterwards.
			tmpData.height_to_HuaFu = -1;
			tmpData.width_to_HuaFu = -1;

			float scale = 1;
			// Counts quarter turns offset by a full turn: 0° gives 4, 90° gives 5, -90° gives 3,
			// 180° gives 6 and 270° gives 7, so odd values mark clips turned sideways.
			int angle = (((int)tmpData.mAngle % 360) + 360) / 90;
			boolean isScale =(angle %2 ==1);
			if(isScale){
				tmpData.setWH_TO_HuaFu(Fragment_SimpleEdit.previewWidth,Fragment_SimpleEdit.previewHeight);

				// The frame dimensions are swapped unless getDirect reports 90 or 270.
				int direct = tmpData.getDirect();
				float tmpW = tmpData.frame_height;
				float tmpH = tmpData.frame_width;
				if(direct == 90 || direct == 270){
					tmpW = tmpData.frame_width;
					tmpH = tmpData.frame_height;
				}

				// Fits the width first and falls back to the height when the width fit overflows:
				// with width_to_HuaFu 1080, height_to_HuaFu 1920, tmpW 1920 and tmpH 1080, scale
				// is 0.5625 and the scaled 607.5 stays within 1920, so the width fit is kept.
				scale = tmpData.width_to_HuaFu / tmpW;
				float tmpScaleWidth = scale * tmpH;
				if (tmpScaleWidth <= tmpData.height_to_HuaFu) {
					//宽适
				}else{
					scale = tmpData.height_to_HuaFu / tmpH;
				}

				tmpData.height_to_HuaFu = -1;
				tmpData.width_to_HuaFu = -1;
			}

			// Clips not turned sideways keep scale 1; every clip other than the edited one is
			// re-centred at the middle of the canvas.
			tmpData.scale_w = scale;
			tmpData.scale_h = scale;
			tmpData.centreY_Per = 0.5f;
			tmpData.centreX_Per = 0.5f;

			CourseLogger.info("dbg02","200426r-EditVideoScaleFragment-dealRatioClipList-scale_h->" + tmpData.scale_h);
			VideoSplitEditFL.resetMediaClip(tmpData);
			editor_context.getInstance().restoreClip(tmpData);
		}
	}

	/**
	 * Returning true reports every key press and release as handled while this panel is shown.
	 */
	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent msg) {

		return true;
	}

	@Override
	public boolean OnKeyUp(int keyCode, KeyEvent msg) {

		return true;
	}

	private Fragment createBgColorFragment() {
		if (bgColorFragment != null) {
			return bgColorFragment;
		} else {
			bgColorFragment = TrackBgColorNewFragment.getInstance();
			bgColorFragment.setup(mediaFull, editFragment, this);
			CourseLogger.info("dbg02","190513px-EditVideoScaleFragment-showVideoPixelation-mediaFull->" + mediaFull + "-mFragment_Edit->" + editFragment);
			return bgColorFragment;
		}
	}

	private Fragment createVideoEditFragment() {
		if (videoEditFragment != null) {
			return videoEditFragment;
		} else {
			videoEditFragment = VideoEditFragment.obtain();
			videoEditFragment.setMediaBgColor(editor_context.getInstance().getBgColor());
			videoEditFragment.setup(editFragment.getOnEditPopListener(), editFragment, preBmp);
			CourseLogger.info("dbg02","EditVideoScaleFragment-EditVideoScaleFragment-showVideoPixelation-mFragment_Edit->" + editFragment);
			return videoEditFragment;
		}
	}

	private Fragment createRatioFragment() {
		if (ratioFragment != null) {
			return ratioFragment;
		} else {
			ratioFragment = RatioFragment.getInstance();
			ratioFragment.setEditData(editFragment, mMediaData, this);
			return ratioFragment;
		}
	}

	private void cancel(boolean removeMark) {
		CourseLogger.info("dbg02","EditVideoScaleFragment-cancel-01-removeMark->" + removeMark);
		// Drops queued main-thread callbacks before dismissing, so none run against a dismissed
		// panel.
		mHandler.removeCallbacksAndMessages(null);
		dismiss();
		CourseLogger.info("dbg02","EditVideoScaleFragment-cancel-99->");
	}

	@Override
	public int getContainerId() {
		return fragmentId;
	}


	//viewpager scroll
	public void dealScrollIdle(){
		// Runs when the pager settles; split display defaults to on and is turned off only for the
		// ratio page.
		boolean needSplit = true;
		CourseLogger.info("dbg02", "MeihuaFragment-dealScrollIdle-01-curIndex->" + curIndex);
		// Ignored once onSureLeave has started, and also when the index is out of range or
		// unchanged.
		if (leaving) {
			return;
		}

		int newIndex = viewPager.getCurrentItem();
		if (newIndex >= pageTitles.size() || newIndex < 0) {
			return;
		}
		if (curIndex == newIndex) {
			return;
		}

		curIndex = newIndex;
		// getItem returns the cached page objects for indices 0 to 2, so the instanceof checks
		// below see the same instances held in the fields.
		Fragment curFragment = pagerAdapter.getItem(curIndex);
		if(curFragment instanceof RatioFragment){
			needSplit = false;
		}else if(curFragment instanceof VideoEditFragment){
			int width = VideoSettingController.getInstance().getResolutionWidth();
			int height = VideoSettingController.getInstance().getResolutionHeight();
			boolean isChanged;
			// Only a resolution change since the last check makes the edit page refresh its scale
			// mode, fit mode and scale button.
			if (lastResWidth == width && lastResHeight == height) {
				isChanged = false;
			}else{
				lastResWidth = width;
				lastResHeight = height;
				isChanged = true;
			}
			if (isChanged && videoEditFragment != null) {
				videoEditFragment.refreshScaleMode();
				videoEditFragment.setFitMode();
				videoEditFragment.refreshScaleButton();
			}

			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(MediaApplication.getContext(), "qhme_edit_huamian");
			}

		}else if(curFragment instanceof TrackBgColorNewFragment){
			if(editFragment!=null && bgColorFragment!=null){
				// Re-evaluated on each visit to the background page and pushed into that page.
				mediaFull = editFragment.isBeyondAspect();
				bgColorFragment.setup(this.mediaFull, editFragment,this);
				EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_background");
			}
		}

		if (videoEditFragment != null) {
			if (needSplit) {
				videoEditFragment.setSplitShow(true);
			} else {
				videoEditFragment.setSplitShow(false);
			}
		}

		CourseLogger.info("dbg02","MeihuaFragment-dealScrollIdle-99-curIndex->" + curIndex);
	}

	/**
	 * Appends the three page titles in pager order (ratio, edit, background), which must match the
	 * indices handled by getItemByIndex.
	 */
	public EditVideoScaleFragment setup(int type, Bitmap bmp) {
		this.type = type;
		this.preBmp = bmp;

		pageTitles.add(ratioTitle);
		pageTitles.add(ResourceUtil.getStringResource(R.string.edit));
		pageTitles.add(ResourceUtil.getStringResource(R.string.background));

		return this;
	}

	@Override
	public int getLayoutId() {
		return R.layout.edit_bottom_meihua_fragment;
	}

	@Override
	public void setContainerId(int id) {
		fragmentId = id;
	}

	@Override
	public void onDestroy() {
		// Reverses onViewCreated: ends pixelation mode, shows the time display again, resumes
		// undo/redo monitoring and clears the shared instance.
		editor_context.getInstance().endPixelationMode();
		PlayerLayoutControler.getInstance().setTimeVisible(true);
		EditorController.getInstance().monitorUndoRedo(true, true);
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		CourseLogger.info("dbg02","190513px-EditVideoScaleFragment-onViewCreated-type->" + type);
		// Runs before super.onViewCreated: surface-change handling and undo/redo monitoring are
		// paused, pixelation mode begins, and the subtitle overlay is hidden and made untouchable
		// until onSureLeave restores it.
		editor_context.getInstance().getVideoEditor().dealSurfaceChanged = false;
		EditorController.getInstance().monitorUndoRedo(false, true);
		editor_context.getInstance().beginPixelationMode();
		editFragment.mSubtitleView.setTouchEventRecieveMark(false);
		editFragment.mSubtitleView.setAlpha(0);
		useDefaultSetup = false;

		// Entry resolution for the comparison in onSureLeave; the last-seen copy starts equal, so
		// the first visit to the edit page triggers no refresh.
		origResWidth = VideoSettingController.getInstance().getResolutionWidth();
		origResHeight = VideoSettingController.getInstance().getResolutionHeight();
		lastResWidth = origResWidth;
		lastResHeight = origResHeight;
		super.onViewCreated(view, savedInstanceState);
		view.setOnClickListener(new ScaleRootClickListener());


		viewPager = view.findViewById(R.id.viewPager);
		tabLayout = view.findViewById(R.id.tabLayout);
		titleLayout = view.findViewById(R.id.rlTitle);

		PlayerLayoutControler.getInstance().setTimeVisible(false);
		EditTitleBarHolder titleBarHolder = new EditTitleBarHolder(titleLayout);
		titleBarHolder.getTitle().setVisibility(View.GONE);
		titleBarHolder.getCancelView().setVisibility(View.GONE);
		titleBarHolder.getConfirmView().setOnClickListener(new ScaleConfirmClickListener(this));

		viewPager.setNoScroll(true);
		pagerAdapter = new ScalePagerAdapter(getContext(), getChildFragmentManager(), pageTitles);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();

		tabLayout.setViewPager(viewPager);

		curIndex = 0;
		viewPager.setBackgroundColor(Color.TRANSPARENT);
		viewPager.setCurrentItem(curIndex, false);
		viewPager.setPageMargin(0);
		viewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_green_dark)));
		// A limit of 3 keeps all three pages alive, so their state survives tab switches.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ScalePageChangeListener(this));

		// Type 2 opens on the edit page instead of the ratio page and shows the split there.
		if (type == 2) {
			viewPager.setCurrentItem(1, false);
			curIndex = 1;
		}

		// Skipped while the edit page has not been created.
		if (videoEditFragment != null) {
			videoEditFragment.setSplitEnabled(true);
			if (type == 2) {
				videoEditFragment.setSplitShow(true);
			}else{
				videoEditFragment.setSplitShow(false);
			}
		}

		// Raised again in onSureLeave.
		SubtitleView.needDealSizeChanged = false;
		CourseLogger.info("dbg02", "200426r-EditVideoScaleFragment-onViewCreated-99");
	}

	/**
	 * Indices 0 to 2 return the cached pages; any other index yields a placeholder text page
	 * showing the index.
	 */
	public Fragment getItemByIndex(int index) {
		CourseLogger.info("dbg02", "MeihuaFragment-getItemByIndex-index->" + index);
		if (index == 0) {
			return createRatioFragment();
		} else if (index == 1) {
			return createVideoEditFragment();
		} else if (index == 2) {
			return createBgColorFragment();
		} else {
			TextFragment f1 = new TextFragment();
			f1.setContent("" + index, -1);
			return f1;
		}
	}

	/**
	 * Shares the outer title list, so titles added by setup become pages, and delegates page
	 * creation to getItemByIndex.
	 */
	public class ScalePagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<String> pageTitles = new ArrayList<>();

		public ScalePagerAdapter(Context context, FragmentManager fm, ArrayList<String> pageTitles) {
			super(fm);
			this.pageTitles = pageTitles;
		}

		@Override
		public int getCount() {
			return pageTitles.size();
		}

		@Override
		public Fragment getItem(int position) {
			//fragment切换时，请在这里捕获
			CourseLogger.info("dbg02", "MainPageAdapter-getItem-index->" + position);
			return getItemByIndex(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// An out-of-range position prints the exception and yields an empty title.
			try {
				return pageTitles.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}
	}

	public void setData(MediaData data) {
		mMediaData = data;
	}

	/**
	 * Has no effect until the edit page exists; createVideoEditFragment reads the editor's colour
	 * itself when it builds the page.
	 */
	public void setMediaBgColor(String colorStr) {
		if (videoEditFragment != null) {
			videoEditFragment.setMediaBgColor(colorStr);
		}
	}

}
