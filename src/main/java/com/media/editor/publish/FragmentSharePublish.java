/*
 * Fragment that lets the user share an exported video to social platforms and start publishing it
 * to other platforms. onViewCreated picks the controls and wires click listeners, small helper
 * objects that each hold this fragment. It also starts the cover upload when no video URL is set
 * yet, and requests share data. Sharing goes through shareTo, which runs network, app-install and
 * login checks. It then uploads the cover, publishes the video, or calls shareToPlatform once
 * uploadedVideoUrl and shareData are both present. mStatus equal to STATUS_SHARE selects a
 * share-only layout and shows the done and back buttons.
 */
package com.media.editor.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.vip.VipManager;
import com.media.editor.R;
import com.media.editor.fragment.BaseFragment;
import com.media.editor.fragment.Fragment_Publishing;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.FragmentSelector;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.helper.UiMessages;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.login.LoginManager;
import com.media.editor.player.PlayerViewHelper;
import com.media.editor.upload.UploadUrlHelper;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.VideoSettingController;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solradex.wukongtv.account.UserManager;

import common.logger.Logger2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class FragmentSharePublish extends BaseFragment implements KeyEventListener, FragmentSelector.FragmentSelectorCallback {
    /**
     * Log tag used by the error log in fetchDownloadUrl.
     */
    private static final String TAG = "Fragment_Publish";
    private View publishMediaTip;
	public String mTitle;
    /**
     * 1：仅分享状态，没有做发布的后续操作
     */
    public static final int STATUS_SHARE = 1;

    /**
     * 目前仅有分享这一状态做了不同处理
     */
    int mStatus;

	/**
	 * Container for the done button; made visible only when mStatus is STATUS_SHARE.
	 */
	private LinearLayout doneLayout;

	Context mContext;

	/**
	 * Paused and resumed with the lifecycle and released by playerClose and finish; every use
	 * first checks it for null.
	 */
	private QHVCPlayer mQhvcPlayer;
	private QHVCTextureView mPlayView;

	/**
	 * Publish targets passed in through setPlatforms; openPublishingPage returns early while this
	 * is null.
	 */
	private List<PublishPlatformData> platforms;

	private String tag;

    private Button doneButton;
	private TextView back_btn;
    TextView nextButton;
	private int pendingCount;

	/**
	 * Local cover image path; uploadCover falls back to a cache file when MediaNotifier supplies
	 * none.
	 */
	private String thumbPath;

	/**
	 * Maps a platform id string to its icon view; onViewCreated fills it with seven entries.
	 */
	HashMap<String, PublishPlatformIconView> platformIconViews;

	/**
	 * Read in onCreateView to choose the layout and in onViewCreated for the quick-publish texts,
	 * so it only has effect if set before the view is created.
	 */
	public TipData tipData;

	boolean shareEnabled = false;

    ImageView coverView;

	/**
	 * Set at the very start of shareTo, before any early return, and read by shareToPlatform for
	 * both the description rules and the share target.
	 */
	private SHARE_MEDIA selectedPlatform;
	/**
	 * Created in onViewCreated; shareTo shows it, so shareTo must not run before the view exists.
	 */
	UploadProgressDialogFragment progressDialog;
	View shareView;
	View titleView;
	TextView mediaInfoView;
	QhMediaInfo mediaInfo;

	boolean published;

	FileShareData fileShareData;
	/**
	 * shareToPlatform returns without sharing while this is null.
	 */
	ShareData shareData;

	/**
	 * Set through setVideoUrl. While it is empty, shareTo uploads the cover first. It is also the
	 * thumbnail when shareData has no thumbimage.
	 */
	String uploadedVideoUrl;
    /**
     * Passes a LoaderCallback holding this fragment; called when the view is created and each time
     * the fragment becomes visible.
     */
    private void loadPublishTip() {
        PublishHelper.loadPublishInfo(getContext(),new LoaderCallback(this));
    }

    /**
     * Fetches share data asynchronously; ShareDataCallback receives this fragment as its target.
     */
    private void requestShareData() {
        BaseHttp.fetchShareData(new ShareDataCallback(this));
    }

    /**
     * Builds a web share from shareData. The link is shareData.url and the thumbnail is
     * thumbimage, or uploadedVideoUrl when that is empty. The title falls back to a fixed
     * sentence, and the description depends on the selected platform.
     */
    final void shareToPlatform() {
		if (shareData == null) return;
        UMWeb web = new UMWeb(shareData.url);
        web.setThumb(new UMImage(mContext, TextUtils.isEmpty(shareData.thumbimage) ? uploadedVideoUrl : shareData.thumbimage));
		web.setTitle(TextUtils.isEmpty(shareData.title) ? "我创作了一个小短片，有点意思！你也来试试？" : shareData.title); // 标题
        String desc = "一起和我用映画盒，创作属于自己的小短片，so easy！";
		// For SINA with title "T" and desc "D" both non-empty, the text is the hashtag prefix +
		// "T" + "D" + the mention suffix. If either is empty, a fixed SINA sentence is used. Other
		// platforms use desc when non-empty, else the default sentence.
		if(selectedPlatform == SHARE_MEDIA.SINA)
		{
			if (!TextUtils.isEmpty(shareData.desc) && !TextUtils.isEmpty(shareData.title)) {
				desc = "#映画盒#" + shareData.title + shareData.desc + "@映画盒";
			} else {
				desc = "#映画盒#  快来看看我用@映画盒 做的视频吧~";
			}
		}
		else
		{
			if (!TextUtils.isEmpty(shareData.desc)) {
				desc = shareData.desc;
			}
		}
        web.setDescription(desc);
		// Analytics events are sent only when isOverseas() is false. The event name depends on the
		// platform and on whether mStatus is STATUS_SHARE (shared without publishing) or not.
		if(!MediaApplication.isOverseas()){
		if (selectedPlatform == SHARE_MEDIA.WEIXIN) {
				if(mStatus == STATUS_SHARE){
					EventTracker.onEvent(mContext, "qhme_unpublish_click_share_wechat");
				}else{
					EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_wechat");
				}
		} else if (selectedPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
				if(mStatus == STATUS_SHARE){
					EventTracker.onEvent(mContext, "qhme_unpublish_click_share_timeline");
				}else{
					EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_timeline");
				}
		} else if (selectedPlatform == SHARE_MEDIA.QQ) {
				if(mStatus == STATUS_SHARE){
					EventTracker.onEvent(mContext, "qhme_unpublish_click_share_tencent");
				}else{
					EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_tencent");
				}
		} else if (selectedPlatform == SHARE_MEDIA.QZONE) {
				if(mStatus == STATUS_SHARE){
					EventTracker.onEvent(mContext, "qhme_unpublish_click_share_qzone");
				}else{
					EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_qzone");
				}
		} else if (selectedPlatform == SHARE_MEDIA.SINA) {

				if(mStatus == STATUS_SHARE){
					EventTracker.onEvent(mContext, "qhme_unpublish_click_share_weibo");
				}else{
					EventTracker.onEvent(mContext, "qhme_after_publish_to_kuai_click_share_weibo");
				}
		}
		}
        // Any exception from building or launching the share is printed and not rethrown.
        try {
            new ShareAction(getActivity())
                    .withMedia(web)
                    .setPlatform(selectedPlatform)
                    .setCallback(new ShareResultCallback(this))
                    .share();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Returning false leaves key-up events unhandled here.
	 */
	@Override
	public boolean OnKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Returning false leaves key-down events unhandled here.
	 */
	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Posts a UiRefreshTask to the UI thread; does nothing once getActivity() is null after
	 * detach.
	 */
	private void refreshOnUiThread() {
        if (getActivity() == null) return;
		getActivity().runOnUiThread(new UiRefreshTask(this));
	}

	/**
	 * Uploads the cover with share set to false, so no share follows the upload.
	 */
	private void prepareCover() {
        uploadCover(false);
	}

	/**
	 * Publishes the uploaded video URL with mVideoPath, mTitle and tag; PublishCallback gets this
	 * fragment to handle the result.
	 */
	final void publishVideo() {
        PublishHelper.publishVideo(getActivity(),uploadedVideoUrl,mVideoPath,true,"qme", mTitle,tag,0,new PublishCallback(this));
	}

	/**
	 * Hands the platform list and uploaded URL to a new publishing page and adds it to the
	 * navigator; returns early if setPlatforms was never called.
	 */
	final void openPublishingPage() {
		if (platforms == null) return;
		for (PublishPlatformData data : platforms) {
		}
        Fragment_Publishing page = new Fragment_Publishing();
        page.setContext(mContext);
        page.setPublishData(platforms, uploadedVideoUrl);
        FragmentNavigator.addPage(page, 0, 0, 0, 0);
	}
    /**
     * Package-visible path passed to publishVideo.
     */
    String mVideoPath;
    /**
     * Offline, it shows the disconnect message and stops. On a non-Wi-Fi connection it asks for
     * confirmation, with PublishConfirmListener handling the answer, and returns. On Wi-Fi it
     * opens the publishing page at once and, outside overseas mode, logs the start event.
     */
    final void startPublish() {
        if (!NetworkUtil.isConnected(mContext)) {
            UiMessages.showNetDisconnectIfOffline(mContext);
            return;
        }

        if (!NetworkUtil.isWifiConnected(mContext)) {
            AlertDialogHelper.showBottomConfirmDialog(getActivity(), ResourceUtil
                            .getStringResource(R.string.cancel), "继续发布",
                    "您正在使用非WIFI网络，上传发布将产生流量费用，是否继续上传发布？",
                    new PublishConfirmListener(this));
            return;
        }
        openPublishingPage();
		if (!MediaApplication.isOverseas())
        EventTracker.onEvent(mContext,"QEdit_publish_start");
    }
	/**
	 * Releases the player and its view before removing this page from the navigator.
	 */
	public void finish() {
		PlayerViewHelper.release(mQhvcPlayer, mPlayView);
		FragmentNavigator.removePage(this);
	}

	/**
	 * 分享到用户选择的平台
	 */
	final void shareTo(final SHARE_MEDIA platform) {
        // Stored before the checks, so shareToPlatform uses this target whether it is reached now
        // or later.
        selectedPlatform = platform;
		if (!NetworkUtil.isConnected(getContext())) {
			UiMessages.showNetDisconnectIfOffline(getContext());
			return;
		}
		// The install check is skipped when getActivity() is null. QZONE counts as installed when
		// the QQ app is, because it is checked under SHARE_MEDIA.QQ.
		if(getActivity() != null){
			boolean isInstalled = platform == SHARE_MEDIA.QZONE ?
					UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ) :
					UMShareAPI.get(getActivity()).isInstall(getActivity(), platform);

			if(!isInstalled){
				UiMessages.showShareFailAppNotInstalled(getActivity());
				return;
			}
		}
        // Logged in, a set CloudConfig flag or a phone-bound VIP user each divert to a
        // LoginManager dialog and stop. Otherwise, on Wi-Fi, it takes the first missing step. With
        // no video URL it shows progress and uploads the cover with share=true. With no share data
        // it shows progress and publishes. With both present it shares now.
        if(UserManager.getInstance(mContext).isLoggedIn()){
			LoginManager.getInstance().reportBindPrompt(ResourceUtil.getStringResource(R.string.share));
			if(CloudConfig.isNowaterNotifyDisabled(mContext)){
				LoginManager.getInstance().refreshLogin(getActivity(), ResourceUtil.getStringResource(R.string.you_could_share_video_after_band_phone));
				return;
			}
            if(LoginManager.getInstance().isPhoneBound(getActivity()) && VipManager.getInstance().isVip()){
				LoginManager.getInstance().showChangeAvatar(getActivity(), ResourceUtil.getStringResource(R.string.share));
                return;
            }
			if(NetworkUtil.isWifiConnected(getContext())){
				if (TextUtils.isEmpty(uploadedVideoUrl)) {
					progressDialog.show(getChildFragmentManager(),"UploadProgressDialogFragment");
                    uploadCover(true);
				} else if (shareData == null) {
					progressDialog.show(getChildFragmentManager(),"UploadProgressDialogFragment");
					publishVideo();
				} else {
					shareToPlatform();
				}
			} else {
				// Off Wi-Fi, NetworkRetryCallback receives the user's answer to the upload
				// confirmation.
				AlertDialogHelper.showWifiUploadConfirm(getActivity(), new NetworkRetryCallback(this));
			}
		} else {
			UiMessages.showLoginPrompt(getActivity());
			if (getActivity() != null) {
				// Records this class's simple name with LoginManager before login starts.
				LoginManager.setTag(FragmentSharePublish.class.getSimpleName());
				LoginManager.getInstance().startLogin(getActivity());
			}
		}
	}

	/**
	 * Resolves the cover path, uploads it, and passes the share flag on to UploadCallback.
	 * Example: with no path from MediaNotifier, the file is <externalCacheDir>/cover/temp.jpg, and
	 * it is written from the default_cover drawable if it does not exist yet.
	 */
	final void uploadCover(boolean share) {
		thumbPath = MediaNotifier.getThumbPath();
		if (TextUtils.isEmpty(thumbPath)) {
			String coverDir = mContext.getExternalCacheDir() + File.separator + "cover";
            FileUtil.ensureDirectory(coverDir);
            thumbPath = coverDir + File.separator + "temp.jpg";
		}
		if (!new File(thumbPath).exists()) {
            Bitmap defaultCover = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_cover);
			BitmapSaver.saveBitmap(defaultCover, thumbPath);
		}

		UploadUrlHelper.getInstance(mContext).uploadThumbImage(thumbPath, new UploadCallback(this, share));
	}

	/**
	 * Base64-encodes the UTF-8 bytes of the file name without line wraps and appends the result to
	 * the download endpoint path. It then enqueues the request on the shared OkHttp client.
	 * Example: "a.mp4" becomes "YS5tcDQ=". Every Java platform must support UTF-8, so the catch is
	 * not expected to run.
	 */
	private void fetchDownloadUrl(String fileName) {
		String encodedName = null;
		try {
			byte[] bytes = fileName.getBytes("utf-8");
            encodedName = new String(Base64.encode(bytes, Base64.NO_WRAP));

		} catch (UnsupportedEncodingException e) {
			Logger2.logError(TAG, "get download failed:" + e.getMessage());
		}
        String url = "http://oss.storage.example/Object.getDownloadUrl/" +
                "upload4cutter/" + encodedName;
        Request request = new Request.Builder().url(url).build();
        HttpClientHelper.getClient().newCall(request).enqueue(new DownloadCallback(this));
	}

	/**
	 * Stops rendering before stopping and releasing the player, then sets the field to null. The
	 * lifecycle guards then skip the player, and a second call does nothing.
	 */
	private void playerClose(){
		if (mQhvcPlayer != null) {
			mPlayView.stopRender();
			mQhvcPlayer.stop();
			mQhvcPlayer.release();
			mQhvcPlayer = null;
		}
	}

	@Override
	public void onFragmentShow() {

	}
	/**
	 * Pauses the PlayerLayoutControler singleton, which is separate from mQhvcPlayer.
	 */
	@Override
	public void onFragmentHide() {
		PlayerLayoutControler.getInstance().pause();
	}

	public void setShareData(ShareData downloadData) {
		shareData = downloadData;
	}

	public void setPlatforms(List<PublishPlatformData> platforms) {
		this.platforms = platforms;
	}

    public void setPublished(boolean published) {
        this.published = published;
    }

	public void setVideoUrl(String uploadedVideoUrl) {
        this.uploadedVideoUrl = uploadedVideoUrl;
    }

	/**
	 * A context given earlier through setContext is kept; the attach context is used only when
	 * none was set.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        if (mContext == null) {
        	mContext = context;
        }
	}

	/**
	 * STATUS_SHARE takes priority over tipData. Otherwise tipData.status 1 selects the tip layout,
	 * and anything else gives the default layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = R.layout.fragment_share_publish;
        if (mStatus == STATUS_SHARE) {
            layoutId = R.layout.fragment_share_publish_share_file;
        } else if (tipData != null && tipData.status == 1) {
            layoutId = R.layout.fragment_share_publish_tip_1;
        }
		return inflater.inflate(layoutId, container, false);
	}

	/**
	 * Removes the page and releases the player before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		FragmentNavigator.removePage(this);
		playerClose();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * On becoming visible it reloads the publish tip and resumes a paused player; on hiding it
	 * pauses a playing one.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        if (!hidden) {
            loadPublishTip();
        }
		if (hidden) {
			if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()) {
				mQhvcPlayer.pause();
			}
		} else {
			if (mQhvcPlayer != null && mQhvcPlayer.isPaused()) {
			    mQhvcPlayer.start();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mQhvcPlayer != null && mQhvcPlayer.isPlaying()){
			mQhvcPlayer.pause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mQhvcPlayer != null && mQhvcPlayer.isPaused()){
			mQhvcPlayer.start();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(getActivity() != null){
			// ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
        if (mStatus == STATUS_SHARE) {
			 view.findViewById(R.id.share_broad_layout_3).setVisibility(View.GONE);

        } else if (tipData != null) {
        	switch (tipData.status){
				case 0:
					break;
				case 1:
					break;
			}
        }

		mediaInfoView = (TextView)view.findViewById(R.id.tv_media_info);
        doneLayout = (LinearLayout)view.findViewById(R.id.llDone);
        doneButton  = (Button) view.findViewById(R.id.btnDone);
		coverView = (ImageView)view.findViewById(R.id.ivCover);
		mPlayView = (QHVCTextureView)view.findViewById(R.id.playView);
		shareView = view.findViewById(R.id.v_share);
		titleView = view.findViewById(R.id.v_title);
		publishMediaTip = view.findViewById(R.id.v_publish_media_info_tip);
		View wxView = view.findViewById(R.id.v_share_wx);
		View wxTimelineView = view.findViewById(R.id.v_share_wx_timeline);
        View weiboView = view.findViewById(R.id.v_share_weibo);
        View qqView = view.findViewById(R.id.v_share_qq);
        View qzoneView = view.findViewById(R.id.v_share_qzone);

        // The done layout is shown, and the back button kept visible, only in STATUS_SHARE.
        if (mStatus == STATUS_SHARE) {
            doneLayout.setVisibility(View.VISIBLE);
			doneButton.setOnClickListener(new DoneClickListener(this));
        }

        wxView.setOnClickListener(new WxClickListener(this));
        wxTimelineView.setOnClickListener(new WxTimelineClickListener(this));
        weiboView.setOnClickListener(new WeiboClickListener(this));
        qqView.setOnClickListener(new QqClickListener(this));
        qzoneView.setOnClickListener(new QzoneClickListener(this));
        // setCancelable(false) keeps the user from dismissing the upload progress dialog.
        progressDialog=new UploadProgressDialogFragment();
        progressDialog.setCancelable(false);

		back_btn = (TextView)view.findViewById(R.id.back_btn);
		nextButton = (TextView)view.findViewById(R.id.next_btn);

		back_btn.setOnClickListener(new BackClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
        nextButton.setVisibility(View.GONE);

        if (mStatus != STATUS_SHARE) {
            back_btn.setVisibility(View.GONE);
        }

        // Media info is read from the export output path before a UI refresh is posted.
        thumbPath = MediaNotifier.getThumbPath();
        String outputFilePath = VideoSettingController.getInstance().getOutputFilePath();
        mediaInfo = new QhMediaInfo(outputFilePath);
        refreshOnUiThread();

        // The cover upload starts only when no video URL was supplied beforehand.
        if (TextUtils.isEmpty(uploadedVideoUrl)) {
            prepareCover();
        }
		requestShareData();

        PublishPlatformIconView ugcView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_ugc);
		// Only the ugc icon is null-checked; the other six views must exist in whichever layout
		// onCreateView inflated.
		if (ugcView != null) {
			ugcView.init(getActivity()).setPlatform("ugc");
		}

		PublishPlatformIconView baijiahaoView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_baijiahao);
		baijiahaoView.init(getActivity()).setPlatform("baijiahao");

		PublishPlatformIconView iqiyiView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_iqiyi);
		iqiyiView.init(getActivity()).setPlatform("iqiyi");

		PublishPlatformIconView ucView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_uc);
		ucView.init(getActivity()).setPlatform("uc");

		PublishPlatformIconView toutiaoView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_toutiao);
		toutiaoView.init(getActivity()).setPlatform("toutiao");

		PublishPlatformIconView youkuView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_youku);
		youkuView.init(getActivity()).setPlatform("youku");

		PublishPlatformIconView penguinView = (PublishPlatformIconView) view.findViewById(R.id.v_publish_icon_penguin);
		penguinView.init(getActivity()).setPlatform("penguin");

        platformIconViews = new HashMap<String, PublishPlatformIconView>();
		platformIconViews.put("ugc", ugcView);
		platformIconViews.put("baijiahao", baijiahaoView);
		platformIconViews.put("iqiyi", iqiyiView);
		platformIconViews.put("uc", ucView);
		platformIconViews.put("toutiao", toutiaoView);
		platformIconViews.put("penguin", penguinView);
		platformIconViews.put("youku", youkuView);

		loadPublishTip();

        UploadUrlHelper.getInstance(getContext());

		// Quick-publish texts are set only when tipData and publish_quick are present and the
		// layout has the matching views.
		if (tipData != null && tipData.publish_quick != null) {
			TextView titleView = (TextView)view.findViewById(R.id.tv_publish_quick_title);
			if (titleView != null) {
				titleView.setText(tipData.publish_quick.title);
			}

			TextView noteView = (TextView)view.findViewById(R.id.tv_publish_quick_note);
			if (noteView != null) {
				noteView.setText(tipData.publish_quick.note);
			}
		}

        // Attaches the view to the navigator last, after all controls are wired.
        FragmentNavigator.attachView(this, view, 0, 0, 0, 0);
	}

	/**
	 * Takes priority over the context later passed to onAttach.
	 */
	@Override
	public void setContext(Context context) {
        mContext = context;
	}

	/**
	 * Must be called before onCreateView, which reads it to choose the layout.
	 */
	public void setStatus(int status) {
        mStatus = status;
	}

	/**
	 * Passed through publishVideo along with the title.
	 */
	public void setTag(String tag) {
        this.tag = tag;
	}
}
