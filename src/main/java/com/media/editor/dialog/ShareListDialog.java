/*
 * Shows a bottom-anchored grid of actions for one video: share targets, a praise dialog, collect
 * or uncollect, download, copy link and delete. A constructor sets the flags (self, deletable,
 * canDownload, canCollect), then init builds the window and views and buildShareItems turns those
 * flags into ShareItem entries for the adapter. A tap on a grid cell goes through onItemClick to
 * handleItemClick, which switches on the item's type code and either acts locally or hands a
 * SHARE_MEDIA target to the hosting activity's shareTo. Collect results come back through the
 * MaterialCallback methods, which update video.favority and rebuild the list. Share statistics
 * read and then reset the shared static StatKeys.clickIntoCoursePlayMillis, so the duration event
 * is sent at most once per value set there.
 */
package com.media.editor.dialog;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.StatKeys;
import com.media.editor.flowWindow.FlowWindowManager;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.GuidePrefs;
import com.media.editor.helper.ShareHelper;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.homepage.recommend.FragmentPlayCourseCategoryItem;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginManager;
import com.media.editor.material.audio.AudioDownloader;
import com.media.editor.material.collect.MaterialManager;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.DrawableUtil;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TimeFormatUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.VideoDetailActivity;
import com.media.editor.video.constants.VideoConfig;
import com.media.editor.widget.BaseListAdapter;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.media.editor.widget.ViewHolder;
import com.qihoo.qme_glue.QhMediaInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solradex.wukongtv.account.UserManager;

import common.MainThreadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, item-click and collect-result listener, so the grid, the cancel button
 * and MaterialManager all call back into this instance.
 */
public class ShareListDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener,MaterialManager.MaterialCallback {
	/**
	 * Passed as the first argument of every activity shareTo call made from handleItemClick.
	 */
	public static final int TYPE_DEFAULT = 0x01;
	/**
	 * Forwarded to the activity's shareTo; stays null unless setShareListener is called before an
	 * item is tapped.
	 */
	private ShareHelper.ShareListener shareListener;
	private GridView shareGrid;
	ShareItemAdapter adapter;
	/**
	 * Must be the same list the adapter shows, because onItemClick indexes it by grid position;
	 * every rebuild assigns it and calls adapter.setList together.
	 */
	List<ShareItem> list;
	Context mContext;
	VideoListRecommend video;

	private Map<String,String> extraParams;
	/**
	 * Read by buildShareItems; setOnDismissListener clears it, which drops the download entry on
	 * the next rebuild.
	 */
	private boolean canDownload;
	private boolean canCollect;

	private boolean deletable = false;
	private Runnable deleteAction = null;


	/**
	 * Receives results of the direct ShareHelper shares in shareWithDesc, shareToQzone and
	 * shareToWeibo, not of the activity shareTo path.
	 */
	ShareHelper.ShareListener shareResultListener = new ShareCallbackListener(this);

	/**
	 * Set by setTutorialMode; reportEvent only sends anything when this is true, and it also picks
	 * the duration event name.
	 */
	private boolean isTutorial = false;
	private String videoId = "";
	private int sourceType;

	/**
	 * When true, the praise, timeline and copy-link entries are left out and the first-time tip is
	 * not shown.
	 */
	private boolean self = false;

	// delete_run[0] 为删除操作；delete_run[1] 非空时显示下载
	public ShareListDialog(Context cxt, Activity ac , VideoListRecommend vlv, boolean self, Runnable ... delete_run){
		// Every constructor must finish assigning its flags before init runs, since init calls
		// buildShareItems, which reads them.
		super(cxt, R.style.bottom_in_dialog_theme);
		CourseLogger.i("wjw02","190709d-ShareListDialog-deteleRun_->" + delete_run);
		// Both varargs checks tolerate a null array, a short array and null elements; only a
		// non-null first element enables delete, and only a non-null second element enables
		// download.
		if(delete_run != null && delete_run.length > 0 && delete_run[0] != null){
			deleteAction = delete_run[0];
			deletable = true;
		}
		if(delete_run != null && delete_run.length > 1 && delete_run[1] != null){
			canDownload = true;
		}
		mContext = cxt;
		// The activity is cast unchecked, so passing an Activity that is not an AppCompatActivity
		// throws ClassCastException here.
		activity = (AppCompatActivity) ac;
		video = vlv;
		this.self = self;
		init();
	}

	/**
	 * Same as the constructor above but leaves self false, so the full set of share entries
	 * appears.
	 */
	public ShareListDialog(Context cxt, Activity ac , VideoListRecommend vlv,Runnable ... delete_run){
		super(cxt, R.style.bottom_in_dialog_theme);
		CourseLogger.i("wjw02","190709d-ShareListDialog-deteleRun_->" + delete_run);
		if(delete_run != null && delete_run.length > 0 && delete_run[0] != null){
			deleteAction = delete_run[0];
			deletable = true;
		}
		if(delete_run != null && delete_run.length > 1 && delete_run[1] != null){
			canDownload = true;
		}
		mContext = cxt;
		activity = (AppCompatActivity) ac;
		video = vlv;
		init();
	}

	/**
	 * Takes download and collect flags directly; no delete action can be supplied, so the delete
	 * entry never appears.
	 */
	public ShareListDialog(Context cxt, Activity ac , VideoListRecommend vlv, boolean download, boolean collect){
		super(cxt, R.style.bottom_in_dialog_theme);
		mContext = cxt;
		activity = (AppCompatActivity) ac;
		video = vlv;
		canCollect = collect;
		canDownload = download;
		init();

	}

	/**
	 * Below API 16 only the deprecated setBackgroundDrawable exists, so the version check chooses
	 * which setter to call.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setBackgroundCompat(View view, Drawable d) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(d);
		} else {
			view.setBackground(d);
		}
	}
	/**
	 * The progress fragment is shown without cancel so it stays up while AudioDownloader runs; if
	 * showing it throws, it is dismissed and a failure toast shown.
	 */
	void downloadVideo(final VideoListRecommend video,final String finalPath) {
		try {
			progressDialog = new UploadProgressDialogFragment();
			progressDialog.show(activity.getSupportFragmentManager(), "UploadProgressDialogFragment");
			progressDialog.setCancelable(false);
			progressDialog.setMessage(ResourceUtil.getString(R.string.downloading));
		} catch (Exception e) {
			e.printStackTrace();
			if(progressDialog!=null){
				progressDialog.dismissAllowingStateLoss();
			}
			ToastUtil.showToast(ResourceUtil.getString(R.string.download_fail));
		}
		// This call sits outside the try, so the download starts whether or not the progress
		// dialog could be shown.
		AudioDownloader.download(activity, finalPath, video.url, new DownloadCallback(this, video, finalPath));
	}

	private void setupWindow() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_in_dialog_style);
		setCanceledOnTouchOutside(true);
	}

	private void setDialogWidth() {
		// Forces the dialog to full screen width, since the theme alone does not set the window
		// width.
		final int width = ScreenUtil.getScreenWidth(getContext());
		final Window window = getWindow();
		final WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		window.setAttributes(lp);
	}

	/**
	 * Entry order is fixed: praise (21), timeline (2), collect (11) or uncollect (12), download
	 * (10), copy link (9), delete (31); each type code is what handleItemClick switches on.
	 * Example: self false, canCollect true, favority 0, canDownload false, deletable true gives
	 * [21, 2, 11, 9, 31] at positions 0 to 4.
	 */
	List<ShareItem> buildShareItems() {
		List<ShareItem> list = new ArrayList<ShareItem>();
		Resources res = getContext().getResources();

		if(!self) {
			list.add(new ShareItem("\"暗号\"求赞", DrawableUtil.getDrawable(res, R.drawable.home_common_share_codeword), 21));
			list.add(new ShareItem(ResourceUtil.getString(R.string.fragment_about9), DrawableUtil.getDrawable(res, R.drawable.share_wx_timeline), 2));
		}


		if (canCollect) {
			// Only favority equal to 1 counts as collected; any other value shows the collect
			// entry.
			if (video.favority == 1) {
				list.add(new ShareItem(ResourceUtil.getString(R.string.collect_cancel), DrawableUtil.getDrawable(res, R.drawable.home_course_ball_collected), 12));
			} else {
				list.add(new ShareItem(ResourceUtil.getString(R.string.collect), DrawableUtil.getDrawable(res, R.drawable.home_course_ball_uncollected), 11));
			}
		}

		if(canDownload) {
			list.add(new ShareItem(ResourceUtil.getString(R.string.download), DrawableUtil.getDrawable(res, R.drawable.share_down), 10));
		}

		if(!self) {
			list.add(new ShareItem(ResourceUtil.getString(R.string.copy_link), DrawableUtil.getDrawable(res, R.drawable.share_cope_url), 9));
		}

		if(deletable){
			list.add(new ShareItem(ResourceUtil.getString(R.string.delete), DrawableUtil.getDrawable(res, R.drawable.home_common_share_delete), 31));
		}

		return list;
	}

	private AppCompatActivity activity;

	class ShareItemAdapter extends BaseListAdapter<ShareItem> {

		public ShareItemAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		public void bindView(ViewHolder holder, ShareItem t) {
			ImageView img = (ImageView) holder.getView(R.id.share_list_item_icon);
			// The icon is applied as the view's background, not its image source.
			setBackgroundCompat(img, t.icon);
			holder.setText(R.id.share_list_item_title, t.title);
		}
	}

	/**
	 * The window setup comes before setContentView, the width is applied after it, and the grid is
	 * wired last.
	 */
	private void init() {
		setupWindow();
		setContentView(R.layout.share_list_layout_new);
		setDialogWidth();
		initView();
	}

	private void initView() {
		shareGrid = (GridView) findViewById(R.id.share_list_grid);
		// RoundRectShape takes eight values, an x and y radius for each corner in the order shown;
		// a null inset makes it a solid white 10dp rounded rectangle.
		int cornerRadius = ViewUtil.dip2px(getContext(), 10);
		float[] outerR = new float[] {
				cornerRadius,cornerRadius,   // 左上角
				cornerRadius,cornerRadius,   // 右上角
				cornerRadius,cornerRadius,   // 右下角
				cornerRadius,cornerRadius    // 左下角
		};
		RoundRectShape rr = new RoundRectShape(outerR,null,null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(0xffffffff);
		shareGrid.setBackground(drawable);
		adapter = new ShareItemAdapter(mContext, R.layout.share_list_item);
		shareGrid.setAdapter(adapter);
		shareGrid.setOnItemClickListener(this);
		shareGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// List and adapter are filled once here and replaced later only by the collect callbacks.
		list = buildShareItems();
		adapter.setList(list);

		findViewById(R.id.share_list_cancel_btn).setOnClickListener(this);
		setOnCancelListener(new DismissCancelListener(this));

		// Clears any previous tip animation before a new one may be created below.
		if (tipAnimator != null) {
			tipAnimator.removeAllUpdateListeners();
			tipAnimator.cancel();
			tipAnimator = null;
		}
		if (self) // 自己的发布就不作提示了
			return;
		// The shown flag is saved before the tip is made visible, so the tip appears at most once
		// even if the dialog is closed at once.
		if (!GuidePrefs.isShareTipShown(mContext)) {
			GuidePrefs.setShareTipShown(mContext, true);
			View tip = findViewById(R.id.tip);
			tip.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
			// Animates from 0 to 6dp in pixels over 600 ms, reversing forever; the listener gets
			// the tip and its RelativeLayout params, and only dismiss stops it.
			tipAnimator = ValueAnimator.ofInt(0, ScreenUtil.dipConvertPx(MediaApplication.getContext(), 6));
			tipAnimator.setDuration(600);
			tipAnimator.setRepeatCount(ValueAnimator.INFINITE);
			tipAnimator.setRepeatMode(ValueAnimator.REVERSE);
			tipAnimator.setInterpolator(new LinearInterpolator());
			tipAnimator.addUpdateListener(new TipAnimatorUpdateListener(this, lp, tip));
			tipAnimator.start();
		}
	}

	/**
	 * Returns true only when the network is up and the user is logged in; otherwise it shows a
	 * toast or starts login and returns false, so the caller skips the action and the user must
	 * tap again.
	 */
	public boolean checkLogin(Activity ac){
		//没有网络
		if (!NetworkUtil.isConnected(getContext())) {
			ToastUtil.showWarningToast(ResourceUtil.getString(R.string.maybe_net_disconnect));
			return false;
		}
		if(UserManager.getInstance(ac).isLogin()){
			return true;
		}
		//当前未登录
		LoginManager.setTag(FragmentPlayCourseCategoryItem.class.getSimpleName());
		LoginManager.getInstance().login(ac);
		return false;
	}
	/**
	 * media stays MORE for non-share types, which skips the shareTo block at the end. Cases that
	 * return directly bypass the final dismiss: copy link dismisses itself, download dismisses
	 * only when the file is new, and delete dismisses only if a delete action exists.
	 */
	public void handleItemClick(ShareItem item) {
		boolean shouldDismiss = true;
		SHARE_MEDIA media = SHARE_MEDIA.MORE;
		switch (item.type) {
			case 1: // 微信
				media = SHARE_MEDIA.WEIXIN;
				reportWeixinShare();
				break;
			case 2: // 朋友圈
				media = SHARE_MEDIA.WEIXIN_CIRCLE;
				reportTimelineShare();
				break;
			case 3: // QQ
				media = SHARE_MEDIA.QQ;
				reportQqShare();
				break;
			case 5: // 微博
				media = SHARE_MEDIA.SINA;
				reportWeiboShare();
				break;

			case 4: // QQ空间
				media = SHARE_MEDIA.QZONE;

				reportEvent("qhme_home_course_play_qq_timeline");
				// Elapsed time is sent in whole seconds by integer division; e.g. a start of
				// 1,000,000 ms and a now of 1,065,500 ms gives 65. Resetting to 0 keeps later
				// shares from reporting again.
				if(StatKeys.clickIntoCoursePlayMillis != 0){
					final HashMap<String, String> map = new HashMap<>();
					map.put("duration", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "");
					final String event = isTutorial ? "qhme_tutorial_play_duration" : "qhme_discover_page_duration";
					if(video != null){
						map.put("id", video.id + "");
						map.put("rc", video.name + "");
						map.put("t", TimeFormatUtil.parseDurationToSeconds(video.duration) + "");
						BaseHttp.reportEvent(event, "", "", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "", video.name, TimeFormatUtil.parseDurationToSeconds(video.duration) + "", new QzoneReportCallback(this));
					}
					if (!MediaApplication.isStatDisabled()) {
						EventTracker.onEvent(mContext, event, map);
					}
					StatKeys.clickIntoCoursePlayMillis = 0;
				}

				break;
			case 9: // 复制链接
				copyShareUrl();
				reportEvent("qhme_home_course_play_copy_url");
				return;
			case 10: // 下载
				if(mContext == null){
					return;
				}
				// On Wi-Fi the download starts at once; otherwise a confirm dialog asks first, and
				// this dialog stays open behind it.
				if (NetworkUtil.isWifiConnected(mContext)) {
					downloadLocalVideo();
				}else{
					commonBottomDialogUtil = new CommonBottomDialog(mContext)
							.setTitle(ResourceUtil.getString(R.string.notify))
							.setMessage(ResourceUtil.getString(R.string.download_not_wifi_hint))
							.setPositiveButton(new ContinueDownloadListener(this), ResourceUtil.getString(R.string.continue_download), "")
							.setNegativeButton(new WifiCancelListener(this), ResourceUtil.getString(R.string.cancel), "");
					commonBottomDialogUtil.showDialog();
				}
				reportEvent("qhme_home_course_download_click");
				return;

			case 21: // "暗号"求赞
				CourseLogger.i("wjw02","190627s-ShareListDialog-onItemClick-CIPHER_NEED_PRAISE-01->");
				// The praise dialog receives this instance; shouldDismiss stays true, so this
				// dialog closes right after it is shown.
				new PraiseDialog(getContext(),this).show();
				break;

			case 11: // 收藏
				// The dialog stays open so that onCollectSuccess can flip favority and swap the
				// entry to uncollect.
				if(checkLogin(activity)) {
					MaterialManager.getInstance().collect(activity, video, this);
					FlowWindowManager.getInstance().showRecommendFlow(activity,video);
					if (!MediaApplication.isStatDisabled()) {
						HashMap<String, String> einfo = new HashMap<>();
						einfo.put("id", video.id + "");
						einfo.put("type", "click");
						EventTracker.onEvent(MediaApplication.getContext(), "qhme_collect_playCourse", einfo);
					}

					HashMap<String, String> einfo = new HashMap<>();
					einfo.put("type", "dialog_click");
					einfo.put("id", video.id + "");
					// Reads the flow window's recommend after showRecommendFlow ran for this
					// video, so the value reflects that call.
					einfo.put("addType", FlowWindowManager.getInstance().getRecommend() == null ? "new" : "replace");
					if (!MediaApplication.isStatDisabled()) {
						EventTracker.onEvent(MediaApplication.getContext(), "qhme_flow_playCourse", einfo);
					}
				}
				shouldDismiss = false;
				break;

			case 12: // 取消收藏
				if(checkLogin(activity)) {
					VideoListRecommend vlv = FlowWindowManager.getInstance().getRecommend();
					MaterialManager.getInstance().uncollect(activity, video, this);
					// Closes the flow window only when it currently holds this same video,
					// compared by equals.
					if(null != vlv && video.equals(vlv)){
						FlowWindowManager.getInstance().onFlowClosed();
					}
				}
				// This event is sent whether or not checkLogin passed, since it sits outside the
				// login check.
				if (!MediaApplication.isStatDisabled()) {
					HashMap<String, String> einfo = new HashMap<>();
					einfo.put("id", video.id + "");
					EventTracker.onEvent(MediaApplication.getContext(), "qhme_uncollect_playCourse", einfo);
				}
				shouldDismiss = false;
				break;
			case 31: // 删除
				if(deleteAction != null){
					deleteAction.run();
					dismiss();
				}
				return;

		}

		// Only VideoDetailActivity and MainActivity hosts receive the share; for any other
		// activity the tap just dismisses.
		if (media != SHARE_MEDIA.MORE) {
			if(activity instanceof VideoDetailActivity){
				((VideoDetailActivity) activity).shareTo(TYPE_DEFAULT, media, video,shareListener);
			} else if(activity instanceof MainActivity) {
				// Tutorial mode is pushed to MainActivity before shareTo so that call sees the
				// current tutorial state.
				if(isTutorial) {
					((MainActivity)activity).setTutorialMode(true, videoId);
				}
				((MainActivity)activity).shareTo(TYPE_DEFAULT, media, video,shareListener,false,sourceType);
			}
		}

		if (shouldDismiss)
			dismiss();
	}

	public void setShareListener(ShareHelper.ShareListener l) {
		shareListener = l;
	}

	/**
	 * Text-only share; video is not read, so this works even when video is null.
	 */
	public void shareWithDesc(String textDesc, SHARE_MEDIA media){
		ShareHelper.ShareParams shareParams = new ShareHelper.ShareParams();
		shareParams.desc = textDesc;
		shareParams.media = media;
		ShareHelper.shareText(activity, shareParams,shareResultListener);
	}

	public VideoListRecommend getVideo() {
		return video;
	}

	@Override
	public void dismiss() {
		// The tip animator repeats forever, so it is stopped and released here after the dialog
		// closes.
		super.dismiss();
		if (tipAnimator != null) {
			tipAnimator.removeAllUpdateListeners();
			tipAnimator.cancel();
			tipAnimator = null;
		}
	}

	private ValueAnimator tipAnimator;
	public void setTutorialMode(boolean isTutorial, String videoId) {
		this.isTutorial = isTutorial;
		this.videoId = videoId;
	}

	// 分享到qq空间
	public void shareToQzone(String content) {
		ShareHelper.ShareParams shareParams = new ShareHelper.ShareParams();
		shareParams.desc = content;
		shareParams.media = SHARE_MEDIA.QZONE;
		shareParams.url = video.url;
		shareParams.thumb = ShareHelper.loadThumb(activity, video.share.thumbImg);
		ShareHelper.shareToQzone(activity, shareParams,shareResultListener);
	}

	// 分享到新浪微博
	public void shareToWeibo(String content) {
		ShareHelper.ShareParams shareParams = new ShareHelper.ShareParams();
		shareParams.desc = content;
		shareParams.media = SHARE_MEDIA.SINA;
		shareParams.url = video.url;
		shareParams.thumb = ShareHelper.loadThumb(activity, video.share.thumbImg);
		ShareHelper.shareToWeibo(activity, shareParams,shareResultListener);
	}

	// 复制url
	private void copyShareUrl() {
		CourseLogger.i("wjw02","ShareListDialog-dealCopyUrl-01->");
		// Copies only a non-null, non-empty share URL; in every case the dialog is dismissed
		// afterwards.
		if(video != null && video.share != null && video.share.urlStr != null
				&& !video.share.urlStr.isEmpty()) {
			// android.text.ClipboardManager is the older type; the system service is its
			// android.content subclass, so the cast holds.
			ClipboardManager cb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cb.setText(video.share.urlStr);
			ToastUtil.showToast(ResourceUtil.getString(R.string.video_link_coped));
		}
		dismiss();
	}

	UploadProgressDialogFragment progressDialog = null;
	CommonBottomDialog commonBottomDialogUtil;
	// 下载视频
	final void downloadLocalVideo() {
		CourseLogger.i("wjw02","ShareListDialog-dealDown-01->");
		final String finalPath = VideoConfig.getVideoOutputDir() + File.separator + video.id + ".mp4";
		File file = new File(finalPath);
		if (file.exists()){ //判断文件是否存在
			commonBottomDialogUtil  = new  CommonBottomDialog (mContext)
					.setTitle (ResourceUtil.getString(R.string.notify))
					.setMessage (ResourceUtil.getString(R.string.local_already_exist_whether_cover))
					.setPositiveButton(new CoverCancelListener(this, finalPath), ResourceUtil.getString(R.string.confirm), "")
					.setNegativeButton(new ExistingFileCancelListener(this), ResourceUtil.getString(R.string.cancel), "");
			commonBottomDialogUtil.showDialog();
			return;
		}
		downloadVideo(video,finalPath);
		dismiss();
	}


	@Override
	public void onClick(View v) {
		// Only the cancel button is registered, and cancel triggers the cancel listener set in
		// initView.
		switch (v.getId()) {
			case R.id.share_list_cancel_btn:
				cancel();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handleItemClick(list.get(position));
	}

	public static interface ResultCallback {
		public void onResult(int result);
	}
	// 重命名文件
	public void renameFile(final String oldPath, final String newPath) {
		final File finalFile = new File(oldPath);
		final File newFile = new File(newPath);
		finalFile.renameTo(newFile);
	}
	@Override
	public void onCollectSuccess(int Type) {
		video.favority = 1;
		list = buildShareItems();
		adapter.setList(list);
	}

	@Override
	public void onCollectFailed(int Type) {

	}

	@Override
	public void onUncollectSuccess(int Type) {
		video.favority = 0;
		list = buildShareItems();
		adapter.setList(list);
	}

	@Override
	public void onUncollectFailed(int Type) {

	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	final void postUpdate() {
		// Posts the update runnable to the main thread, so it can be called from a download or
		// network thread.
		MainThreadHandler.post(new PostUpdateRunnable(this));
	}

	///////////////////////////以下为上报///////////////////
	private void reportEvent(String event_name){
		if(isTutorial) {
			try{
				if (!MediaApplication.isStatDisabled()) {
					HashMap<String, String> map = new HashMap<>();
					map.put("id", videoId);
					EventTracker.onEvent(MediaApplication.getContext(), event_name, map);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The four share reporters run the same steps and differ only in event name and callback
	 * class; each reads and then zeroes the shared start time.
	 */
	private void reportWeixinShare() {
		reportEvent("qhme_home_course_play_wx_click");
		if(StatKeys.clickIntoCoursePlayMillis != 0){
			final HashMap<String, String> map = new HashMap<>();
			map.put("duration", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "");
			final String event = isTutorial ? "qhme_tutorial_play_duration" : "qhme_discover_page_duration";
			if(video != null){
				map.put("id", video.id + "");
				map.put("rc", video.name + "");
				map.put("t", TimeFormatUtil.parseDurationToSeconds(video.duration) + "");
				BaseHttp.reportEvent(event, "", "", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "", video.name, TimeFormatUtil.parseDurationToSeconds(video.duration) + "", new WeixinReportCallback(this));
			}
			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(mContext, event, map);
			}
			StatKeys.clickIntoCoursePlayMillis = 0;
		}
	}

	private void reportTimelineShare() {
		reportEvent("qhme_home_course_play_wx_timeline");
		if(StatKeys.clickIntoCoursePlayMillis != 0){
			final HashMap<String, String> map = new HashMap<>();
			map.put("duration", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "");
			final String event = isTutorial ? "qhme_tutorial_play_duration" : "qhme_discover_page_duration";
			if(video != null){
				map.put("id", video.id + "");
				map.put("rc", video.name + "");
				map.put("t", TimeFormatUtil.parseDurationToSeconds(video.duration) + "");
				BaseHttp.reportEvent(event, "", "", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "", video.name, TimeFormatUtil.parseDurationToSeconds(video.duration) + "", new TimelineReportCallback(this));
			}
			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(mContext, event, map);
			}
			StatKeys.clickIntoCoursePlayMillis = 0;
		}
	}

	private void reportQqShare() {
		reportEvent("qhme_home_course_play_qq_friend");
		if(StatKeys.clickIntoCoursePlayMillis != 0){
			final HashMap<String, String> map = new HashMap<>();
			map.put("duration", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "");
			final String event = isTutorial ? "qhme_tutorial_play_duration" : "qhme_discover_page_duration";
			if(video != null){
				map.put("id", video.id + "");
				map.put("rc", video.name + "");
				map.put("t", TimeFormatUtil.parseDurationToSeconds(video.duration) + "");
				BaseHttp.reportEvent(event, "", "", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "", video.name, TimeFormatUtil.parseDurationToSeconds(video.duration) + "", new QqReportCallback(this));
			}
			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(mContext, event, map);
			}
			StatKeys.clickIntoCoursePlayMillis = 0;
		}
	}

	private void reportWeiboShare() {
		reportEvent("qhme_home_course_play_weibo");
		if(StatKeys.clickIntoCoursePlayMillis != 0){
			final HashMap<String, String> map = new HashMap<>();
			map.put("duration", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "");
			final String event = isTutorial ? "qhme_tutorial_play_duration" : "qhme_discover_page_duration";
			if(video != null){
				map.put("id", video.id + "");
				map.put("rc", video.name + "");
				map.put("t", TimeFormatUtil.parseDurationToSeconds(video.duration) + "");
				BaseHttp.reportEvent(event, "", "", (System.currentTimeMillis() - StatKeys.clickIntoCoursePlayMillis)/1000 + "", video.name, TimeFormatUtil.parseDurationToSeconds(video.duration) + "", new WeiboReportCallback(this));
			}
			if (!MediaApplication.isStatDisabled()) {
				EventTracker.onEvent(mContext, event, map);
			}
			StatKeys.clickIntoCoursePlayMillis = 0;
		}
	}

	/**
	 * Reads width, height, orientation and duration from the file and inserts a media record with
	 * the current time; any exception yields null.
	 */
	final MediaBean buildMediaBean(final String path){
		MediaBean ret = null;
		try {
			QhMediaInfo mediaInfo = new QhMediaInfo(path);
			ret = new MediaBean();
			ret.width = mediaInfo.getWidth();
			ret.height = mediaInfo.getHeight();
			ret.direct_ori = mediaInfo.getDirect();
			ret.duration = mediaInfo.getDuration();
			ret.path = path;
			MediaRecordUtil.insertMedia(MediaApplication.getContext(),ret.path,System.currentTimeMillis(), ret.width, ret.height, ret.duration);
		} catch (Exception e) {
			ret = null;
		}

		return ret;
	}


	@Override
	public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
		// Clearing canDownload does not rebuild the list, so the download entry stays visible
		// until the next collect or uncollect success rebuilds it.
		super.setOnDismissListener(listener);
		this.canDownload = false;
	}

}
