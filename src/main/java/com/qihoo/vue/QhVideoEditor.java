/*
 * Wraps a native MainRunner engine to drive video-editing preview and export. It keeps a main
 * playlist plus per-sticker, export-only and AI-subtitle playlists, and pushes a Profile carrying
 * resolution, play mode and decode settings to the runner. Surface events from the QhSurfaceView
 * are posted to the main looper and forwarded to a shared static RenderView, except while the
 * CompositeEncoder is exporting. Export runs compose, then optionally compseMoveTracks, then
 * composeImpl, which switches the profile to play mode 1 and starts recording; returnToPreview,
 * composeRelease and cancel2 undo this and drop the export-only playlists. Thumbnail requests
 * record a native-handle-to-clip map so the ThumbCallback can say which clip each bitmap belongs
 * to.
 */
package com.qihoo.vue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.engine.logger.EngineLog;
import com.qihoo.qme_glue.ChangePreviewCallback;
import com.qihoo.qme_glue.Clip;
import com.qihoo.qme_glue.CommonCallback;
import com.qihoo.qme_glue.EditorCallback;
import com.qihoo.qme_glue.FrameFilterCallback;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.PlayList;
import com.qihoo.qme_glue.Profile;
import com.qihoo.qme_glue.QhEditorCallback;
import com.qihoo.qme_glue.QhVideoSettings;
import com.qihoo.qme_glue.RenderView;
import com.qihoo.qme_glue.ScreenCallback;
import com.qihoo.qme_glue.ThumbCallback;
import com.qihoo.qme_glue.ThumbData;
import com.qihoo.qme_glue.UIUpdateCallback;
import com.qihoo.qme_glue.UpdateCallback;
import com.qihoo.qme_glue.VideoClipGlue;
import com.qihoo.qme_glue.WaveData;
import com.qihoo.qme_glue.encode.CompositeEncoder;
import com.qihoo.qme_glue.encode.QhComposerCallback;
import com.qihoo.qme_glue.view.QhSurfaceView;
import com.qihoo.qme_glue.view.SurfaceListener;
import com.qihoo.vue.configs.QhAss;
import com.qihoo.vue.configs.QhClipGroup;
import com.qihoo.vue.configs.QhElement;
import com.qihoo.vue.configs.QhEnhancement;
import com.qihoo.vue.configs.QhFilter;
import com.qihoo.vue.configs.QhStickerGroup;
import com.qihoo.vue.internal.controller.ClipTimeData;
import com.qihoo.vue.internal.data.Group;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QhVideoEditor {

	final String TAG = QhVideoEditor.class.getSimpleName();
	/**
	 * Replaced on every getVideoFrameEx call, so thumbnails from an earlier request that arrive
	 * later are delivered to the newest callback.
	 */
	QhVideoFrameCallback mFrameCallback;
	QhEditorCallback mEditorCallback;
	private PlayList mPlayList;
	private PlayList mAISubtitlePlaylist;
	private Profile mProfile;
	private QhVideoSettings mVideoSettings;
	private QhSurfaceView mSurfaceView;
	/**
	 * isSoft is forced true below API 23; isHwDecode changes only through setExportDecode and
	 * decides the decode mode in composeImpl.
	 */
	private boolean isSoft, isHwDecode;
	/**
	 * Copied into the profile by every setProfileResolution call; returnToPreview sets the
	 * profile's no-fps to 0 without changing this field.
	 */
	private int mltNoFps;
	private boolean isPlaying = false;
	/**
	 * Guards composeImpl against a second export; cleared when preview completes during export,
	 * and by composeRelease and cancel2.
	 */
	boolean isCompose = false;
	private QhComposerCallback mComposerCallback;
	CompositeEncoder mComposerRenderer;
	MainRunner mMainRunner;
	/**
	 * One playlist per sticker clip, keyed by the clip's id; clearDynamicWaterMark removes the
	 * watermark entries.
	 */
	private HashMap<String, PlayList> mStickerPlayList = new HashMap<>();
	/**
	 * Playlists added only for export; compose moves their tracks and returnToPreview removes them
	 * from the runner.
	 */
	private HashMap<String, PlayList> mStickerComposePlayList = new HashMap<>();

	/**
	 * When false, onSurfaceChanged ignores size changes entirely.
	 */
	public boolean dealSurfaceChanged = true;

	/**
	 * Cached so getBgTrackColor answers even before a Profile exists.
	 */
	private int bg_color = Color.BLACK;

	/**
	 * Key is the native ThumbData handle; each entry is removed when its thumbnail arrives.
	 */
	HashMap<Long, ClipTimeData> mFrameToClipTime = new HashMap<>();

	/**
	 * Static, so it is shared by all instances; the constructor resets it to null.
	 */
	static RenderView mRenderView ;

	/**
	 * Run after the engine reports preview stopped, if set; release clears it.
	 */
	Runnable mRunableRelease = null;

	boolean bNoChageSuface = false;

	public static int WatermarkZOrder = 1000;

	public static int SpTemplateFrameZOrder = 700;

	/**
	 * One-shot flag: the next surface change skips resetSurfaceView and clears the flag.
	 */
	boolean bNoChangeSurface = false;

	/**
	 * mSurfaceView and mVideoSettings must be assigned before init, which registers the surface
	 * listener and builds the encoder with these settings. QhElement.FPS is a static value, so a
	 * new editor overwrites it for everyone.
	 */
	public QhVideoEditor(QhSurfaceView surfaceView, QhVideoSettings qhVideoSetting, boolean isSoft){
		Logger2.e(TAG, "Create QhVideoEditor");
		this.isSoft = isSoft;
		this.mSurfaceView = surfaceView;
		this.mVideoSettings = qhVideoSetting;
		mRenderView = null;
		QhElement.FPS = mVideoSettings.getFrameRate();
		init();
		// The API check needs the runner, so it can only run after init has created it.
		if(mMainRunner != null) {
			if (mMainRunner.getAndroidSdkVer() < 23) {
				this.isSoft = true;
				Logger2.f(TAG, "AndroidSdkVer < 23, isSoft");
			}
		}
		// Export uses software decode until setExportDecode turns hardware decode on.
		isHwDecode = false;
		mltNoFps = 0;
	}

	static {
		// Loads the native library once, before any instance exists, since the glue classes call
		// into it.
		System.loadLibrary("qme_glue");
	}

	/**
	 * Creates the runner first, because the encoder and the surface listener both depend on it.
	 */
	private void init() {

		mMainRunner = new MainRunner();

		mMainRunner.setThumbCallback(new ThumbCallback() {
			@Override
			public void onThumbFinish(Bitmap thumb, long id) {
				// The id is the native ThumbData handle used as the key in mFrameToClipTime,
				// which maps the thumbnail back to the clip it came from.
				if (mFrameCallback != null) {
					// Removing the entry keeps the map from growing; an id with no entry passes a
					// null ClipTimeData.
					mFrameCallback.onFrameAvailable(thumb, mFrameToClipTime.remove(id));
				}
			}
		});

		// The encoder shares this runner and settings object, so its isComposing state gates the
		// preview surface handling below.
		mComposerRenderer = new CompositeEncoder(mMainRunner,mVideoSettings);

     	mSurfaceView.setOnSurfaceListener(new SurfaceListener() {
			@Override
			public void onSurfaceChanged(int width, int height) {
				if(dealSurfaceChanged){
					// Posting to the main looper keeps size changes ordered with onSurfaceCreated,
					// which is posted the same way.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							check_point(TAG, "preview onSurfaceChanged");
							// During export the preview surface is left alone, and with no
							// RenderView yet there is nothing to resize.
							if (!mComposerRenderer.isComposing() && mRenderView != null) {
								mRenderView.surfaceChanged(width, height, new CommonCallback() {
									@Override
									public void onResult(int nResult) {
										Logger2.e(TAG, "surfaceChanged ret:" + nResult);
									}
								});
								// Normally the runner's view is rebuilt at the new size;
								// setNoChangeSurfaceView suppresses this for exactly one change.
								if (!bNoChangeSurface) {
									resetSurfaceView(width, height);
								} else {
									bNoChangeSurface = false;
								}
							}
						}
					});
				}
			}

			@Override
			public void onSurfaceCreated(final Surface surface) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						check_point(TAG, "preview onSurfaceCreated");
						if (!mComposerRenderer.isComposing()) {
							// Created lazily and reused; surfaceDestroyed nulls it so a later
							// surface gets a fresh one.
							if (mRenderView == null) {
								mRenderView = new RenderView();
							}
							mRenderView.surfaceCreated(surface, new CommonCallback() {
								@Override
								public void onResult(int nResult) {
									Logger2.e(TAG, "surfaceCreated ret:" + nResult);
								}
							});
						}
					}
				});
			}

			@Override
			public void surfaceDestroyed() {
				// Runs on the calling thread, not posted, and pauses playback before tearing down
				// the render view.
				check_point(TAG, "preview onSurfaceDestroyed");
				if (!mComposerRenderer.isComposing()) {
					mMainRunner.pause();
					if (mRenderView != null) {
						mRenderView.surfaceDestroyed(new CommonCallback() {
							@Override
							public void onResult(int nResult) {
								Logger2.e(TAG, "surfaceDestroyed ret:" + nResult);
							}
						});
						// Nulled so the next onSurfaceCreated builds a new RenderView, and the
						// runner's view is detached as well.
						mRenderView  = null;
						removeSurfaceView();
					}
				}
			}
		});
	}

	/**
	 * Deduplicates clips, maps each native handle to its clip, then requests all thumbnails in one
	 * call. For example, (a.mp4, 0), (a.mp4, 0), (a.mp4, 500) leads to two requests, because the
	 * second clip matches the first on both path and offset.
	 */
	public void getVideoFrameEx(List<ClipTimeData> listClips, int w, int h, QhVideoFrameCallback callback) {

		List<ClipTimeData> mCheckedClips = new ArrayList<>();

		// skip clips that share file path and time offset with an earlier one
		for (ClipTimeData clipTimeData : listClips) {
			boolean isHaveSameData = false;
			// Compares against every kept clip, so the check costs quadratic time in the list
			// length.
			for (ClipTimeData checked : mCheckedClips) {
				if (checked.strFilePath.equals(clipTimeData.strFilePath)
						&& checked.lTimeDiff == clipTimeData.lTimeDiff) {
					isHaveSameData = true;
				}
			}
			if (!isHaveSameData) {
				mCheckedClips.add(clipTimeData);
			}
		}

		mFrameCallback = callback;

		List<Long> listThumbData = new ArrayList<>();

		for (int i = 0; i < mCheckedClips.size(); i++) {
			// The map entry is written before getThumbnail is called, so the callback can find the
			// clip even if it fires right away.
			ThumbData thumbData = new ThumbData(mCheckedClips.get(i).strFilePath, mCheckedClips.get(i).lTimeDiff, w, h);
			((HashMap) mFrameToClipTime).put(new Long(thumbData.getNativeThumbData()), mCheckedClips.get(i));
			listThumbData.add(new Long(thumbData.getNativeThumbData()));
		}

		mMainRunner.getThumbnail(listThumbData);
	}

	/**
	 * Requests a waveform for one file from time 0 at a fixed 1920x1080 size; no result callback
	 * is registered here.
	 */
	public void getWaveFrameEx(String path) {
		List<Long> listWaveData = new ArrayList<>();

		WaveData waveData = new WaveData(path, 0L, 1920, 1080);
		listWaveData.add(new Long(waveData.getNativeWaveData()));

		mMainRunner.getWave(listWaveData);
	}

	public void getVideoFrame(final List<Long> timeList, final int w, final int h, final QhVideoFrameCallback callback) {
	}

	/**
	 * Creates the main playlist on first use. With insert false the clip is created and given its
	 * URI but left out of the playlist. Returns null if the playlist or the clip cannot be
	 * created.
	 */
	public VideoClipGlue addMediaDataToPlayList(String mediaInfo, int index, boolean insert) {
		if (mPlayList == null) {
			createPlayList();
		}
		VideoClipGlue clip = null;
		if (mPlayList != null) {
			clip = mPlayList.createVideo();
			if (clip != null) {
				clip.setUri(mediaInfo);
				if (insert) {
					mPlayList.insertClip(clip, index);
				}
			}
		} else {
			Log.e(TAG, "JNI_ addMediaDataToPlayList failed, playlist id null.");
		}
		return clip;
	}

	/**
	 * The profile is created and pushed at preview scale before the first playlist is made.
	 */
	private void createPlayList() {
		if (mProfile == null) {
			mProfile = new Profile();
		}
		setProfileResolution("createPlayList", false);
		if (mMainRunner != null && mPlayList == null) {
			mPlayList = mMainRunner.createPlayList(MainRunner.VIDEO_TRACK_TYPE,"");
		}
	}

	private void createAISubtiltePlaylist() {
		if (mMainRunner != null && mAISubtitlePlaylist == null) {
			mAISubtitlePlaylist = mMainRunner.createPlayList(MainRunner.VIDEO_TRACK_TYPE,"");
		}
	}

	public String getQmeKey() {
		return mMainRunner.getQmeKey();
	}

	public void removePlaylist(PlayList playList) {
		mMainRunner.removePlaylist(playList);
	}

	public void sayBye(boolean bWillSayHello) {
	}

	/**
	 * Returns null until the main playlist exists.
	 */
	public Clip getClip(int clip_index) {
		if (mPlayList != null) {
			return mPlayList.getClip(clip_index);
		}
		return null;
	}

	public void set_rect(int width, int height) {
	}

	public void setLogLevel(int level) {
		mMainRunner.setLogLevel(level);
	}

	public void setTimings(int num) {
		mMainRunner.setTimings(num);
	}

	public void setVideoSettings(QhVideoSettings videoSetting) {
		this.mVideoSettings = videoSetting;
	}

	/**
	 * Does nothing until a Profile exists; method is used only in logs. Preview is halved unless
	 * full size, 720p preview or original ratio is requested: for example, 1920x1080 becomes
	 * 960x540. The profile is pushed with startupSetProfile and then updateProfile.
	 */
	public void setProfileResolution(String method, boolean needOriginalSize) {
		EngineLog.i("devtag02", "190409pre-QhVideoEditor-setProfileResolution-01-realSize->" + needOriginalSize + "-mark->" + method);
		if (mProfile != null) {
            EngineLog.i("devtag02", "190409pre-QhVideoEditor-setProfileResolution-mVideoSettings->" + mVideoSettings);
			boolean preview_720p = false;
			if(mVideoSettings != null){
				preview_720p = mVideoSettings.getPreviewSupport_720p();
			}

			EngineLog.i("devtag02", "190409pre-QhVideoEditor-setProfileResolution-preview_720p->" + preview_720p);

			float scale = 1.0f;
			if (!needOriginalSize && !preview_720p && !mVideoSettings.getShowOriginalRatio()) {
				scale = 0.5f;
			}
			// The int cast truncates, so a height of 1081 scaled by 0.5 gives 540.
			int width = (int) (mVideoSettings.getResolutionWidth() * scale);
			int height = (int) (mVideoSettings.getResolutionHeight() * scale);

			EngineLog.i("devtag02", "210308s-QhVideoEditor-setProfileResolution-realSize->"  + needOriginalSize + "-preview_720p->" + preview_720p +
					"-mVideoSettings.getShowOriginalRatio()->" + mVideoSettings.getShowOriginalRatio() +
			"-width->" + width + "-height->" + height);
			mProfile.setResolution(width, height);

			if (mMainRunner != null) {
				// Play mode 0 is preview, in contrast to mode 1 set by composeImpl for export.
				mProfile.setNoFps(mltNoFps);
				mProfile.setPlayMode(0);
				mMainRunner.startupSetProfile(mProfile);
				mMainRunner.updateProfile(mProfile);
				EngineLog.i("devtag02", "190409pre-QhVideoEditor-setProfileResolution-99->");
			}
		}
	}

	/**
	 * Each relay calls mEditorCallback without a null check, so a non-null callback is required.
	 */
	public void setCallback(QhEditorCallback editorCallback,ChangePreviewCallback changePreviewCallback) {
		mEditorCallback = editorCallback;
		mMainRunner.setCallback(new EditorCallback() {
			@Override
			public void onPreviewPrepared(String error) {
				mEditorCallback.onPreviewPrepared(error);
			}

			@Override
			public void onPreviewStarted() {
				mEditorCallback.onPreviewStarted();
			}

			@Override
			public void onPreviewPaused() {
				mEditorCallback.onPreviewPaused();
			}

			@Override
			public void onPreviewStoped() {
				mEditorCallback.onPreviewStoped();
				// The release runnable waits for the engine's stop notice rather than running when
				// stop is requested.
				if (mRunableRelease != null) {
					mRunableRelease.run();
				}
			}

			@Override
			public void onPreviewProgress(final int clip_index, final long curtime) {
				Log.d("devtag666", "progress=" + clip_index + "   ms=" + curtime);
				mEditorCallback.onPreviewProgress(clip_index, curtime);
				// During export, preview progress doubles as encoder progress, reported per clip
				// index.
				if (mComposerRenderer.isComposing()) {
					mComposerRenderer.onProgress(clip_index);
				}
			}

			@Override
			public void onPreviewCompleted() {
				mEditorCallback.onPreviewCompleted();
				// Completion of playback during export is what finishes the encoder, and clearing
				// isCompose allows another compose.
				if (mComposerRenderer.isComposing()) {
					mComposerRenderer.onFinish();
					isCompose = false;
				}
			}

			@Override
			public void onMltPrepared() {
				mEditorCallback.onMltPrepared();
			}
		}, changePreviewCallback);
	}

	public void setCallback(QhComposerCallback composerCallback) {
		mComposerCallback = composerCallback;
		mComposerRenderer.setCallback(mComposerCallback);
	}

	public void seekTo0WithResult(Runnable runnable) {
		mMainRunner.seekToZeroWithResult(runnable);
	}

	public void removePlaylist(PlayList playList, boolean noNeedClips) {
		mMainRunner.removePlaylist(playList, noNeedClips);
	}

	public void setWatermark(String watermark, int zorder) {
		mMainRunner.updateWaterMark(watermark, zorder);
	}

	/**
	 * Removal goes through the iterator so the map can change during the loop without a
	 * ConcurrentModificationException; only playlists flagged as watermarks are dropped.
	 */
	public void clearDynamicWaterMark()
    {
        Iterator<String> iterator = mStickerPlayList.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            PlayList play_list = mStickerPlayList.get(key);
            boolean bWaterMark = play_list.getIsWaterMark();
            if (bWaterMark) {
                mMainRunner.removePlaylist(play_list);
                iterator.remove();
            }
        }
    }

	public boolean isPrepared() {
		return false;
	}

	public boolean isPlaying() {
		return mMainRunner.isPlaying();
	}



	public void refresh() {
		mMainRunner.refresh();
	}

	public void playFromTo(long start, long end) {
		playFromTo(start, end, false);
	}

	/**
	 * Both times are converted from milliseconds to frame indexes. An end of -1, checked on the
	 * raw value, plays from start to the end of the timeline.
	 */
	public void playFromTo(long start, long end, boolean forceRepeat) {
		int startFrame = ConvertDataUtils.convertFrameIndex(start);
		int endFrame = ConvertDataUtils.convertFrameIndex(end);

		if (end == -1) {
			mMainRunner.playFrom(startFrame);

		} else {
			mMainRunner.playFromTo(startFrame, endFrame);
		}
	}


	public void seekTo(long msc) {
		mMainRunner.seekToTime(msc);
	}

	/**
	 * Narrows to int and stores the range on the settings only; the runner is not told here.
	 */
	public void setPlayRange(long start, long end) {
		if (mVideoSettings != null) {
			mVideoSettings.setPlayRange((int) start, (int) end);
		}
	}

	public void start() {
		mMainRunner.play();
	}

	public void stop() {
		mMainRunner.stop();
	}

	public void pause() {
		mMainRunner.pause();
	}

	public void updateAll() {
		mMainRunner.update();
	}

	public float getEnhancement(QhEnhancement enhancement) {
		return 0;
	}


	public void setEnhancement(QhEnhancement enhancement, float value) {

	}

	public void setAudio(QhClipGroup clips) {

	}

	public void setMovieTitle(String image, boolean isBack, CommonCallback callback) {
		mMainRunner.updateTitle(image, isBack, callback);
	}

	public void setVideo(QhClipGroup clips) {

	}

	public void setPIPVideo(QhClipGroup clips) {

	}

	public void setStickers(QhStickerGroup stickers) {

	}

	public void setSubtitleStickerGroup(QhClipGroup stickers) {

	}


	public void setAssSubtitle(Group<QhAss> ass) {

	}

	public void clearProjectCredits(String[] keys, CommonCallback callback) {
		mMainRunner.clearProjectCredits(keys, callback);
	}

	public void updateProjectCredits(String[] keys, String[] values, CommonCallback callback) {
		mMainRunner.updateProjectCredits(keys, values, callback);
	}

	public void setFilter(QhFilter filter) {

	}

	public QhFilter getFilter() {
		return null;
	}

	public void prepareAsync() {
	}

	/**
	 * Creates the AI-subtitle playlist on first use; the clip is appended with index -1 only when
	 * insert is true.
	 */
	public Clip addAISubtilteToPlayList(String path, boolean insert) {
		Clip clip = null;
		if (mAISubtitlePlaylist == null) {
			createAISubtiltePlaylist();
		}
		if (mAISubtitlePlaylist != null) {
			clip = mAISubtitlePlaylist.createVideo();
			clip.setUri(path);
			if (insert) {
				mAISubtitlePlaylist.insertClip(clip, -1);
			}
		}
		return clip;
	}

	/**
	 * Each call makes its own playlist, stored by clip id so compose can move its track and
	 * returnToPreview can remove it.
	 */
	public Clip addComposeStickersToPlayList(String path, boolean isAudio,boolean insert) {
		Clip clip = null;

		if (mMainRunner != null) {
			PlayList playList = mMainRunner.createPlayList(isAudio ? MainRunner.AUDIO_TRACK_TYPE : MainRunner.VIDEO_TRACK_TYPE,"");
			if (playList != null) {
				if(isAudio) {
					clip = playList.createAudio();
				}else {
					clip = playList.createVideo();
				}
				clip.setUri(path);
				if (insert) {
					playList.insertClip(clip, -1);
				}
				mStickerComposePlayList.put(clip.getId(), playList);
			}
		}
		return clip;
	}

	public Clip addStickerToPlayList(String path, boolean isAudio, boolean insert) {
		return addStickerToPlayList(path, isAudio, insert, "", -1);
	}

	public Clip addPIPStickerToPlayList(String path, boolean isAudio, boolean insert) {
		return addStickerToPlayList(path, isAudio, insert, "movit.layer_blend", -1);
	}

	public Clip addPIPStickerToPlayListWithZOrder(String path, boolean isAudio, boolean insert,int zorder) {
		return addStickerToPlayList(path, isAudio, insert, "movit.layer_blend", zorder);
	}

	/**
	 * filter_name goes to the playlist at creation; for example, PIP stickers pass the layer-blend
	 * filter. zorder is applied only when it is 0 or more, so -1 keeps the playlist's default.
	 */
	public Clip addStickerToPlayList(String path, boolean isAudio, boolean insert, String filter_name, int zorder) {

		Clip clip = null;

		if (mMainRunner != null) {
			PlayList playList = mMainRunner.createPlayList(isAudio ? MainRunner.AUDIO_TRACK_TYPE : MainRunner.VIDEO_TRACK_TYPE,filter_name);
			if (playList != null) {
				if(isAudio) {
					clip = playList.createAudio();
				}else {
					clip = playList.createVideo();
				}
				clip.setUri(path);
				if(zorder >= 0){
					playList.setZOrder(zorder);
				}
				if (insert) {
					playList.insertClip(clip, -1);
				}

				mStickerPlayList.put(clip.getId(), playList);
				Logger2.e("mtest", " clip to playlist  clip_id: " + clip.getId());
			}
		}

		return clip;
	}

	public PlayList getJniPlayList() {
		return mPlayList;
	}

	public PlayList getAISubtitlePlaylist() {
		return mAISubtitlePlaylist;
	}

	public HashMap<String, PlayList> getCompseStickers() {
		return mStickerComposePlayList;
	}

	public PlayList getJniStickerPlayList(String key) {
		if (mStickerPlayList.containsKey(key))
		return mStickerPlayList.get(key);
		else
			return null;
	}

	/**
	 * The key is parsed as the clip index within that sticker's playlist; a non-numeric key or any
	 * lookup failure returns null through the catch.
	 */
	public Clip getStickerClip(String key) {
		Clip clip;
		try {
			if (mStickerPlayList.containsKey(key) && mStickerPlayList.get(key) != null) {
				clip = mStickerPlayList.get(key).getClip(Integer.parseInt(key));
			} else {
				clip = null;
			}
		}catch (Exception e)
		{
			clip = null;
		}
		return clip;
	}

	/**
	 * The color is always cached, but the runner is updated only when a profile exists and the
	 * color differs from the profile's current one.
	 */
	public void setBgTrackColor(int color) {
		bg_color = color;
		if (mProfile != null) {
			int iLastColor = mProfile.nativeGetBgTrackColor();
			mProfile.setBgTrackColor(color);
			if (mMainRunner != null && iLastColor != color) {
				mMainRunner.updateProfile(mProfile);
				EngineLog.d("devtag02", "QhVideoEditor-setBgTrackColor-color->" + color);
			}
		}
	}

	public void setNoChageSufaceView() {
		bNoChageSuface = true;
	}
	public void changeFillStyle() {
	}

	public void changeBgColor() {
	}

	public int getBgTrackColor() {
		return bg_color;
	}

	public void setNoChangeSurfaceView() {
		bNoChangeSurface = true;
	}

	public void removeSurfaceView() {
		if (mMainRunner != null) {
			mMainRunner.removeView();
			check_point(TAG, "removeView done!");
		}
	}

	/**
	 * Posted to the main looper so it runs after surface callbacks already queued there.
	 */
	public void resetSurfaceView(final int width, final int height) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mMainRunner != null) {
					mMainRunner.resetView(width, height, -1, null);
				}
			}
		});
	}

	/**
	 * Resets the view to the full export resolution from settings rather than to a surface size.
	 */
	public void resetSurfaceView(boolean resolutionChanged) {
		if (mMainRunner != null) {
			mMainRunner.resetView(mVideoSettings.getResolutionWidth(), mVideoSettings.getResolutionHeight(), -1, null);
		}
	}

	public void changeResolution() {
	}

	/**
	 * Restores preview after export: halved resolution, runner view detached, decode and no-fps
	 * reset, then the export-only playlists removed.
	 */
	public void returnToPreview() {
		setProfileResolution("returnToPreview", false);

		removeSurfaceView();

		// setProfileResolution has already pushed mltNoFps, so this override to 0 needs the second
		// push below.
		if(mProfile != null) {
			mProfile.setSoftwareDecode(false);
			mProfile.setNoFps(0);
		}
		if (mMainRunner != null && mProfile != null) {
			mProfile.setPlayMode(0);
			mMainRunner.updateProfile(mProfile);
			mMainRunner.startupSetProfile(mProfile);
		}

		Iterator<String> iterator = mStickerComposePlayList.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			PlayList value = mStickerComposePlayList.get(key);
			mMainRunner.removePlaylist(value);
		}
		mStickerComposePlayList.clear();

		if (mAISubtitlePlaylist != null) {
			mMainRunner.removePlaylist(mAISubtitlePlaylist);
		}
		// Nulled so the next addAISubtilteToPlayList creates a new playlist.
		mAISubtitlePlaylist = null;
	}

	public void check_point(String module, String message) {
		if (mMainRunner != null) {
			mMainRunner.check_point(module, message);
		}
	}

	/**
	 * Compose is refused when an export is already running. Otherwise it switches to play mode 1,
	 * and to software decode unless hardware decode was requested.
	 */
	final void composeImpl(boolean noFps) {
		if (mComposerRenderer == null || isCompose) {
			Logger2.h(TAG, "Can't be at the same time have 2 ComposerRenderer");
		} else if (mMainRunner != null) {
			if (mProfile != null) {
				mProfile.setPlayMode(1);
				mProfile.setSoftwareDecode(!isHwDecode);
				if(noFps){
					mProfile.setNoFps(1);
				}
				mMainRunner.updateProfile(mProfile);
				mMainRunner.startupSetProfile(mProfile);
				mComposerRenderer.startRecord();
				isCompose = true;
			} else {
				Logger2.h(TAG, "mProfile is null");
			}
		}

		// Runs even when the compose was refused.
		if (mMainRunner != null) {
			mMainRunner.clearSeekList();
		}

	}

	/**
	 * With needSort, the ids of the AI-subtitle and export-sticker playlists are collected and
	 * their tracks moved before export starts in the runner's callback. Without them, export
	 * starts at once. Ids are parsed with Integer.parseInt, so a non-numeric id throws.
	 */
	public void compose(boolean needSort, final boolean noFps) {
		if (mMainRunner != null) {
			if (needSort) {
				List<Long> movitList = new ArrayList<Long>();

				if (mAISubtitlePlaylist != null && !TextUtils.isEmpty(mAISubtitlePlaylist.getId())) {
					movitList.add((long) Integer.parseInt(mAISubtitlePlaylist.getId()));
				}

				Iterator<String> iterator = mStickerComposePlayList.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					PlayList value = mStickerComposePlayList.get(key);
					if (!TextUtils.isEmpty(value.getId())) {
						movitList.add((long) Integer.parseInt(value.getId()));
					}
				}

				// needOriginalSize true keeps full resolution for export: for example, 1920x1080
				// stays 1920x1080.
				setProfileResolution("returnToPreview", true);

				if (!movitList.isEmpty()) {
					mMainRunner.compseMoveTracks(movitList, new Runnable() {
						@Override
						public void run() {
							composeImpl(noFps);
						}
					});
				} else {
					composeImpl(noFps);
				}
			} else {
				setProfileResolution("returnToPreview", true);
				composeImpl(noFps);
			}
		}
	}

	/**
	 * Releases the encoder before restoring preview; with no encoder, nothing is done.
	 */
	public void composeRelease() {
		if (mComposerRenderer != null) {
			mComposerRenderer.release();
			returnToPreview();
			isCompose = false;
		}
	}

	/**
	 * Preview is restored and isCompose cleared whether or not the encoder reports a successful
	 * cancel.
	 */
	public boolean cancel2() {
		Logger2.e(TAG, "compose cancel");
		boolean isCancelSuccess = mComposerRenderer.cancel();
		returnToPreview();
		isCompose = false;
		return isCancelSuccess;
	}

	public int getLogLevel(){
		return mMainRunner.getLogLevel();
	}

	/**
	 * Stored only; it reaches the profile on the next setProfileResolution call.
	 */
	public void setExportNoFps(int mltNoFps) {
		this.mltNoFps = mltNoFps;
	}

	/**
	 * Ignored below API 23 or before the runner exists, matching the constructor's forced software
	 * path.
	 */
	public void setExportDecode(boolean isHwDecode) {
		if(mMainRunner != null){
			if (mMainRunner.getAndroidSdkVer() >= 23) {
				this.isHwDecode = isHwDecode;
			}
		}
	}

	public void setUIUpdateCallback(UIUpdateCallback callback) {
		mMainRunner.setUIUpdateCallback(callback);
	}

	public void getCaptureImage(int clipId, Long time, ScreenCallback screenCallback) {
		mMainRunner.captureImage(clipId, time, screenCallback);
	}

	/**
	 * Builds its own native ThumbData that is not recorded in mFrameToClipTime; the result arrives
	 * through screenCallback.
	 */
	public void getBmpFromVideo (String strUrl, long time, int w, int h, int destW, int destH, ScreenCallback screenCallback) {
		ThumbData thumbData = new ThumbData(strUrl, time, w, h, destW, destH);
		mMainRunner.getScrrenShot(thumbData.getNativeThumbData(), screenCallback);
	}

	public void getBmpFromLuts (String backup_u, String lutId, String[] luts, FrameFilterCallback callback) {
		mMainRunner.getLuts(backup_u, lutId, luts, callback);
	}

	/**
	 * Drops the Java-side playlist references after the runner cleans its data; the Profile is
	 * kept, so resolution settings still apply afterwards.
	 */
	public long cleanMltData(UpdateCallback callback) {
		long cleanData = mMainRunner.cleanData(callback);
		mPlayList = null;
		mStickerPlayList.clear();
		mStickerComposePlayList.clear();
		mAISubtitlePlaylist = null;
		Logger2.e("mtest", "cleanMltData  mStickerPlayList.clear() ");
		return cleanData;
	}

	/**
	 * Detaches the view before quitting the runner, then drops the profile, so later
	 * setProfileResolution calls do nothing.
	 */
	public void release(UpdateCallback callback) {
		removeSurfaceView();
		mMainRunner.quit(callback);
		mProfile = null;
		mPlayList = null;
		mRenderView = null;
		mStickerPlayList.clear();
		mStickerComposePlayList.clear();
		mAISubtitlePlaylist = null;
		mRunableRelease = null;
		Logger2.e("mtest", "release  mStickerPlayList.clear() ");
	}
}
