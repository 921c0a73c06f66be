/*
 * Keeps one title or tail credit (a QEMediaCredit) and edits it for the editor. setCover and
 * clearCover load the shared title credit from VideoSettingController and reset it. The sticker
 * methods convert each BaseSticker through VueConvertData against the credit's clip and call
 * notifyPropertyChanged after every change. generateVideo hands the index name to the subclass
 * hooks createAndSetMediaCredit or clearMediaCredit, then refreshes the player's loading state and
 * right-hand time. Every sticker method does nothing while mMediaCredit is null.
 */
package com.media.editor.video;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.media.editor.filter.VueConvertData;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.QEMediaCredit;
import com.qihoo.vue.configs.QhElement;

public abstract class TitleAndTailerController implements ITitleAndTailerControl {
	private static final String TAG = "mediacredit";
	/**
	 * Null until setCover, clearCover or a subclass hook assigns it.
	 */
	protected QEMediaCredit mMediaCredit;
	private String outputFile;


	public long getDuration() {
		if (mMediaCredit != null) {
			return mMediaCredit.getDuration();
		}
		return 0;
	}

	/**
	 * Only indexName chooses the branch: null or "" clears the credit, and any other text builds
	 * one.
	 */
	public void generateVideo(Bitmap toCempressBitMap, String filterName, long duration, String indexName) {
		if (!TextUtils.isEmpty(indexName)) {
			createAndSetMediaCredit(indexName);
		} else {
			clearMediaCredit();
		}
		// Runs on both branches, so the loading indicator is hidden even after a clear.
		updatePlayer();
	}

	public void setCover(String path) {
		// Replaces the field with the shared title credit on every call, then empties it before
		// setting the picture clip.
		mMediaCredit = VideoSettingController.getInstance().getMediaTitle();
		mMediaCredit.clear();
		mMediaCredit.setClip(path);
		mMediaCredit.getClip().setType(QhElement.Type.kPicture);
	}


	public void clearCover() {
		mMediaCredit = VideoSettingController.getInstance().getMediaTitle();
		mMediaCredit.clear();
	}

	public void cancelGenVideo() {
		editor_context.getInstance().cancelGenVideo();
	}

	/**
	 * Only compares width with height. For example, 1920x1080 gives "16_9", 1080x1920 gives "9_16"
	 * and 720x720 gives "1_1".
	 */
	public String calculateRatio() {
		if (VideoSettingController.getInstance().getResolutionWidth()
				> VideoSettingController.getInstance().getResolutionHeight()) {
			return Ratio.RATIO_16_9.name;
		} else if (VideoSettingController.getInstance().getResolutionWidth()
				< VideoSettingController.getInstance().getResolutionHeight()) {
			return Ratio.RATIO_9_16.name;
		}

		return Ratio.RATIO_1_1.name;
	}

	@Override
	public void addSticker(BaseSticker sticker) {
		if (mMediaCredit != null) {
			// The sticker is converted against the credit's current clip, so a clip should be set
			// first.
			mMediaCredit.append(VueConvertData.convertSticker(sticker, mMediaCredit.getClip()));
			mMediaCredit.notifyPropertyChanged();
		}
	}

	@Override
	public void removeSticker(int index) {
		if (mMediaCredit != null) {
			mMediaCredit.remove(index);
			mMediaCredit.notifyPropertyChanged();
		}
	}

	@Override
	public void insertSticker(int index, BaseSticker sticker) {
		if (mMediaCredit != null) {
			mMediaCredit.insert(index, VueConvertData.convertSticker(sticker, mMediaCredit.getClip()));
			mMediaCredit.notifyPropertyChanged();
		}
	}

	@Override
	public void updateSticker(int index, BaseSticker sticker) {
		if (mMediaCredit != null) {
			// Inserts the new sticker at index, then removes index + 1, where the old sticker ends
			// up if insert shifts later entries up. For example, [A,B,C] updated at 1 with X gives
			// [A,X,B,C] and then [A,X,C].
			insertSticker(index, sticker);
			removeSticker(index + 1);
			mMediaCredit.notifyPropertyChanged();
		}
	}


	@Override
	public void clearAllSticker() {
		if (mMediaCredit != null) {
			mMediaCredit.clear();
			mMediaCredit.notifyPropertyChanged();
		}
	}

	/**
	 * 指定index贴纸
	 *
	 * @param index 贴纸的index
	 * @return 贴纸数据
	 */
	@Override
	public BaseSticker getSticker(int index) {
		if (mMediaCredit != null) {
			// The index is passed on unchecked and the entry is converted back to a BaseSticker.
			return VueConvertData.convertSticker(mMediaCredit.get(index));
		}
		return null;
	}

	protected abstract void clearMediaCredit();

	protected abstract void createAndSetMediaCredit(String filterName);

	private void updatePlayer() {
		PlayerLayoutControler.getInstance().hideLoading();
		long duration = PlayerLayoutControler.getInstance().getDuration();
		// The player's duration is narrowed to int, so values above Integer.MAX_VALUE wrap.
		PlayerLayoutControler.getInstance().setRightTime((int) duration);
	}


	public enum Ratio {
		RATIO_16_9("16_9"),
		RATIO_1_1("1_1"),
		RATIO_9_16("9_16");
		private String name;

		Ratio(String name) {
			this.name = name;
		}
	}
	private String indexName;

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}
}
