/*
 * Hosts a horizontal key-frame timeline for one clip or one sticker. loadMedia or loadSticker
 * builds a single ClipInfo, sets the static axisDuration, starts a thumbnail load and hands the
 * clip and its key frames to the KeyFramesVideoSlideView. When the SlideHorizontalScrollView
 * scrolls, onSlideScrollChanged reads the playhead time, reports it as progress and seeks the
 * shared player if it is not playing. Previous and next key-frame moves use TreeMap lowerKey and
 * higherKey around that playhead. The views exist only after onViewCreated, so loads made earlier
 * store data but skip the view updates.
 */
package com.media.editor.material;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.ClipInfo;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.Md5Util;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.OnSlideScrollListener;
import com.media.editor.view.SlideHorizontalScrollView;
import com.media.editor.view.frameslide.KeyFramesVideoSlideView;
import com.media.editor.widget.SlowScrollView;

import common.logger.Logger2;

import java.io.File;
import java.util.TreeMap;

/**
 * 关键帧时间轴
 */

public class Fragment_KeyframesAxis extends Fragment implements OnSlideScrollListener
{
	/**
	 * Assigned in onViewCreated and null before that, which is why most methods check it first.
	 */
	KeyFramesVideoSlideView keyFramesView;

	SlideHorizontalScrollView mSlidePanel;

	ClipInfo mClipInfo = null;

	private MediaData mMediaData = null;

	private PIPVideoSticker sticker=null;

	private SlowScrollView.ScrollStateListener scrollStateListener;

	private long clipStartTime;

	// 关键帧数据来源类型
	private int sourceType=0;

	Context mContext;

	/**
	 * Key frames keyed by time; shown for every source type except 1 when LUT data is present.
	 */
	TreeMap<Long, ?> keyFrameMap;

	/**
	 * Runs on the main looper; onPreviewUpdateProgress posts what 10001 with the position as obj.
	 */
	Handler mHandler = new MessageHandler(this, Looper.getMainLooper());

	/**
	 * Base folder for thumbnail folders; it is concatenated as text, so a null value becomes the
	 * literal "null" in the path.
	 */
	public static String mCachePath;


	/**
	 * 清空指定文件夹
	 */
	public static void clearDirectory(File mFile){
		// Removes only direct entries; File.delete returns false for a non-empty subdirectory, so
		// that subdirectory stays.
		if (mFile== null||!mFile.exists())return;
		String[] files = mFile.list();
		// File.list returns null when the path is not a directory or cannot be read.
		if(files==null)return;
		for (int i = 0; i < files.length; i++) {
			File f=new File(mFile, files[i]);
			if(f.exists())f .delete();
		}
	}
	ProgressListener progressListener;

	public interface ProgressListener{
		void onProgress(long progress);
	}

	public void setProgressListener(ProgressListener p){
		this.progressListener = p;
	}

	/** Told the axis progress (0..PROGRESS_MAX over the clip) and time whenever the axis moves. */
	public interface ProgressChangeListener{
		void onProgressChanged(int newProgress, long currentTime);
	}

	ProgressChangeListener progressChangeListener;

	public void setProgressListener(ProgressChangeListener p){
		this.progressChangeListener = p;
	}

	/** Progress range the axis time is mapped onto. */
	public static final int PROGRESS_MAX = 100;
	/** Duration of the clip or sticker last loaded on an axis, in ms. */
	static long axisDuration;

	/** The axis time at progress, e.g. 50 on a 8000 ms clip gives 4000. */
	public static long mapProgressToTime(int progress){
		// Multiplies before dividing so integer division loses less, e.g. 33 on a 1000 ms axis
		// gives 33000/100 = 330; before any load the duration is 0 and every progress maps to 0.
		return axisDuration * progress / PROGRESS_MAX;
	}

	/** The progress of an axis time, clamped to 0..PROGRESS_MAX. */
	public static int mapTimeToProgress(long time){
		// Avoids dividing by zero before a load or for a zero-length clip.
		if (axisDuration <= 0) {
			return 0;
		}
		// E.g. 2500 ms on 8000 ms gives 250000/8000 = 31 (truncated); -1 from getCurrentTime
		// clamps to 0 and times past the end clamp to 100.
		return (int) Math.max(0, Math.min(PROGRESS_MAX, time * PROGRESS_MAX / axisDuration));
	}

	/** The key frames the axis shows: the clip's LUT ones for source type 1, otherwise the given map. */
	private TreeMap<Long, ?> shownKeyFrames(){
		if (sourceType == 1 && mMediaData != null && mMediaData.qhlut != null) {
			return mMediaData.qhlut.mapKeyFrameDatas;
		}
		return keyFrameMap;
	}

	public boolean hasPreviousKeyframe(){
		TreeMap<Long, ?> frames = shownKeyFrames();
		// The lookup is strict, so a key frame exactly at the playhead does not count as previous.
		return frames != null && frames.lowerKey(getCurrentTime()) != null;
	}

	public boolean hasNextKeyframe(){
		TreeMap<Long, ?> frames = shownKeyFrames();
		return frames != null && frames.higherKey(getCurrentTime()) != null;
	}

	/** Scrolls the axis to the key frame before the current time, if there is one. */
	public void prevKeyFrame(){
		TreeMap<Long, ?> frames = shownKeyFrames();
		// Strict lowerKey skips a key frame sitting exactly on the playhead and goes to the one
		// before it.
		Long time = frames == null ? null : frames.lowerKey(getCurrentTime());
		if (time != null) {
			scrollToTime(time);
		}
	}

	/** Scrolls the axis to the key frame after the current time, if there is one. */
	public void nextKeyFrame(){
		TreeMap<Long, ?> frames = shownKeyFrames();
		Long time = frames == null ? null : frames.higherKey(getCurrentTime());
		if (time != null) {
			scrollToTime(time);
		}
	}

	public void loadMedia(MediaData media, long clipStartTime , int sourceType, TreeMap<Long, ?> keyFrameMap){
		// A null media leaves the previous clip, key frames and duration in place.
		if(media==null)return;
		this.keyFrameMap=keyFrameMap;
		this.sourceType=sourceType;
		mMediaData=media;
		this.clipStartTime=clipStartTime;
		// This local shadows the field and is stored into it further down.
		ClipInfo mClipInfo = new ClipInfo();
		mClipInfo.pic = (media.type==1);
		mClipInfo.rotation=0;
		mClipInfo.videoHeight=media.frame_height;
		mClipInfo.videoWidth=media.frame_width;
		mClipInfo.OriginHeight = mClipInfo.videoHeight;
		mClipInfo.OriginWidth = mClipInfo.videoWidth;

		mClipInfo.videoPath = media.path;
		mClipInfo.sourceStart = media.beginTime;
		mClipInfo.sourceEnd	= media.endTime;
		mClipInfo.clipStart = mClipInfo.sourceStart;
		mClipInfo.clipEnd = mClipInfo.sourceEnd;
		mClipInfo.trimStart=media.beginCropTime;
		mClipInfo.trimEnd=media.endCropTime;

		mClipInfo.mTag = media.path;
		// Adding the current milliseconds to the path before hashing gives each load its own
		// thumbnail folder name.
		mClipInfo.thumbPath = mCachePath + "/"+ Md5Util.md5LowerCase(media.path + System.currentTimeMillis());
		mClipInfo.mlstEffect = media.mlstEffect;
		File PicPath = new File(mClipInfo.thumbPath);
		if (!PicPath.exists())
			PicPath.mkdir();
		else {
			mClipInfo.thumbPath = mCachePath + "/"
					+ Md5Util.md5LowerCase(media.path + System.currentTimeMillis() + System.currentTimeMillis());
			FileCleanTask task = new FileCleanTask(this);
			task.setFile(PicPath).start();
		}

		int imgHeight = 250;
		int imgWidth = 175;
		int heightFixed = imgHeight;
		int widthFixed = imgWidth;
		// Scales the thumbnail to a height of 250, e.g. 1920x1080 gives 1920*250/1080 = 444 wide;
		// a zero height falls back to a 175x175 square.
		if(mClipInfo.videoHeight!=0){
			widthFixed=(mClipInfo.videoWidth * heightFixed/mClipInfo.videoHeight);
		}else{
			heightFixed=widthFixed;
		}
		// Replaces the frame size with the thumbnail size; the real size stays in OriginWidth and
		// OriginHeight.
		mClipInfo.videoHeight = heightFixed;
		mClipInfo.videoWidth = widthFixed;

		ImageLoader.loadBitmapCallback(mContext,mClipInfo.videoPath,new ClipLoadCallback(this,mClipInfo));

		this.mClipInfo=mClipInfo;

		// The view takes a map of clips, and this axis always has a single entry at key 0.
		TreeMap<Integer, ClipInfo> clips=new TreeMap<>();
		clips.put(0, mClipInfo);
		// Static, so mapProgressToTime and mapTimeToProgress use the duration of whichever axis
		// loaded last.
		axisDuration = mClipInfo.clipEnd - mClipInfo.clipStart;

		scrollPanelTo(0);
		// Effects are applied before the key frames are set, and the view is told the axis changed
		// before it redraws.
		if (keyFramesView != null){
			keyFramesView.applyEffects(clips);
			refreshKeyFrames();
			keyFramesView.notifyAxisChanged();
			keyFramesView.invalidate();
		}
	}

	/**
	 * 显示动态贴图
	 * */
	public void loadSticker(PIPVideoSticker p , int sourceType , TreeMap<Long, ?> keyFrameMap ){
		if(p==null)return;
		this.sticker=p;
		this.keyFrameMap=keyFrameMap;
		this.sourceType=sourceType;
		// The sticker's start time is the player offset that onSlideScrollChanged adds to the axis
		// time.
		clipStartTime=sticker.getStartTime();
		ClipInfo mClipInfo = new ClipInfo();
		mClipInfo.pic = p.isPic();
		mClipInfo.rotation=0;
		mClipInfo.videoHeight=p.getHeight();
		mClipInfo.videoWidth=p.getWidth();
		mClipInfo.OriginHeight = mClipInfo.videoHeight;
		mClipInfo.OriginWidth = mClipInfo.videoWidth;

		mClipInfo.videoPath = p.getPath();
		// The source range runs from the play offset for the sticker's duration, and the trim
		// range is set to that full range.
		mClipInfo.sourceStart = p.getPlayOffsetTime();
		mClipInfo.sourceEnd	= p.getPlayOffsetTime()+p.getDuration();
		mClipInfo.clipStart = mClipInfo.sourceStart;
		mClipInfo.clipEnd = mClipInfo.sourceEnd;
		mClipInfo.trimStart=mClipInfo.sourceStart;
		mClipInfo.trimEnd=mClipInfo.sourceEnd;

		mClipInfo.mTag = p.getPath();
		int imgHeight = 250;
		int imgWidth = 175;
		int heightFixed = imgHeight;
		int widthFixed = imgWidth;
		if(mClipInfo.videoHeight!=0){
			widthFixed=(mClipInfo.videoWidth * heightFixed/mClipInfo.videoHeight);
		}else{
			heightFixed=widthFixed;
		}
		mClipInfo.videoHeight = heightFixed;
		mClipInfo.videoWidth = widthFixed;


		ImageLoader.loadBitmapCallback(mContext,
				p.isPic()?p.getPath():mClipInfo.videoPath,
				new StickerLoadCallback(this,mClipInfo));

		this.mClipInfo=mClipInfo;

		TreeMap<Integer, ClipInfo> clips=new TreeMap<>();
		clips.put(0, mClipInfo);
		axisDuration = mClipInfo.clipEnd - mClipInfo.clipStart;

		scrollPanelTo(0);

		if (keyFramesView != null){
			keyFramesView.applyEffects(clips);
			refreshKeyFrames();
			keyFramesView.notifyAxisChanged();
			keyFramesView.invalidate();
		}
	}

	public void refreshKeyFrames(){
		if(sourceType==1){
			// Source type 1 needs mMediaData with qhlut present, 2 needs mMediaData, and 3 or 4
			// need a loaded sticker; any other type keeps the current key frames but still
			// re-registers the callback.
			keyFramesView.setKeyFrames(mMediaData.qhlut.mapKeyFrameDatas,mMediaData.beginTime );
		}else if(sourceType==2){
			keyFramesView.setKeyFrames(keyFrameMap,mMediaData.beginTime );
		}else if(sourceType==3 || sourceType==4){
			keyFramesView.setKeyFrames(keyFrameMap,sticker.getPlayOffsetTime() );
		}
		keyFramesView.setKeyFrameChangeCallback(new KeyFrameChangeListener(this));
	}

	/**
	 * 预览滚动，同步时间轴的滚动
	 * */
	public void scrollToTime(long time){
		// Negative times are ignored; the data controller turns a time into a pixel offset for the
		// panel.
		if(time<0)return;
		if (keyFramesView != null) {
			long scrollX = keyFramesView.getDataController().timeToScrollX(time);
			mSlidePanel.scrollTo( (int) scrollX,0);
		}
	}
	/**
	 * 刷新画轴
	 * */
	public void invalidateSlideView(){
		if(keyFramesView!=null){
			keyFramesView.invalidate();
		}
	}

	/**
	 * 刷新画轴
	 */
	public void refreshSlideView(){
		if(keyFramesView!=null){
			keyFramesView.invalidate();
		}
	}



	/**
	 * 获取当前画轴上的滚动的时长
	 * */
	public long getCurrentTime(){
		// Returns -1 when the view does not exist yet.
		return keyFramesView==null? -1 : keyFramesView.getDataController().getPlayheadTime();
	}

	public void setScrollStateListener(SlowScrollView.ScrollStateListener listener){
		this.scrollStateListener=listener;
	}

	public void scrollToFrame(long frameCount){
		if (frameCount < 0)
			return;
		if (keyFramesView != null) {
			long scrollX = keyFramesView.getDataController().timeToScrollX(frameCount);
			mSlidePanel.scrollTo( (int) scrollX,0);
		}
	}
	
	
	/**
	 * UNSPECIFIED specs let the view report its natural size, returned as {width, height}.
	 */
	public  int[] measureView(View v) {
        int[] wh = new int[2];
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        wh[0] = v.getMeasuredWidth();
        wh[1] = v.getMeasuredHeight();

        return wh;
    }

	
	public long getKeyFrameTime(int index)
	{
		// Has no null check, so it needs onViewCreated to have run.
		return keyFramesView.snapTimeAt(index);
	}

	public void updateContentWidth(int wid)
	{
		if(keyFramesView!=null){
			// Making the content wider than the panel by wid lets it scroll by that many pixels.
			keyFramesView.getLayoutParams().width = mSlidePanel.getMeasuredWidth()
					+ wid;
			keyFramesView.requestLayout();
		}

	}

	public void scrollPanelTo(int offsetX){
		if( keyFramesView !=null){
			mSlidePanel.scrollTo(offsetX, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_keyframes_axis, container, false);
		View slidePanelView=view.findViewById(R.id.slidepanel);
		if(slidePanelView!=null){
			measureView(slidePanelView);
		}

		if(mContext==null){
			mContext = MediaApplication.getContext();
		}

		return view;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onSlideScrollChanged(int dir, int lastSlideX, int currentSlideX)
	{

		// Ignores scrolls before either loader has run.
		if(keyFramesView==null || (mMediaData==null && sticker==null))
				 return;
		long  currentTime=keyFramesView.getDataController().getPlayheadTime();
		if (progressChangeListener != null) {
			progressChangeListener.onProgressChanged(mapTimeToProgress(currentTime), currentTime);
		}
		if (!PlayerLayoutControler.getInstance().isPlaying())
		{
			// Seeks 80 ms before the playhead but never before the clip start, e.g. start 2000
			// with playhead 50 gives 2000, and playhead 1000 gives 2920.
			long seekTempTime=Math.max(this.clipStartTime,this.clipStartTime+currentTime-80);

			PlayerLayoutControler.getInstance().seekTo(seekTempTime);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		Logger2.e("Slide ","Fragment_FrameSlide  onViewCreated");
		mSlidePanel = (SlideHorizontalScrollView) view.findViewById(R.id.slidepanel);
		
		keyFramesView =  (KeyFramesVideoSlideView)  view.findViewById(R.id.slideview);
		// Links the panel and the slide view both ways, and makes this fragment the scroll
		// listener.
		keyFramesView.setScrollView(mSlidePanel);
		keyFramesView.setAxisFragment(this);
		keyFramesView.resetZoomIfChanged();
		keyFramesView.setOnClickListener(keyFramesView);
		mSlidePanel.setSlideView(keyFramesView);
		mSlidePanel.setOnSlideScrollListener(this);

		if(scrollStateListener!=null){
			mSlidePanel.setScrollViewStateChange(scrollStateListener);
		}

		mSlidePanel.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

		// View.scrollTo only reports a scroll when the offset changes, so going to 1 and back to 0
		// makes sure the listeners fire at 0.
		mSlidePanel.scrollTo(1, 0);
		mSlidePanel.scrollTo(0, 0);

	}

	// 播放预览
	public void onPreviewUpdateProgress(int what, long pos){
		// Forwards positions only during playback, through the main-thread handler; the what
		// argument is not used.
		if (PlayerLayoutControler.getInstance().isPlaying())
		{
			Message msg = new Message();
			msg.obj = pos;
			msg.what = 10001;
			mHandler.sendMessage(msg);
		}
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * The pointer callbacks are required by the listener interface and do nothing here.
	 */
	@Override
	public void onPointerDown(MotionEvent event) {}

	@Override
	public void onPointerMove(MotionEvent event){}

	@Override
	public void onPointerUp(MotionEvent event){}
}
