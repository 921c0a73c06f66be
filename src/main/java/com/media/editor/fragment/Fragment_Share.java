/*
 * Share screen that connects five share buttons to listener objects, each holding this fragment,
 * and handles the start of sharing in shareTo. shareTo stores the chosen target, checks the
 * network, and shows a message if the needed client app is missing. A QZONE target is checked
 * against the QQ client instead of its own. hideKeyboard relies on mContext, which setContext
 * provides, and runs when the fragment is hidden or destroyed. Both key handlers return false, so
 * key events continue past this fragment.
 */
package com.media.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.helper.BitmapBlur;
import com.media.editor.helper.UiMessages;
import com.media.editor.publish.PublishPlatformData;
import com.media.editor.publish.ShareData;
import com.media.editor.util.NetworkUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.NavTitleBar;
import com.media.editor.widget.UploadProgressDialogFragment;
import com.qihoo.qme_glue.QhMediaInfo;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class Fragment_Share extends BaseFragment implements KeyEventListener, FragmentSelector.FragmentSelectorCallback {
	private static final String TAG = "Fragment_Share";

	private static final int SHARE_STATE_NONE = 0;
	private static final int SHARE_STATE_ACTIVE = 1;
	private static final int SHARE_STATE_FINISHED = 2;

	private Context mContext;

	private NavTitleBar popupView;
	private BitmapBlur shareHelper;
	private View emptyView;
	private View shareContainer;

	private QhMediaInfo mediaInfo;

	private TextView titleView;

	private View progressContainer;
	private TextView progressText;
	private ProgressBar progressBar;

	private EditText commentInput;

	private View platformContainer;
	private Button submitButton;
	private ImageView shareIcon;
	private UploadProgressDialogFragment uploadDialog;

	private List<PublishPlatformData> platforms;

	private ShareData fileShareData;
	private ShareData shareData;

	private boolean sharing;

	private int shareType;
	private String shareUrl;
	private String shareText;
	private String mVideoPath;

	private SHARE_MEDIA shareMedia;

	private QHVCPlayer mQhvcPlayer;
	private QHVCTextureView mPlayView;

	/**
	 * False means this fragment never consumes key presses.
	 */
	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean OnKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onFragmentShow() {
	}

	@Override
	public void onFragmentHide() {
		// Pauses the shared player singleton whenever this fragment leaves the screen.
		PlayerLayoutControler.getInstance().pause();
	}

	/**
	 * shareMedia is stored before the network check, so it is updated even when offline. The
	 * missing-app message needs a non-null activity. Example: for QZONE with the QQ client
	 * installed, no message is shown, while for QQ without that client the message appears. When
	 * offline, only the disconnect message is shown and no install check is done.
	 */
	final void shareTo(SHARE_MEDIA media) {
		shareMedia = media;
		if (NetworkUtil.isConnected(getContext())) {
			if (getActivity() != null && ((media != SHARE_MEDIA.QZONE && !UMShareAPI.get(getActivity()).isInstall(getActivity(), media)) || (media == SHARE_MEDIA.QZONE && !UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.QQ)))) {
				UiMessages.showShareFailAppNotInstalled(getActivity());
			}
		} else {
			UiMessages.showNetDisconnectIfOffline(getContext());
		}
	}

	/**
	 * Does nothing if commentInput was never assigned. Otherwise mContext must already be set
	 * through setContext, or getSystemService is called on null.
	 */
	public void hideKeyboard()
	{
		if (commentInput == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager)
				mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	public void setPlatforms(List<PublishPlatformData> platforms)
	{
		// Keeps the caller's list reference as given.
		this.platforms = platforms;
	}

	public void finish()
	{
		// Removes this fragment from the navigator. onDestroy removes it again.
		FragmentNavigator.remove(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_share, container, false);
	}

	@Override
	public void onDestroy() {
		// The keyboard is hidden while the input's window token can still be reached, before the
		// fragment is removed.
		hideKeyboard();

		FragmentNavigator.remove(this);
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// The keyboard is closed only when the fragment becomes hidden. Showing it again does not
		// reopen the keyboard.
		if (hidden) {
			hideKeyboard();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (getActivity() != null) {
			// ADJUST_PAN moves the window so the focused input stays visible instead of resizing
			// the layout. This is skipped when the fragment has no activity.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}

		View shareWX = view.findViewById(R.id.my_share_wx);
		View shareWXTime = view.findViewById(R.id.my_share_wx_timeline);
		View shareWB = view.findViewById(R.id.my_share_weibo);
		View shareQQ = view.findViewById(R.id.my_share_qq);
		View shareQzone = view.findViewById(R.id.my_share_qzone);

		// Each target has its own listener class that holds this fragment.
		shareWX.setOnClickListener(new ShareWxClickListener(this));
		shareWXTime.setOnClickListener(new ShareWxTimelineClickListener(this));
		shareWB.setOnClickListener(new ShareWeiboClickListener(this));
		shareQQ.setOnClickListener(new ShareQqClickListener(this));
		shareQzone.setOnClickListener(new ShareQzoneClickListener(this));

		FragmentNavigator.setupView(this, view, 0,100, 0, 0);
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}
}
