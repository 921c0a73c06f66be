/*
 * Plays a recorded clip on a looping effect view and, on save, renders that clip with its
 * lookup-table settings into an output file through a visual effect builder. setRecord must run
 * before the view is created, because onViewCreated reads the item's path right away. The click
 * listeners made in onViewCreated and the builder's CombineListener all get this fragment, so
 * their work comes back here. onInfo sizes the view to the screen width, the seek bar seeks by
 * percentage, and stopPreview saves the project before posting a delayed runnable.
 */
package com.media.editor.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.constants.VideoConfig;
import com.qihoo.recorder.business.TimelineSnapPoint;
import com.qihoo.recorder.business.VisualEffectBuilder;
import com.qihoo.render.view.VideoEffectView;

import java.io.File;

public class Fragment_Separate_Preview_Conbine extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	private static final String TAG = "Fragment_Separate_Preview";

	private Handler mUIHandler;

	RecordItem fileItem;
	private ImageView backupImage;
	VideoEffectView effectView;

	/**
	 * The output directory is created first. A timestamped path is assigned only when the item has
	 * none, so saving the same item again reuses its earlier path. Rendering results go to
	 * CombineListener, which holds both this fragment and the item.
	 */
	private void combine(final RecordItem fileItem) {
		FileUtil.mkdirs(VideoConfig.getVideoOutputDir());
		if(TextUtils.isEmpty(fileItem.strEffectFilePath)) {
			fileItem.strEffectFilePath = VideoConfig.getVideoOutputDir() + File.separator + "QV_RECORD"
					+ System.currentTimeMillis();
		}

		TimelineSnapPoint builder = new VisualEffectBuilder(MediaApplication.getContext(), fileItem.strPath, fileItem.strEffectFilePath,
				new CombineListener(this, fileItem));
		// The lookup table is cleared with a null path and then set from the item's mQhLut, with
		// its double intensity narrowed to float.
		builder.setLut(null, false, 0f);
		builder.setLut(fileItem.mQhLut.sLutPath, fileItem.mQhLut.is_gray, (float)fileItem.mQhLut.dbLutIntensity);

		int iCodec = 4194304;
		builder.setCodec(iCodec);
		builder.prepare();

		// 开始
		builder.start();

		// show toast
		ToastUtil.showToast(ResourceUtil.getStringResource(R.string.saving), 100000);
	}

	/**
	 * Needs setRecord to have supplied a non-null item, since combine reads its fields directly.
	 */
	public void save()
	{
		combine(fileItem);
	}

	/**
	 * mUIHandler and effectView are only assigned in onViewCreated, so calling this before the
	 * view exists throws NullPointerException. The project file is written after pausing, and the
	 * runnable runs 200 ms later on the main thread.
	 */
	public void stopPreview()
	{
		effectView.pause();

		RecordProjectManager.getInstance().saveProjectFile(fileItem);

		mUIHandler.postDelayed(new StopPreviewRunnable(this), 200);
	}

	public void setRecord(RecordItem fileItem) {
		this.fileItem = fileItem;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_separate_preview_conbine, container, false);
	}

	@Override
	public void onDestroy() {
		FragmentNavigator.remove(this);
		// effectView is assumed to exist here, so the view must have been created before the
		// fragment is destroyed.
		effectView.stopPlayback();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Scales the view to the full screen width while keeping the video's aspect ratio. For
	 * example, a 1920×1080 clip on a 1080-pixel-wide screen gives 1080/1920×1080 = 607.5, which is
	 * cut to 607. Returning false leaves the info event unconsumed.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w = dm.widthPixels;
		int h = (int) (effectView.getVideoHeight() * 1.0f / effectView.getVideoWidth() * w);
		effectView.getLayoutParams().width = w;
		effectView.getLayoutParams().height = h;
		effectView.requestLayout();
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (effectView.isPlaying()) {
			effectView.pause();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic progress changes are ignored. A user value of 50 seeks to 0.5 of the clip,
		// which assumes the seek bar's range is 0 to 100.
		if (fromUser)
		{
			effectView.seekToPercent(progress / 100.0f);
			effectView.refreshFrame();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Returning false lets the effect view handle touches itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mUIHandler = new Handler(Looper.getMainLooper());
		effectView = (VideoEffectView) view.findViewById(R.id.effect_view);
		effectView.setOnTouchListener(this);
		effectView.setOnInfoListener(this);
		effectView.setOnCompletionListener(this);
		// The back button and the backup image share the same back behavior.
		view.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		View doSave = view.findViewById(R.id.do_save);
		doSave.setOnClickListener(new SaveClickListener(this));

		backupImage = (ImageView)view.findViewById(R.id.img_backup);
		backupImage.setOnClickListener(new BackClickListener(this));

		view.findViewById(R.id.btn_finish).setOnClickListener(new FinishClickListener(this));

		// Playback starts as soon as the view is ready and repeats until paused or stopped.
		effectView.setDataSource(fileItem.strPath);
		effectView.start();
		effectView.setLooping(true);
	}
}
