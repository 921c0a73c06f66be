/*
 * Drives a paged, scrollable feed of recommended videos: it requests pages over HTTP, merges them
 * into mList without duplicate ids, and shows either the list, an error panel or a loading/end
 * footer. Scroll callbacks record the visible range, move a floating video container and precache
 * the videos on screen through LocalServer. When scrolling stops, they start inline playback on
 * the first video row that is more than half on screen. Taps open an author page, a comment dialog
 * or a detail screen, or start play, and plays started here are saved to watch history. Play
 * duration timing is shared through StatKeys.discoverPlayMillis: play taps or onResume start it,
 * and scrolling away or onPause reports it and sets it back to zero.
 */
package com.media.editor.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratalia.videoplayer.tracker.f;
import com.dratalia.videoplayer.videomanage.controller.FullScreenControllerView;
import com.dratalia.videoplayer.videomanage.controller.VideoBgRelativeLayout;
import com.dratalia.videoplayer.videomanage.controller.VideoControllerView;
import com.dratalia.videoplayer.videomanage.controller.VideoRelativeLayout;
import com.dratalia.videoplayer.videomanage.player.RatioImageView;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.base.RecommendDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.common.DeviceInfo;
import com.media.editor.homepage.animation.ScrollDirectionListener;
import com.media.editor.homepage.animation.ViewAnimator;
import com.media.editor.homepage.bean.MyWatchHistoryBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.util.utils;
import com.media.editor.util.MathUtil;
import com.media.editor.watchhistory.WatchHistoryDbManager;
import com.media.editor.material.helper.PlayCountRecordHelper;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.solradex.wukongtv.event.WKTVLoginEvents;
import com.solradex.wukongtv.account.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.renrira.videocloud.LocalServer;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Recommend extends BaseFragment implements View.OnClickListener
		, AbsListView.OnScrollListener
		, com.dratalia.videoplayer.tracker.m
		, com.dratalia.videoplayer.videomanage.interfaces.b_2
{
	/**
	 * Set in onViewCreated from the root view; the casts to Activity further down depend on this
	 * being an Activity context.
	 */
	Context mContext;
	private RelativeLayout rootView;
	private FrameLayout floatContainer;
	private ListView mListView;
	RecommendState listAdapter;
	private RecommendDialog recommendDialog;
	RatioImageView currentPlayImage;
	private PlayCountRecordHelper playReporter;
	VideoListRecommend currentVideo;
	protected View mRefreshFoot;

	private MainActivity mMainActivity;

	/**
	 * Next page to request; 0 means nothing has been loaded yet, and loadVideoList turns it into 1
	 * before the first request.
	 */
	int mPage = 0;
	private int mPageSize = 10;
	/**
	 * Ids already added to mList; handleListResponse skips any item whose id is here, so
	 * overlapping pages never add a video twice.
	 */
	private List<Integer> loadedIds = new ArrayList<Integer>();

	private LinearLayout emptyView;
	private TextView hintView, errorTitleView;
	private Button retryButton;
	/**
	 * Backing list handed to the adapter, so changes show on screen only after
	 * notifyDataSetChanged.
	 */
	List<VideoListRecommend> mList = new ArrayList<VideoListRecommend>();
	private ArrayList<BannerResInfo> banners = new ArrayList<BannerResInfo>();
	/**
	 * Set when a page comes back empty while the list already has items; the footer then shows the
	 * end marker instead of the progress spinner.
	 */
	protected boolean mbShowEndFoot = false;

	/**
	 * Adapter position of the row currently set up for playback, or -1 for none; it is compared
	 * against the header-adjusted visible range.
	 */
	private int activeItem = -1;

	private ScrollDirectionListener scrollTracker = new ScrollDirectionListener();
	/**
	 * Visible range from the last onScroll, with header views subtracted from firstVisibleItem so
	 * it lines up with mList indexes; it is only updated while a scroll is in progress.
	 */
	private int firstVisibleItem, visibleItemCount, totalItemCount;
	/**
	 * Translation of the float container saved when scrolling stops; moveFloatContainer adds the
	 * running scroll offset to it.
	 */
	private float originalFloatHeight;

	private boolean viewInitialized = false;
	/**
	 * Set by addVideosAndBanners when data is handed in from outside; the next loadVideoList then
	 * sends no request and clears the flag.
	 */
	private boolean hasPendingData = false;
	/**
	 * Follows onResume and onPause; dealAutoPlay does nothing while it is false.
	 */
	boolean resumed = false;
	public static final String TAG = "Fragment_Recommend";

	private boolean precacheEnabled = true;
	/**
	 * Rids whose precache was started by the last precacheVisibleVideos pass and not cancelled
	 * since.
	 */
	private List<String> precacheUrls = new ArrayList<String>();
	/**
	 * Static, so the ad placeholder is inserted at most once per process, across instances and
	 * across list resets.
	 */
	public static boolean adInserted;
	boolean isLoading = false;
	private boolean isUserVisible = false;
	/**
	 * True lets dealAutoPlay run; centerItem sets it false so that exactly one following
	 * dealAutoPlay returns early and sets it back to true.
	 */
	private boolean skipAutoPlay = true;
	long lastClickTime;
	private boolean isScrolling;
	/**
	 * Plays the row unless it holds the current video and either the full-screen view or its
	 * control listener is missing, or that listener reports it is already playing.
	 */
	private void autoPlayAt(int position, VideoRelativeLayout vTrack) {
		CourseLogger.info("wjw02","Fragment_Recommend-toAutoPlay-position->" + position);
		if(currentVideo != null && currentVideo.getAdPosition() == position){
			FullScreenControllerView fullScreenView = f.o((Activity) mContext).MD().NI();
					if (fullScreenView == null) return;
					com.dratalia.videoplayer.videomanage.interfaces.a_2 mediaPlayerControlListener = fullScreenView.getMediaPlayerControlListener();
					if (mediaPlayerControlListener == null) return;
					if (mediaPlayerControlListener.isPlaying()) return;
			playView((RatioImageView) vTrack.getTag(),false);
		}else {
			playView((RatioImageView) vTrack.getTag(),false);
		}
	}

	/**
	 * Central play path: a row other than activeItem gets a fresh player attached to view v, while
	 * a tap on the active row either opens the detail screen (if playing) or restarts playback.
	 * The view's tag must be a VideoListRecommend.
	 */
	private void doPlayVideo(View v, boolean auto, boolean extra) {
		VideoListRecommend tag = (VideoListRecommend) v.getTag();//内容实体
		currentVideo = tag;
		logVideoSize(tag);
		if (v instanceof RatioImageView) {
			currentPlayImage = (RatioImageView) v;
		}
		CourseLogger.info("wjw06", "Fragment_Recommend-doPlayVideo-vTrack->" + v);
		// A different row: the current video is paused and a new player is built around v, with
		// mListView as its scroll container.
		if (tag.getAdPosition() != activeItem) {
			f.pauseVideo();
			com.dratalia.videoplayer.tracker.d player = f.k(getActivity());
			if (extra) {
				((com.dratalia.videoplayer.tracker.g) player).Nn();
			} else {
				try {
					((com.dratalia.videoplayer.tracker.g) f.o(getActivity())).MM().setTopMaskVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			com.dratalia.videoplayer.a.b_2 listener1 = new com.dratalia.videoplayer.a.b_2(mListView);
			player.a(listener1);
			com.dratalia.videoplayer.videomanage.controller.a_2 videocontroller = new com.dratalia.videoplayer.videomanage.controller.a_2();
			player.a(videocontroller);//视频控制器
			com.dratalia.videoplayer.tracker.g vt = (com.dratalia.videoplayer.tracker.g) player;
			vt.setPlayShowTotal(false);
			player.aP(v);//设置播放器在当前v上显示
			float per = (float) tag.width / (float) tag.height;//宽高比比例
			int videoImageWidth = mListView.getWidth();
			int leftRightWidth = ViewUtil.dip2px(getContext(), 12);
			vt.cC(per > 1 ? true : false);//是否支持视频横板
			player.aR(mListView);//播放基础容器
			// Recording the row here makes the next tap on the same row take the else branch
			// instead of rebuilding the player.
			activeItem = tag.getAdPosition();
			player.MA();
			try {
				VideoBgRelativeLayout bgLayout = (VideoBgRelativeLayout) v.getTag(R.id.layout_bg);
				VideoControllerView.a(new RecommendVideoControllerListener(this), v, bgLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}
			common.MainThreadHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 5000);
		} else {
			// Automatic calls on the already active row change nothing; only a user tap reaches
			// this block.
			if (!auto) {
				boolean isPlaying = false;
				try {
					FullScreenControllerView fullScreenView = f.o((Activity) mContext).MD().NI();
					if (fullScreenView != null) {
						try {
							if (fullScreenView.getVideoControllerView().getShareView().getVisibility() == View.VISIBLE) {
								// Returning here also skips the watch-history save at the end of
								// the method.
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						com.dratalia.videoplayer.videomanage.interfaces.a_2 mediaPlayerControlListener = fullScreenView.getMediaPlayerControlListener();
						if (mediaPlayerControlListener != null) {
							isPlaying = mediaPlayerControlListener.isPlaying();
							if (isPlaying) {
								intoNewDetailFragment(v);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Also reached when a lookup above threw, because isPlaying then stays false.
				if (!isPlaying) {
					f.o(getActivity()).MA();
					f.o(getActivity()).startVideo();
				}

			}
		}
		f.o(getActivity()).setBackBtn(false);
		// Runs for both branches, so a repeated tap on the same row calls addRecord again with the
		// current time.
		saveWatchHistory(tag);
	}


	final void showListView() {
		mListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Replaces the list with the error panel; title, hint and button wording switch between a
	 * reload message when connected and a network-error message when not.
	 */
	final void showErrorView() {
		if(f.o(getActivity())!=null) {
			f.o(getActivity()).Mz();
		}
		boolean isConnected = NetworkUtil.isConnected(getContext());
		mListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		errorTitleView.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		String hint = ResourceUtil.getStringResource(isConnected ? R.string.please_reload_or_retry_later : R.string.net_error_desc);
		hintView.setText(hint);
		String title = ResourceUtil.getStringResource(isConnected ? R.string.content_load_error : R.string.net_error_title);
		errorTitleView.setText(title);
		String button = ResourceUtil.getStringResource(isConnected ? R.string.reload : R.string.click_retry);
		retryButton.setText(button);
	}

	/**
	 * Logged-out users see neither list nor panel. This is called from onViewCreated before
	 * viewInitialized is set, so a logged-in user there always gets the list view, even while it
	 * has no items.
	 */
	private void refreshListState() {
		if (UserManager.getInstance(getContext()).isLoggedIn()) {
			if (viewInitialized && (mList == null || mList.size() == 0))
				showErrorView();
			else
				showListView();
		} else {
			hideListView();
		}
	}

	private void hideListView() {
		mListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Chooses what to play after scrolling stops, the tab is selected or visibility changes; it
	 * keeps the current player if it is still well in view, otherwise plays the first suitable
	 * row.
	 */
	private void dealAutoPlay() {
		CourseLogger.info("wjw02","Fragment_Recommend-dealAutoPlay-01->");

		// Consumes the one-shot skip set by centerItem, so the idle state caused by that
		// programmatic scroll starts nothing.
		if (!skipAutoPlay) {
			skipAutoPlay = true;
			return;
		}

		if (!isUserVisible || !resumed) {
			return;
		}

		Rect scrollBounds = new Rect();
		// The current player stays when its image is on screen, its row lies in the last recorded
		// visible range and at least half of it shows; e.g. a 400 px image with 200 px visible
		// counts.
		if (null != currentPlayImage) {
			currentPlayImage.getLocalVisibleRect(scrollBounds);
			if ((scrollBounds.top >= 0 && scrollBounds.bottom > 0 && scrollBounds.bottom > scrollBounds.top) &&
					(activeItem != -1 && activeItem >= firstVisibleItem && activeItem <= firstVisibleItem + visibleItemCount - 1) &&
					(scrollBounds.bottom - scrollBounds.top >= currentPlayImage.getHeight() / 2)) {
				CourseLogger.info("wjw02","Fragment_Recommend-dealAutoPlay-当前的播放在->");
				return;
			}
		}

		CourseLogger.info("wjw02","Fragment_Recommend-dealAutoPlay-mListView.getChildCount()->"+mListView.getChildCount());
		int first = mListView.getFirstVisiblePosition();
		int allCount = mListView.getChildCount();
		CourseLogger.info("wjw02","Fragment_Recommend-toAutoPlay-first->"+first);
		int count = 0;
		// Walks the attached children from top to bottom and plays the first video row whose image
		// shows more than half; e.g. 250 of 400 px plays, 150 of 400 px does not. The search stops
		// after two partly visible video rows.
		for (int i = 0; i < allCount; i++) {
			View vx = mListView.getChildAt(i);
			if (vx instanceof VideoRelativeLayout) {
				VideoRelativeLayout vTrack = (VideoRelativeLayout) vx;
				RatioImageView hView = (RatioImageView) vTrack.getTag();
				hView.getLocalVisibleRect(scrollBounds);
				if (scrollBounds.top >= 0 && scrollBounds.bottom > 0 && scrollBounds.bottom > scrollBounds.top) {
					// The adapter stores the row position under positionTagKey; it is passed to
					// autoPlayAt as the position to compare with the current video.
					Integer ix = (Integer) vTrack.getTag(RecommendState
							.positionTagKey);
					CourseLogger.info("wjw02","Fragment_Recommend-toAutoPlay-position->" + ix + "-first->"+first);
					if (scrollBounds.bottom - scrollBounds.top > hView.getHeight() / 2) {
						autoPlayAt(ix, vTrack);
						break;
					} else {
						// first is only used for logging.
						first++;
						count++;
						if (count >= 2) {
							CourseLogger.info("wjw02","Fragment_Recommend-toAutoPlay-count >= 2->");
							break;
						}
					}
				}
			} else {
				first++;
			}
		}

	}

	/**
	 * Receives page results; when its abandon flag is set, both callbacks are skipped.
	 */
	ListCallback listCallback;

	public void setListCallback(ListCallback callback) {
		this.listCallback = callback;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CourseLogger.verbose("wjw02","190903d-Fragment_Recommend-onCreate-00-time->"+System.currentTimeMillis());
		EventBusHelper.register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recommend, container, false);
	}

	/**
	 * Requests the next page, unless data was handed in through addVideosAndBanners.
	 * handleListResponse then merges the result on success, and showErrorView runs on failure.
	 */
	public void loadVideoList() {

		CourseLogger.info("wjw02","Fragment_Recommend-obtainVideoList-01->");
		// With pending data the page counter advances here and again below, and no request is
		// sent.
		if (hasPendingData)
			mPage++;

		if (mPage == 0)
			mPage = 1;

		// Shows the footer, which is the loading spinner while mbShowEndFoot is false.
		showFootRefresh(true);

		if (hasPendingData) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			hasPendingData = false;
			mPage++;
		} else {
			// Cleared in both network callbacks, so isLoading() reports whether a request is in
			// flight.
			isLoading = true;
			try {
				if (!MediaApplication.isStatDisabled())
					EventTracker.onEvent(getContext(), "qhme_home_load_list_data");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			BaseHttp.getRecommendList(getContext(), mPage, mPageSize, new BaseHttp.callback() {
				@Override
				public void onFailure(Call call, Exception exception) {
					// A callback marked abandon is skipped, so a caller can stop listening without
					// being removed.
					if (listCallback != null && !listCallback.abandon)
						listCallback.onFailure(BaseHttp.fail_http, "");
					showErrorView();
					isLoading = false;
				}

				@Override
				public void onResponse(String response, Call call) {
					Log.d(TAG, "response:obtainVideoList " + response);
					handleListResponse(response);
					isLoading = false;
				}
			});
		}
	}

	public void clearAdapter() {
		if (listAdapter != null)
			;
	}

	/**
	 * Clears RecommendState.adLoaded before the rows are drawn again.
	 */
	public void refreshAdapter() {
		RecommendState.adLoaded = false;
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}

	/**
	 * Merges one page response into mList, inserts the ad placeholder once, refreshes the list and
	 * footer, and tells listCallback the whole list.
	 */
	final void handleListResponse(String response) {
		// Banners are read from the same body first; a response without a banner object leaves the
		// old banners as they were.
		parseBanners(response);
		String listText = "";
		try {
			JSONObject object = new JSONObject(response);
			JSONArray jsonArray = object.getJSONArray("list");
			listText = jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<VideoListRecommend> list = JsonUtil.parseArray(listText, VideoListRecommend.class);
		// New ids are initialised and appended in server order; repeats are only logged.
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				if (!loadedIds.contains(list.get(i).id)) {
					list.get(i).init();
					mList.add(list.get(i));
					loadedIds.add(list.get(i).id);
				} else {
					Log.v(TAG, "exists id" + " " + list.get(i).id);
				}
			}
			// Advances only when the server returned items, even if every one of them was a
			// duplicate.
			mPage++;
		} else {
			// An empty page after earlier items means the end: the footer switches to the end
			// marker and the method returns before the ad insert and before listCallback hears of
			// it.
			if (mList.size() > 0) {
				mbShowEndFoot = true;
				showFootRefresh(true);
				return;
			}

		}
		isLoading = false;//正常加载完成
		if (mList != null && mList.size() != 0) {
			// The placeholder goes at index 1, behind the first video, only with stats enabled,
			// the cloud switch on and no earlier insert; intoNewDetailFragment undoes the shift
			// this causes.
			if (!MediaApplication.isStatDisabled() && CloudConfig.isFindpageFlowShow() && !adInserted) {
				adInserted = true;
				VideoListRecommend videoListRecommend = new VideoListRecommend();
				videoListRecommend.isAd = true;
				mList.add(1, videoListRecommend);
			}
			listAdapter.notifyDataSetChanged();
			showListView();
			showFootRefresh(false);

			if (!MediaApplication.isStatDisabled()) {
				HashMap<String, String> statMap = new HashMap<String, String>();
				statMap.put("pageno", mPage + "");
				EventTracker.onEvent(getContext(), "qhme_home_pagenum",
						statMap);
			}
		} else {
			// Reached when nothing was parsed and the list was still empty, e.g. a first page with
			// no list array.
			showErrorView();
		}

		if (listCallback != null && !listCallback.abandon)
			listCallback.onSuccess(mList);
	}

	/**
	 * Replaces banners only when the response holds a non-empty banner.list; any parse error is
	 * printed and the old banners stay.
	 */
	private void parseBanners(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject bannerListObj = jsonObject.getJSONObject("banner");
			JSONArray jsonArray = bannerListObj.getJSONArray("list");
			List<BannerResInfo> bannerList = JsonUtil.parseArray(jsonArray.toString(), BannerResInfo.class);
			if (bannerList != null && bannerList.size() > 0) {
				banners.clear();
				banners.addAll(bannerList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void logVideoSize(VideoListRecommend info) {
		// The integer fields are cast first so the ratio is not rounded down by integer division;
		// e.g. 1280 by 720 gives about 1.78.
		float per = (float) info.width / (float) info.height;
		CourseLogger.info("wjw02","Fragment_Recommend-getVideoSize-tag.width->" + info.width + "-tag.height->" + info.height
				+ "-per->" + per);
	}

	/**
	 * Copies the video's fields into a history bean stamped with the current time, stores it
	 * through WatchHistoryDbManager and posts an ADD MyWatchHistoryEvent for subscribers.
	 */
	private void saveWatchHistory(VideoListRecommend rd) {
		if(rd == null) return;
		WatchHistoryDbManager mWatchHistoryDbManager;
		mWatchHistoryDbManager = WatchHistoryDbManager.getInstance();

		MyWatchHistoryBean videoInfos = new MyWatchHistoryBean();

		videoInfos.setAvatar(rd.avatar);
		videoInfos.setNickname(rd.nickname);
		videoInfos.setDuration(rd.duration);
		videoInfos.setThumb(rd.thumb);
		videoInfos.setName(rd.name);
		videoInfos.setUrl(rd.url);
		videoInfos.setId(String.valueOf(rd.id));
		videoInfos.setQid(rd.qid);
		videoInfos.setSize(String.valueOf(rd.size));
		videoInfos.setTime(System.currentTimeMillis());

		mWatchHistoryDbManager.addRecord(videoInfos);
		{
			EventbusEvents.MyWatchHistoryEvent event = new EventbusEvents.MyWatchHistoryEvent();
			event.state = EventbusEvents.MyWatchHistoryEvent.State.ADD;
			EventBusHelper.post(event);
		}
	}

	/**
	 * Logs the comment tap with the video id when stats are enabled, then shows the dialog; a
	 * failure while logging does not stop the dialog.
	 */
	private void onCommentClick(VideoListRecommend video) {
		try {
			if(!MediaApplication.isStatDisabled()) {
				HashMap<String, String> statMap = new HashMap<String, String>();
				statMap.put("qhme_home_comment_h_id", video.id + "");
				EventTracker.onEvent(getContext(), "qhme_home_comment_h",
						statMap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		showRecommendDialog(video);
	}

	/**
	 * Only moves a visible float container. With onlySelfHeightChange it resets the translation
	 * and stores a new base height. Otherwise it places the container at the base height plus the
	 * list's total scroll.
	 */
	private void moveFloatContainer(boolean onlySelfHeightChange) {
		if (floatContainer.getVisibility() == View.VISIBLE) {
			float translationY = 0;
			if (onlySelfHeightChange) {
				Log.d(TAG, "startMoveFloatContainer > mFloatVideoContainer getTranslationY:" + floatContainer.getTranslationY());
				ViewAnimator.of(floatContainer).setTranslationY(0);

				int[] playAreaPos = new int[2];
				int[] floatContainerPos = new int[2];
				floatContainer.getLocationOnScreen(floatContainerPos);

				originalFloatHeight = playAreaPos[1] - floatContainerPos[1];
				translationY = originalFloatHeight;

				Log.d(TAG, "startMoveFloatContainer > mFloatVideoContainer playAreaPos[1]:" + playAreaPos[1] + " floatContainerPos[1]:" + floatContainerPos[1]);
			} else {
				// During a scroll the offset is the tracker's total scroll, and the base height
				// saved at the last idle state is added below.
				translationY = scrollTracker.getTotalScroll();
				Log.d(TAG, "ListView moveDelta :" + translationY);
			}

			float totalMoveDelta = translationY + (onlySelfHeightChange ? 0 : originalFloatHeight);
			Log.d(TAG, "startMoveFloatContainer > moveDelta:" + translationY + " before getTranslationY:" + floatContainer.getTranslationY()
					+ " mOriginalHeight:" + originalFloatHeight + " translationY:" + totalMoveDelta);
			ViewAnimator.of(floatContainer).setTranslationY(totalMoveDelta);

			Log.i(TAG, "startMoveFloatContainer < after getTranslationY:" + floatContainer.getTranslationY());
		}
	}

	/**
	 * Scrolls so the row's video sits roughly in the middle of the list. E.g. list 1080 px wide
	 * and 1800 px high at 3 px per dp: image width is 1080 - 72 = 1008. A landscape clip gives 567
	 * px and padding (1800 - 567) / 2 - 120 = 496. A portrait clip gives 1344 px and padding 108.
	 */
	public void centerItem(int position, VideoListRecommend info) {
		skipAutoPlay = false;
		int listViewHeight = mListView.getHeight();

		float per = (float) info.width / (float) info.height;//宽高比比例

		int width = mListView.getWidth();
		float videoImageWidth = width - ViewUtil.dip2px(getContext(), 12) * 2;

		// A 0 by 0 size divides to NaN, which fails every comparison and takes the last branch
		// with width 0; a height of 0 alone gives infinity and counts as landscape.
		if (per == 1) {
			// square video keeps the full width
		} else if (per > 1) {
			videoImageWidth = videoImageWidth / (16.0f / 9.0f);
		} else if (per < 1) {
			videoImageWidth = videoImageWidth / 0.75f;
		} else {
			videoImageWidth = 0;
		}

		int padding = (listViewHeight - (int) videoImageWidth) / 2;
		padding -= ViewUtil.dip2px(getContext(), 40);


		// position + 1 skips the spacer header added in onViewCreated.
		mListView.setSelectionFromTop(position + 1, padding);
	}

	/**
	 * Adds the footer once; the null check keeps repeated calls from stacking footers.
	 */
	protected void initFootRefresh() {
		if (mRefreshFoot == null && mListView != null) {
			mRefreshFoot = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_foot_refresh, null);
			mListView.addFooterView(mRefreshFoot);
		}
	}

	/**
	 * Showing creates the footer on first use, then shows either the end marker or the spinner;
	 * hiding does nothing if it was never created.
	 */
	protected void showFootRefresh(boolean bShow) {
		if (bShow) {
			if (mRefreshFoot == null) {
				initFootRefresh();
			}
			mRefreshFoot.setVisibility(View.VISIBLE);
			if (mbShowEndFoot) {
				showView(mRefreshFoot.findViewById(R.id.EndFooter), true);
				showView(mRefreshFoot.findViewById(R.id.RefreshProgress), false);
			} else {
				showView(mRefreshFoot.findViewById(R.id.RefreshProgress), mbShowEndFoot ? false : true);
			}
		} else {
			if (mRefreshFoot != null) {
				mRefreshFoot.setVisibility(View.GONE);
			}
		}
	}

	protected void showView(View v, boolean bShow) {
		if (v != null)
			v.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	private void playView(View v, boolean auto) {
		doPlayVideo(v, auto, false);
	}

	@Override
	public void a(float speed, com.dratalia.videoplayer.tracker.d player, com.dratalia.videoplayer.videomanage.meta.a_2 info) {

	}

	/**
	 * Opens the detail screen for the row in v, after making sure a player is set up on it, and
	 * hands MainActivity the whole list with the video's size and its index without the ad.
	 */
	final void intoNewDetailFragment(View v) {
		// The toast is only a warning; the detail screen still opens.
		if (f.MT() == 0) {
			ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.check_net));
		}
		// With auto set, an already active row is not restarted; a new row is set up through the
		// extra branch of doPlayVideo.
		doPlayVideo(v, true, true);
		((com.dratalia.videoplayer.tracker.g) f.o((Activity) mContext)).getVideoPlayerView().c(true, "Fragment_Recommend");
		int[] size = new int[2];
		boolean isImage = v instanceof RatioImageView;
		if (isImage) {
			VideoListRecommend info = (VideoListRecommend) ((RatioImageView) v).getTag();
			size[0] = info.width;
			size[1] = info.height;
		}
		CourseLogger.info("wjw02","Fragment_Recommend-intoNewDetailFragment-hView instanceof RatioImageView->" + isImage
				+ "-getWidth->" + size[0] + "-getHeight->" + size[1]);
		// After this, the next tap or autoplay on any row, this one included, goes through full
		// player setup in doPlayVideo.
		activeItem = -1;
		clearCurrentImage();
		// E.g. with the ad at index 1, a video at index 3 opens as item 2, while indexes 0 and 1
		// stay as they are.
		int adPosition = ((VideoListRecommend) v.getTag()).getAdPosition();
		// the inserted ad item shifts later positions by one
		int position = !MediaApplication.isStatDisabled() && CloudConfig.isFindpageFlowShow() && adInserted && adPosition > 1
				? adPosition - 1 : adPosition;
		((MainActivity) getActivity()).openVideoDetail(this, mList, size, position, true);
	}

	/**
	 * Handles every clickable view of the fragment and its rows, routing by view id; most row
	 * views carry the row view as their tag, and that view's tag carries the video.
	 */
	@Override
	public void onClick(View v) {
		long time_now=System.currentTimeMillis();
		CourseLogger.info("wjw02","Fragment_Recommend-onClick-01-"
				+ "v.getClass()->"+v.getClass().getName()
				+ "-v.getId()->"+v.getId()
				+ "-time_now->"+time_now
		);

		// Clicks less than 600 ms after the previous one are dropped. The else branch still moves
		// lastClickTime, so a burst of taps stays blocked until a 600 ms pause.
		int time_gap =  600;

			if(Math.abs(time_now - lastClickTime) > time_gap ) {
			lastClickTime = time_now;
			// Retry from the error panel hides it and requests again; there is no return, so the
			// later id checks still run for the same view.
			if(v.getId()==emptyView.getId()||v.getId()==retryButton.getId()){
				emptyView.setVisibility(View.GONE);
				loadVideoList();
			}
			if(v.getId()==R.id.layout_author_info){
				if(f.o(getActivity())!=null) {
					f.o(getActivity()).Mz();
					f.cy(true);
				}
				// The author view's tag is the row view, whose own tag holds the video; a video
				// without a qid opens nothing.
				VideoListRecommend vTag = (VideoListRecommend) ((View)v.getTag()).getTag();
				if(vTag!=null&& !TextUtils.isEmpty(vTag.qid)){
					FragmentMy myFragment = FragmentMy.newInstance(vTag.qid,vTag.nickname);
					FragmentNavigator.addFragment(myFragment,0, 0, 0, 0);

					if(!MediaApplication.isStatDisabled()){
						// 点击埋点
						HashMap<String, String> statMap = new HashMap<String, String>();
						statMap.put("type", "1");
						EventTracker.onEvent(getContext(), "qhme_personal_video_list_show",
								statMap);
					}
				}
				return;
			}

			// Title, date and comment-begin taps open the detail screen without the network check
			// below.
			if(v.getId()==R.id.play_area_title||
					v.getId()==R.id.comment_date||
					v.getId()==R.id.comment_begin
			        ||v.getId()==R.id.view_tracker_root){
				CourseLogger.info("wjw02","Fragment_Recommend-onClick-intoNewDetailFragment->");
				intoNewDetailFragment((View)v.getTag());
				return;
			}

			// Comment and play taps below are refused with a toast when this check fails.
			if (f.MT() == 0) {
				ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
				return;
			}


			if (v.getId() == R.id.comment_count) {
				currentVideo = (VideoListRecommend) ((View) v.getTag()).getTag();
				onCommentClick(currentVideo);
			} else if (v.getId() == R.id.view_tracker) {
				playView(v, true);
			} else if (v.getId() == R.id.play_area_play || v.getId() == R.id.play_area_play_full) {
				// Starts the play timer only if none is running, so a second play tap does not
				// reset the measured duration.
				if(StatKeys.discoverPlayMillis ==0){
					StatKeys.setClickIntoDiscoverPlayMillis(System.currentTimeMillis(),"Fragment_Recommend-play_area");
				}

				// Must run before the stats below, which read currentVideo.duration after
				// doPlayVideo has set currentVideo to this row's video.
				playView((View) v.getTag(), false);
				if (v != null && v.getTag() != null && v.getTag() instanceof View) {
					VideoListRecommend info = (VideoListRecommend) ((View) v.getTag()).getTag();
					if (playReporter != null && info != null) {
						playReporter.recordPlayCount(info.sec, info.qid, "" + info.id);

						HashMap<String, String> playMap = new HashMap<String, String>();
						playMap.put("id", "" + info.id);
						playMap.put("rc", info.name);
						playMap.put("t", "" + TimeFormatUtil.parseDurationToSeconds(currentVideo.duration));
						if(!MediaApplication.isStatDisabled()) {
							EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_play_count", playMap);
						}

						//统计到播放量计数
						BaseHttp.reportPlayStat("qhme_home_play_count", ""+info.id , "",
								"", info.name, ""+TimeFormatUtil.parseDurationToSeconds(info.duration),
								new BaseHttp.callback() {
						@Override
						public void onFailure(Call call, Exception exception) {
						}

						@Override
						public void onResponse(String response, Call call) {
						}
					});
					}
				}
			}

		}else{
			CourseLogger.info("wjw02","Fragment_Recommend-onClick-time=pass");
			lastClickTime = time_now;
		}
	}

	/**
	 * A dialog that is still showing blocks a second one; otherwise a new dialog is built for each
	 * call.
	 */
	public void showRecommendDialog(VideoListRecommend info) {

		if (recommendDialog != null && recommendDialog.getDialog() != null
				&& recommendDialog.getDialog().isShowing()) {
			return;
		}

		recommendDialog = new RecommendDialog();
		recommendDialog.setVideoInfo(info, 0);
		recommendDialog.show(getChildFragmentManager(), "InflexionFragment");
	}

	/**
	 * Portrait restores the saved translation and leaves full-screen mode; landscape pins the
	 * container to the top at the screen-derived height and sets FLAG_FULLSCREEN.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (floatContainer == null) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = floatContainer.getLayoutParams();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
			layoutParams.width = com.dratalia.videoplayer.utils.i.ah(getActivity());
			ViewAnimator.of(floatContainer).setTranslationY(originalFloatHeight);
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			layoutParams.height = com.dratalia.videoplayer.utils.i.ai(getActivity());
			layoutParams.width = com.dratalia.videoplayer.utils.i.ah(getActivity());
			ViewAnimator.of(floatContainer).setTranslationY(0);
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		floatContainer.setLayoutParams(layoutParams);
	}

	/**
	 * Undoes the EventBus registration from onCreate and shuts down the LocalServer started in
	 * onViewCreated.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.unregister(this);

		LocalServer.enableCache(false);
		LocalServer.destroy();
	}

	/**
	 * Releases the adapter's ad when the view goes away; the adapter itself is rebuilt in
	 * onViewCreated.
	 */
	@Override
	public void onDestroyView() {

		super.onDestroyView();
		f.MY();
		if (listAdapter != null) {
			listAdapter.releaseAd();
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		CourseLogger.info("wjw02","Fragment_Recommend-onHiddenChanged-hidden->"+hidden);
	}

	@Override
	public void onStop() {
		CourseLogger.info("wjw02","Fragment_Recommend-onStop->");
		super.onStop();
	}

	/**
	 * Wires the views, adapter, listeners and player hooks, then starts the first page request.
	 */
	@Override
	public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		CourseLogger.verbose("wjw02","190903d-Fragment_Recommend-onCreate-01-time->"+System.currentTimeMillis());
		mContext = v.getContext();
		rootView = (RelativeLayout) v;
		mListView = (ListView) v.findViewById(R.id.list_view);
		floatContainer = (FrameLayout) v.findViewById(R.id.layout_float_video_container);

		// The adapter has to exist before loadVideoList, because handleListResponse calls
		// notifyDataSetChanged on it.
		listAdapter = new RecommendState(getContext(), mList, this);
		mListView.setAdapter(listAdapter);
		mListView.setOnScrollListener(this);
		emptyView = (LinearLayout) v.findViewById(R.id.homepage_empty);
		emptyView.setOnClickListener(this);
		hintView = (TextView) v.findViewById(R.id.tvHint);
		errorTitleView = (TextView) v.findViewById(R.id.tvHintTitle);
		retryButton = (Button) v.findViewById(R.id.btnLogin);
		retryButton.setOnClickListener(this);
		refreshListState();
		// A recycled row holding an ADCardViewHolder loses its listener and its image children, so
		// the reused view keeps no old ad content.
		mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				if (view instanceof RelativeLayout) {
					RecommendState.ADCardViewHolder holder = null;
					Object tag = view.getTag();
					if (tag instanceof RecommendState.ADCardViewHolder)
						holder = (RecommendState.ADCardViewHolder) tag;
					if (holder != null) {
						holder.setListener(null);
						if (holder.image_group != null)
							holder.image_group.removeAllViews();
					}
				}
			}
		});

		f.a(this);

		loadVideoList();

		// A 20 dp blank header gives top spacing; because of it, adapter positions are one more
		// than mList indexes, which onScroll and centerItem take into account.
		View headerView = new View(mContext);
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewUtil.dip2px(mContext,20)));
		mListView.addHeaderView(headerView);

		// The footer is normally already added by showFootRefresh inside loadVideoList, in which
		// case this call does nothing.
		initFootRefresh();
		viewInitialized = true;
		initLocalServer();
		VideoControllerView.setToFullEvent(new RecommendFullScreenListener(this));
		VideoControllerView.set_more_10second_runnable(new MoreTenSecondRunnable(this));
		playReporter = new PlayCountRecordHelper();
		CourseLogger.verbose("wjw02","190903d-Fragment_Recommend-onCreate-99-time->"+System.currentTimeMillis());
	}

	/**
	 * Starts the local caching server used by precacheVisibleVideos, with the SDK's app id, the
	 * device id and a cache path; the result is only logged.
	 */
	public void initLocalServer() {
		ViewUtil.isApkDebugable(getContext());
		QHVCSdkConfig config = QHVCSdk.getInstance().getConfig();
		Map<String, Object> extras = new HashMap();
		extras.put("param_cache_size", 50);
		boolean isLocalServerInitialSuccess = LocalServer.initialize(getContext(), DeviceInfo.getCachePath(), DeviceInfo.getDeviceId(getContext()), config.getAppId(), extras);
		CourseLogger.debugTagged(TAG, "Fragment_Recommend-initLocalServer-ret->"+isLocalServerInitialSuccess);
	}

	/**
	 * onResume and onPause read this activity inside try blocks.
	 */
	public void setData(
			MainActivity mainActivity) {
		this.mMainActivity = mainActivity;
	}

	@Override
	public void b(com.dratalia.videoplayer.tracker.d player) {

	}

	public void resetActiveItem() {
		activeItem = -1;
	}

	/**
	 * Ignores calls unless a touch scroll or fling is under way. It stores the header-adjusted
	 * range, moves the float container, and once the active row leaves the range it drops playback
	 * and reports the running play time.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!isScrolling) {
			return;
		}
		Log.d(TAG, "check stop activeItem:" + activeItem + "  firstVisibleItem:" + firstVisibleItem + "  lastVisibleItem:" + (firstVisibleItem + visibleItemCount - 1));
		this.firstVisibleItem = firstVisibleItem - mListView.getHeaderViewsCount();
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;

		scrollTracker.onScroll(view, this.firstVisibleItem, visibleItemCount, totalItemCount);
		moveFloatContainer(false);

		if (!(activeItem >= this.firstVisibleItem && activeItem <= this.firstVisibleItem + visibleItemCount - 1)) {
			if(f.o(getActivity())!=null) {

				f.o(getActivity()).Mz();
				f.cy(true);
				activeItem = -1;
			}

			if(StatKeys.discoverPlayMillis !=0) {
				HashMap<String, String> playMap = new HashMap<String, String>();
				long currTime = System.currentTimeMillis();
				// E.g. a play started at 10,000 ms and scrolled away at 25,500 ms reports 15 s;
				// integer division drops the rest.
				long seconds = (currTime - StatKeys.discoverPlayMillis) / 1000;
				playMap.put("duration", seconds + "");
				if (currentVideo != null) {
					playMap.put("id", currentVideo==null?"":("" + currentVideo.id));
					playMap.put("rc", currentVideo==null?"":("" + currentVideo.name));
					playMap.put("t", currentVideo==null?"":(""+TimeFormatUtil.parseDurationToSeconds(currentVideo.duration)));
				}
				if(!MediaApplication.isStatDisabled()) {
					EventTracker.onEvent(mContext, "qhme_discover_play_duration", playMap);
				}

				BaseHttp.reportPlayStat("qhme_discover_play_duration", currentVideo==null?"":(""+ currentVideo.id), "",
						(System.currentTimeMillis()-StatKeys.discoverPlayMillis )/1000+"", currentVideo==null?"":currentVideo.name,
						currentVideo==null?"":(""+TimeFormatUtil.parseDurationToSeconds(currentVideo.duration)), new BaseHttp.callback() {
					@Override
					public void onFailure(Call call, Exception exception) {
					}

					@Override
					public void onResponse(String response, Call call) {
					}
				});
				// Zeroing ends the timing, so a play is reported once.
				StatKeys.discoverPlayMillis = 0;
			}
		}
	}

	/**
	 * Touch and fling mark a scroll in progress. Idle saves the container translation, precaches,
	 * tries autoplay, and asks for the next page at the bottom.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrollTracker.onScrollStateChanged(view, scrollState);
		switch (scrollState) {
			case SCROLL_STATE_FLING:
				isScrolling = true;
				break;
			case SCROLL_STATE_IDLE:
				isScrolling = false;
				originalFloatHeight = floatContainer.getTranslationY();
				Log.i(TAG, "startMoveFloatContainer --- onScrollStateChanged originHeight:" + originalFloatHeight);
				precacheVisibleVideos();
				try {
					// Wrapped so an exception from autoplay is logged and does not break scroll
					// handling or the paging check below.
					dealAutoPlay();
				} catch (Exception e) {
					CourseLogger.info("wjw02","Fragment_Recommend-dealAutoPlay-Exception->"+e.getMessage());
					e.printStackTrace();
				}
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				isScrolling = true;
				break;
		}
		// getCount includes header and footer, so this fires when the footer row comes into view.
		if (scrollState == SCROLL_STATE_IDLE && mListView != null) {
			int last = mListView.getLastVisiblePosition();
			if (last == mListView.getCount() - 1) {
				loadVideoList();//获取推荐页列表
			}
		}
	}

	/**
	 * Compares the visible items with the last pass. E.g. old [A, B] and visible [B, C]: B is kept
	 * without a new request, C is precached, A is cancelled, and the record becomes [B, C].
	 */
	public void precacheVisibleVideos() {
		if (precacheEnabled) {
			List<String> newPrecache = new ArrayList<String>();//预加载
			// The header offset can make the stored index negative at the top, so it is clamped
			// before indexing mList.
			if (firstVisibleItem < 0)
				firstVisibleItem = 0;
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount && i < mList.size(); i++) {
				String rid = mList.get(i).getRid();//视频id
				if (precacheUrls.contains(rid)) {//预加载记录中有rid
					precacheUrls.remove(rid);
				} else {//预加载记录中没有rid
					LocalServer.doPrecache(rid, mList.get(i).getVideoUrl(), 800);//预加载
				}
				newPrecache.add(rid);
			}
			for (int i = 0; i < precacheUrls.size(); i++) {//取消不再可见的预加载
				String rid = precacheUrls.get(i);
				LocalServer.cancelPrecache(rid);
			}
			precacheUrls = newPrecache;
		}
	}

	/**
	 * Starts the play timer on return only if none is running, this tab (selectedTab 1) is showing
	 * at the top of the stack, and the active row is in view.
	 */
	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
		try {
			CourseLogger.info("wjw02","Fragment_Recommend-onResume-mMainActivity.getPopFragmentSize()->"+mMainActivity.getFragmentCount());
			if(StatKeys.discoverPlayMillis ==0&&HomePageFragment.selectedTab==1 &&MainActivity.isHomeShowing//主页-找乐子
					&&mMainActivity.getFragmentCount()<=1//主页Activity已在栈顶显示下边栏
					&& activeItem>=firstVisibleItem && activeItem<=firstVisibleItem+visibleItemCount-1) {
				StatKeys.setClickIntoDiscoverPlayMillis(System.currentTimeMillis(),"Fragment_Recommend-onResume");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Mirror of onResume: under the same conditions it reports the play time and zeroes the timer.
	 */
	@Override
	public void onPause() {
		CourseLogger.info("wjw02","Fragment_Recommend-onPause->");
		resumed = false;
		super.onPause();
		try {
			if(StatKeys.discoverPlayMillis !=0&&HomePageFragment.selectedTab==1&&MainActivity.isHomeShowing
					&&mMainActivity.getFragmentCount()<=1//主页Activity已在栈顶显示下边栏
					&& activeItem>=firstVisibleItem && activeItem<=firstVisibleItem+visibleItemCount-1) {
				HashMap<String, String> playMap = new HashMap<String, String>();
				long currTime = System.currentTimeMillis();
				long seconds = (currTime - StatKeys.discoverPlayMillis) / 1000;
				playMap.put("duration", seconds + "");
				if (currentVideo != null) {
					playMap.put("id", currentVideo==null?"":("" + currentVideo.id));
					playMap.put("rc", currentVideo==null?"":("" + currentVideo.name));
					playMap.put("t", currentVideo==null?"":(""+TimeFormatUtil.parseDurationToSeconds(currentVideo.duration)));
				}
				if(!MediaApplication.isStatDisabled()) {
					EventTracker.onEvent(mContext, "qhme_discover_play_duration", playMap);
				}

				BaseHttp.reportPlayStat("qhme_discover_play_duration", currentVideo==null?"":(""+ currentVideo.id), "",
						(System.currentTimeMillis()-StatKeys.discoverPlayMillis )/1000+"", currentVideo==null?"":currentVideo.name,
						currentVideo==null?"":(""+TimeFormatUtil.parseDurationToSeconds(currentVideo.duration)), new BaseHttp.callback() {
					@Override
					public void onFailure(Call call, Exception exception) {
					}

					@Override
					public void onResponse(String response, Call call) {
					}
				});
				StatKeys.discoverPlayMillis = 0;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Starts over from page 1 with no remembered ids; adInserted is static and not cleared, so the
	 * ad placeholder is not added again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventbusEvents.PcMsgResetEvent ev) {
		mPage = 1;
		loadedIds.clear();
		mList.clear();
		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
		loadVideoList();
	}

	/**
	 * Redraws the rows after a login.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(WKTVLoginEvents.LoginSuccessEvent ev) {
		if (ev == null)
			return;
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * On wifi or data, an empty list is requested again. On a switch to mobile data, when f.p
	 * passes, f.pauseVideo is called and DataNetworkRunnable is posted 100 ms later.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventbusEvents.NetStatusEvent ev) {
		if (ev != null && (ev.netStatus == EventbusEvents.enumNetStatus.ens_Wifi || ev.netStatus == EventbusEvents.enumNetStatus.ens_Data)) {
			if (mList == null || mList.size() == 0) {
				loadVideoList();
			}
		}

		if (ev != null && ev.netStatus == EventbusEvents.enumNetStatus.ens_Data && f.p(getActivity())) {
			f.pauseVideo();
			new Handler().postDelayed(new DataNetworkRunnable(this), 100);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventbusEvents.RecommendPageEvent ev) {

	}

	/**
	 * Only the video last tapped or played is updated, with its count formatted by MathUtil.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventbusEvents.CommentCountEvent e){
		if(e!=null){
			if(currentVideo!=null&& TextUtils.equals(currentVideo.getVid(),e.videoId)){
				currentVideo.comment = MathUtil.formatCount(""+e.count);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Subclasses override only the callbacks they need. onFailure receives BaseHttp.fail_http and
	 * an empty message, and onSuccess receives the whole merged list.
	 */
	public abstract static class ListCallback {
		public boolean abandon = false;

		public void onFailure(int errorCode, String errorMessage) {
		}

		public void onSuccess(List<VideoListRecommend> refreshedList) {
		}
	}

	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * Appends outside data without redrawing; either list being null ignores the call.
	 * hasPendingData is set only when both lists are non-empty afterwards.
	 */
	public void addVideosAndBanners(List<VideoListRecommend> videos, List<BannerResInfo> banners) {
		if (videos == null || banners == null) return;
		mList.addAll(videos);
		this.banners.addAll(banners);

		if (mList.size() > 0 && this.banners.size() > 0) {
			hasPendingData = true;
		}
	}

	public void clearActiveItem() {
		activeItem = -1;
	}

	/**
	 * Drops the playing row and its first-frame image, so the list sets up a fresh player when it
	 * is shown again.
	 */
	public void clearFirstFrame() {
		clearActiveItem();
		clearCurrentImage();
	}

	/**
	 * Called when the home switches to this tab: an empty list loads, otherwise the visible video
	 * plays.
	 */
	public void onTabSelected() {
		if (mList.isEmpty()) {
			loadVideoList();
		} else if (mListView != null) {
			dealAutoPlay();
		}
	}

	public void clearCurrentImage() {
		currentPlayImage = null;
	}

	public ListCallback getListCallback() {
		return listCallback;
	}

	/**
	 * Acts only on a change: becoming visible tries autoplay, and becoming hidden drops the active
	 * row; repeated calls with the same value do nothing.
	 */
	public void setUserVisible(boolean userVisible) {
		boolean isSame = this.isUserVisible == userVisible;
		isUserVisible = userVisible;
		if (isUserVisible) {
			if (!isSame) {
				try {
					dealAutoPlay();
				} catch (Exception e) {
					CourseLogger.info("wjw02","Fragment_Recommend-dealAutoPlay-Exception->"+e.getMessage());
					e.printStackTrace();
				}
			}
		} else {
			if (!isSame) {
				try {
					activeItem = -1;
					if(f.o(getActivity())!=null) {
						f.o(getActivity()).Mz();
						f.cy(true);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

}
