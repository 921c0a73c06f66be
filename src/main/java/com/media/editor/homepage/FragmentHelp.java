/*
 * Shows help pages in a ViewPager with a page counter below them and reports how long each page
 * was viewed. onViewCreated sizes everything in a fixed order: first the available height, then
 * the item size at a 600:964 width-to-height ratio, then the side padding that centres one item,
 * then the vertical spacing. Only after that are the adapter, transformer and counter margin set
 * up from these fields. Playback inside HelpPagerAdapter follows the lifecycle: it pauses in
 * onPause, and onResume or un-hiding either resumes it or restarts the current page. A view of
 * more than 3 seconds is reported on pause and on hide.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.adapter.HelpPagerAdapter;
import com.media.editor.homepage.adapter.ScalePageTransformer;
import com.media.editor.homepage.bean.HelpBean;
import com.media.editor.util.ScreenUtil;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentHelp extends Fragment{

	private Context context;

	private View mView;
	private static final String TAG = "FragmentHelp";

	private ImageView backButton;
	private Button feedbackButton;

	private ViewPager viewPager;
	List<HelpBean>dataList;

	TextView pageNumText;

	int currentPage;

	/**
	 * verticalPadding is the space above the item and pageGap the space below it; both are set by
	 * computeSpacing and read by setupPager and updateTopMargin.
	 */
	float verticalPadding;
	float pageGap;
	int navigationBarHeight=0;

	private int maxHeight;
	/**
	 * limitedByHeight is set only when the item had to be shrunk to fit maxHeight, and it is
	 * passed on to the adapter.
	 */
	boolean limitedByHeight = false;

	float scaledHeight;
	float itemHeight;
	float itemWidth;

	HelpPagerAdapter adapter;
	long resumeTime;
	boolean needsRefresh = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView =
            inflater.inflate(R.layout.fragment_help,
                container, false);
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.destroy();
		}
		if (viewPager != null) {
			viewPager.clearOnPageChangeListeners();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.context = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Showing the page again restarts the current page's playback and resets the timer used by
		// reportViewTime.
		if (!hidden) {
			resumeTime = System.currentTimeMillis();
			if (adapter != null) {
				adapter.restartPlay(currentPage);
				needsRefresh = false;
			}
		} else {
			//上报页面停留时长
			reportViewTime();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		reportViewTime();
		if (getActivity() != null) {
			ScreenUtil.onPagePause(getActivity());
		}
		if (null != adapter) {
			adapter.pausePlay();
		}
	}

	final void reportViewTime() {
		// Only views longer than 3000 ms since the last resume or show are reported, with a
		// 1-based page id; any exception from tracking is printed and swallowed.
		if (System.currentTimeMillis() - resumeTime > 3000L) {
			try {
				HashMap<String, String> map = new HashMap<>();
				map.put("id", "" + (currentPage + 1));
				EventTracker.onEvent(MediaApplication.getContext(), "qhme_help_look_more_than_3s", map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeTime = System.currentTimeMillis();
		ScreenUtil.onPageResume(getActivity());
		if (null != adapter) {
			// needsRefresh chooses between restarting the current page and resuming where playback
			// left off, and it is cleared after a restart.
			if (needsRefresh) {
				adapter.restartPlay(currentPage);
				needsRefresh = false;
			} else {
				adapter.resumePlay();
			}
		}
	}


	private void bindListeners() {
		backButton.setOnClickListener(new HelpBackClickListener(this));

		feedbackButton.setOnClickListener(new HelpFeedbackClickListener(this));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		backButton = mView.findViewById(R.id.ivBack);
		pageNumText = mView.findViewById(R.id.tvPageNum);
		feedbackButton = mView.findViewById(R.id.btnFeedback);
		viewPager = view.findViewById(R.id.viewPager);
		if (getActivity() == null) {
			return;
		}
		// The order matters: each of these steps reads fields (itemWidth, itemHeight,
		// verticalPadding, pageGap) written by the steps before it.
		maxHeight = computeMaxHeight();
		computeSizes(maxHeight);
		float pagePadding = computePagerPadding();
		computeSpacing();
		bindListeners();
		setupPager(pagePadding);

		// The counter starts at "1 / N", where N is the number of built help items.
		pageNumText.setText("1 / " + dataList.size());
		updateTopMargin();
	}

	private int computeMaxHeight() {
		// hasNavigationBar() also stores navigationBarHeight, and this log line is its only call,
		// so the subtraction below depends on it running first.
		Logger2.e("mtest","isNavigationBarShow: " + hasNavigationBar());
		// The available height is screen height minus status bar, minus 165 dp, minus navigation
		// bar.
		int maxH=ScreenUtil.getScreenHeight(
                MediaApplication.getContext()) - ScreenUtil.getStatusBarHeight(
                MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 165f) - navigationBarHeight;
		Logger2.e("mtest","maxHeight: " + maxH);
		return maxH;
	}

	private float computePagerPadding() {
		// The padding is half the width left beside one item, so the current page sits centred:
		// 1080 px with an 852 px item gives 114 px per side.
		float padding = (ScreenUtil.getScreenWidth(
                MediaApplication.getContext()) - itemWidth) / 2f;
		viewPager.setPadding((int) padding, 0, (int) padding, 0);
		return padding;
	}

	private void computeSpacing() {
		// The vertical budget reserves 144 dp instead of the 165 dp used for maxHeight.
		float availableHeight = ScreenUtil.getScreenHeight(
                MediaApplication.getContext()) - ScreenUtil.getStatusBarHeight(
                MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 144f) - navigationBarHeight;
		// With a 1080x2340 screen at density 3, a 72 px status bar and no navigation bar,
		// available is 1836. Extra is then 1836 - 1368.88 - 66 = 401.12, so verticalPadding is
		// 200.56 and pageGap is 18.
		float extra = availableHeight - itemHeight - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 22);
		pageGap = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6);
		if (extra >0) {
			// enough space
			verticalPadding = extra/2f;
		} else {
			verticalPadding = 0;
			// This branch runs only when available minus itemHeight is at most 22 dp, so the new
			// gap is at most 6 dp and the gap can only shrink.
			float newGap = availableHeight-itemHeight-ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16);
			if (newGap >0) {
				pageGap = newGap;   //减小间距
			} else {
				pageGap = 0;    //没有间距
			}
		}
	}

	private void setupPager(float pagePadding) {
		dataList = new ArrayList<HelpBean>();
		buildHelpData();
		adapter = new HelpPagerAdapter(dataList);
		adapter.setItemSize((int) itemWidth, (int) itemHeight, limitedByHeight);
		adapter.setVerticalOffset((int) verticalPadding);
		viewPager.setAdapter(adapter);
		ScalePageTransformer tf = new ScalePageTransformer();
		tf.updateOffsets(pagePadding);
		// false keeps the normal child drawing order.
		viewPager.setPageTransformer(false, tf);
		viewPager.addOnPageChangeListener(new HelpPageChangeListener(this));

		// Pre-applies the transformer at position 1 to the second child, which otherwise is not
		// transformed until the first page scroll.
		if (adapter.getCount() > 1) {
			tf.transformPage(viewPager.getChildAt(1),1);
		}
	}

	private void computeSizes(int maxHeight) {
		Logger2.e("mtest", "density :" + ScreenUtil.getDensity(MediaApplication.getContext()));
		// The item height comes from the screen width minus 76 dp at a 964/600 ratio. At 1080 px
		// and density 3 that is 852 * 964 / 600 = 1368.88 px, which fits a maxHeight of 1773, so
		// the width stays 852.
		scaledHeight = (ScreenUtil.getScreenWidth(
                MediaApplication.getContext()) - ScreenUtil.dipConvertPx(MediaApplication.getContext(), 76f)) * 964f / 600;
		if (scaledHeight <= maxHeight) {
			itemHeight = scaledHeight;
			itemWidth = itemHeight * (600f / 964);     //自适应宽度
		} else {
			//超过了实际高度的，只能缩小高度
			itemHeight = maxHeight;
			itemWidth = itemHeight * (600f / 964);
			limitedByHeight = true;
		}
	}

	private void updateTopMargin() {
		// Places the counter under the item: 16.5 dp + itemHeight + verticalPadding + pageGap, for
		// example 49.5 + 1368.88 + 200.56 + 18 = 1636 px after truncation.
		float topMargin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 16.5f) +
				itemHeight+verticalPadding +pageGap;
		RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) pageNumText.getLayoutParams();
		lp.topMargin = (int) topMargin;
		pageNumText.setLayoutParams(lp);
	}

	private void buildHelpData() {
		HelpBean h1 = new HelpBean();
		String[]strings = new String[0];
		int[]rs = new int[0];
		// The first item comes from index 0 of both arrays and the loop adds the rest, so strings
		// and rs must have equal length; nameDesc is the 1-based position as text.
		h1.path = strings[0]+".mp4";
		h1.nameDesc = 1 + "";
		h1.picRes = rs[0];
		dataList.add(h1);
		for (int i = 0; i< strings.length-1; ++i) {
			HelpBean h = new HelpBean();
			h.path = strings[i+1]+".mp4";
			h.nameDesc = (i+2) + "";
			h.picRes = rs[i+1];
			dataList.add(h);
		}
	}

	public boolean hasNavigationBar() {
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;
		// On API 17 and above, the bar height is the real display height minus the usable height,
		// and it is stored in navigationBarHeight.
		if(currentApiVersion >= 17) {
			//新的方法实现
			Display display =  getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			Point realSize = new Point();
			display.getSize(size);
			display.getRealSize(realSize);
			navigationBarHeight = realSize.y - size.y;
			return  realSize.y !=   size.y;
		}
		//旧的方法实现
		boolean menu = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
		boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return !menu && !back;
	}
}
