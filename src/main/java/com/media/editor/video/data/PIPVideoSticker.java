/*
 * Stores a picture-in-picture clip as a sticker and manages its mask keyframes, which live in the
 * inherited mapMaskKeyFrameDatas, keyed by time. Keyframes can be added or overwritten at a time,
 * shifted, trimmed to the clip length, or deleted. The map offers firstEntry and lastEntry, so it
 * is navigable, and the lookups walk it in ascending key order to find the keyframe before or
 * after a time, or to blend the two around it. A stored or blended keyframe is applied through
 * setPositionByMaskKeyFrameData. parseJSON also reloads the clip bitmap from its path and rotates
 * pictures by their stored angle.
 */
package com.media.editor.video.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.FileUtil;
import com.media.editor.video.PlayerLayoutControler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PIPVideoSticker extends BaseSticker {

	public boolean bNeedThumbnail = true;
    public PIPVideoSticker(){
    	type = getClass().getName();
    }
    
	@Override
	public BaseSticker copyTo(BaseSticker item) {
		// The base copy runs first, then the target's play offset is set from this sticker's
		// lStartOffsetTime.
		super.copyTo(item);
		item.setPlayOffsetTime(lStartOffsetTime);
		return item;
	}	
	
	@Override
	public int buildJSON(JSONObject serializer) {
		return super.buildJSON(serializer);
	}

	@Override
	public int parseJSON(JSONObject json) {
		int result = super.parseJSON(json);
		
		// Pictures are rotated by the angle BitmapSaver reads from the file; an empty path keeps
		// the angle at 0.
		if(isPic()){
			int degree = 0;
			if(!TextUtils.isEmpty(getPath())){
				degree=BitmapSaver.getRotateAngle(getPath());
			}
			Bitmap _bitmap=BitmapFactory.decodeFile(getPath());
			// BitmapFactory.decodeFile returns null when the file cannot be decoded; that null is
			// stored as is rather than rotated.
			if(_bitmap==null){
				setBitmap(_bitmap);
			}else{
				Bitmap b=BitmapSaver.rotate(_bitmap, degree, true);
				setBitmap(b);
			}
		}else{
			setBitmap(BitmapFactory.decodeFile(getPath()));
		}
		
		return result;
	}

	@Override
	public BaseSticker clone() {
		PIPVideoSticker copy = new PIPVideoSticker();
		super.deepCopyTo(copy,false);
		return copy;
	}

	/**
	 * 添加关键动画数据
	 * @param lTime 关键帧时间
	 */
	public void addMaskKeyFrameData(long lTime, HashMap<String, String> infoStickerTag) {
		// Playhead position relative to this sticker's start, used only in the log lines.
		long anCurTime = PlayerLayoutControler.getInstance().getCurrentTime() - getStartTime();
		// A new time adds an entry; an existing time keeps its entry object and refills it through
		// setData, so the map size does not change.
		if (!mapMaskKeyFrameDatas.containsKey(lTime)) {
			CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-addMaskKeyFrameData-no-lTime->" + lTime + "-anCurTime->" + anCurTime + "-mapMaskKeyFrameDatas.size()->" + mapMaskKeyFrameDatas.size());
			MaskKeyFrameData maskKeyFrameData = new MaskKeyFrameData();
			maskKeyFrameData.setData(lTime, this);
			mapMaskKeyFrameDatas.put(lTime, maskKeyFrameData);
			CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-addMaskKeyFrameData-no-lTime->" + lTime + "-mapMaskKeyFrameDatas.size()->" + mapMaskKeyFrameDatas.size()
			+ "-mask_anchorx_now->" + mask_anchorx_now + "-mask_anchory_now->" + mask_anchory_now + "-mask_theta_now->" + mask_theta_now + "-mask_bandwidth_now->" + mask_bandwidth_now + "-mask_paralleldis_now->" + mask_paralleldis_now + "-mask_radius_now->" + mask_radius_now
			+ "-mask_to_centreX_Per->" + getCentreX_Per() + "-mask_to_centreY_Per->" + getCentreY_Per() + "-mask_to_rotateDeg->" + getRotateDeg());
		} else {
			MaskKeyFrameData maskKeyFrameData = mapMaskKeyFrameDatas.get(lTime);
			maskKeyFrameData.setData(lTime, this);
			CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-addMaskKeyFrameData-have-lTime->" + lTime + "-anCurTime->" + anCurTime + "-mapMaskKeyFrameDatas.size()->" + mapMaskKeyFrameDatas.size()
					+ "-mask_anchorx_now->" + mask_anchorx_now + "-mask_anchory_now->" + mask_anchory_now + "-mask_theta_now->" + mask_theta_now + "-mask_bandwidth_now->" + mask_bandwidth_now + "-mask_paralleldis_now->" + mask_paralleldis_now + "-mask_radius_now->" + mask_radius_now
					+ "-mask_to_centreX_Per->" + getCentreX_Per() + "-mask_to_centreY_Per->" + getCentreY_Per() + "-mask_to_rotateDeg->" + getRotateDeg());
		}
	}

	public void moveMaskKeyFrames(long newDuration, BaseSticker prev) {
		// With no keyframes there is nothing to move, and a zero newDuration leaves the map as it
		// is.
		if (mapMaskKeyFrameDatas.isEmpty()) return;
		if (prev == null) prev = clone();
		long moveDuration = newDuration != 0 ? newDuration : 0;
		if (moveDuration != 0) {
			mapMaskKeyFrameDatas.clear();
			// Each keyframe is copied, moved earlier by moveDuration and rekeyed by its new start;
			// any that fall below 0 are dropped. Example: starts 0, 500 and 1200 moved by 600
			// leave one keyframe, at 600.
			for (Map.Entry<Long, MaskKeyFrameData> maskKeyFrameDatas : prev.mapMaskKeyFrameDatas.entrySet()) {
				MaskKeyFrameData maskKeyFrameData = maskKeyFrameDatas.getValue().copy();
				maskKeyFrameData.lTimeStart -= moveDuration;
				if (maskKeyFrameData.lTimeStart >= 0) {
					mapMaskKeyFrameDatas.put(maskKeyFrameData.lTimeStart, maskKeyFrameData);
				}
			}
		}
	}

	/**
	 * 是否是图片
	 */
	public boolean isPic() {
		// Any media type other than video, including an unrecognized one, counts as a picture.
		return !FileUtil.getMediaType(getPath()).equals("video");
	}

	/**
	 * @return 是否有关键动画数据
	 */
	public boolean hasMaskKeyFrame() {
		return !mapMaskKeyFrameDatas.isEmpty();
	}

	/**
	 * @return 获取当前时间上一个关键动画的时间点 无则返回-1
	 */
	public long getPreMaskKeyFrameTime(long lAnimationTime) {
		if (mapMaskKeyFrameDatas.isEmpty()) {
			return -1;
		}

		// Returns the last start strictly before lAnimationTime. Example: with keyframes at 0,
		// 1000 and 2000, time 1000 gives 0 and time 0 gives -1.
		long tPreTime = -1;
		for (Map.Entry<Long, MaskKeyFrameData> dataList : mapMaskKeyFrameDatas.entrySet()) {
			MaskKeyFrameData keyFrameData = dataList.getValue();
			if (keyFrameData.lTimeStart >= lAnimationTime) {
				break;
			} else {
				tPreTime = keyFrameData.lTimeStart;
			}
		}
		return tPreTime;
	}

	/**
	 * @return 获取当前时间下一个关键动画的时间点 无则返回-1
	 */
	public long getNextMaskKeyFrameTime(long lAnimationTime) {
		if (mapMaskKeyFrameDatas.isEmpty()) {
			return -1;
		}

		// Returns the first start strictly after lAnimationTime: with keyframes at 0, 1000 and
		// 2000, time 1000 gives 2000 and time 2000 gives -1.
		long tNextTime = -1;
		for (Map.Entry<Long, MaskKeyFrameData> dataList : mapMaskKeyFrameDatas.entrySet()) {
			MaskKeyFrameData keyFrameData = dataList.getValue();
			if (keyFrameData.lTimeStart > lAnimationTime) {
				tNextTime = keyFrameData.lTimeStart;
				break;
			}
		}
		return tNextTime;
	}

	/**
	 * 获取相邻的关键动画数据
	 * @param anCurTime 当前时间
	 * @return 关键帧数据
	 */
	public MaskKeyFrameData getTempMaskKeyFrameDataByTime(long anCurTime) {
		if (mapMaskKeyFrameDatas.isEmpty()) {
			return null;
		}
		long tPreTime = -1;
		long tNextTime = -1;
		// Unlike getPreMaskKeyFrameTime, a keyframe exactly at anCurTime counts as the previous
		// one here.
		for (Map.Entry<Long, MaskKeyFrameData> dataList : mapMaskKeyFrameDatas.entrySet()) {
			MaskKeyFrameData keyFrameData = dataList.getValue();
			if (keyFrameData.lTimeStart > anCurTime) {
				tNextTime = keyFrameData.lTimeStart;
				break;
			} else {
				tPreTime = keyFrameData.lTimeStart;
			}
		}
		CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-getTempMaskKeyFrameDataByTime-mapMaskKeyFrameDatas.size()->" + mapMaskKeyFrameDatas.size() + "-lTime->" + anCurTime + "-preTime->" + tPreTime + "-nextTime->" + tNextTime);
		// Example with keyframes at 0 and 1000: time 400 blends the two, a time before the first
		// key returns the first keyframe, and time 1000 or later returns the last keyframe itself.
		if (tPreTime >= 0 && tNextTime >= 0) {
			MaskKeyFrameData keyFrameData0 = mapMaskKeyFrameDatas.get(tPreTime);
			MaskKeyFrameData keyFrameData1 = mapMaskKeyFrameDatas.get(tNextTime);
			CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-getTempMaskKeyFrameDataByTime-getBetweenKeyFrame");
			return MaskKeyFrameData.getBetweenKeyFrame(anCurTime, keyFrameData0, keyFrameData1);
		} else if (tPreTime == -1) {
			CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-getTempMaskKeyFrameDataByTime-firstEntry");
			return mapMaskKeyFrameDatas.firstEntry().getValue();
		} else if (tNextTime == -1) {
			CourseLogger.e("wjw02", "200513p-190823p-PIPVideoSticker-getTempMaskKeyFrameDataByTime-nextTime");
			return mapMaskKeyFrameDatas.lastEntry().getValue();
		}
		return null;
	}

	/**
	 * 获取相邻的关键动画数据
	 * @param anCurTime 当前时间
	 * @return 关键帧数据
	 */
	public MaskKeyFrameData getBetweenMaskKeyFrameDataByTime(long anCurTime) {
		if (mapMaskKeyFrameDatas.isEmpty()) {
			return null;
		}
		long tPreTime = -1;
		long tNextTime = -1;
		for (Map.Entry<Long, MaskKeyFrameData> dataList : mapMaskKeyFrameDatas.entrySet()) {
			MaskKeyFrameData keyFrameData = dataList.getValue();
			if (keyFrameData.lTimeStart > anCurTime) {
				tNextTime = keyFrameData.lTimeStart;
				break;
			} else {
				tPreTime = keyFrameData.lTimeStart;
			}
		}
		// A blend is returned only between two keyframes; at or after the last keyframe it returns
		// null.
		if (tPreTime >= 0 && tNextTime >= 0) {
			MaskKeyFrameData keyFrameData0 = mapMaskKeyFrameDatas.get(tPreTime);
			MaskKeyFrameData keyFrameData1 = mapMaskKeyFrameDatas.get(tNextTime);
			return MaskKeyFrameData.getBetweenKeyFrame(anCurTime, keyFrameData0, keyFrameData1);
		}
		return null;
	}

	/**
	 * 删除配置关键动画数据
	 * @param anCurTime 当前时间
	 */
	public void deleteMaskKeyFrameData(long anCurTime) {
		if (mapMaskKeyFrameDatas.containsKey(anCurTime)) {
			mapMaskKeyFrameDatas.remove(anCurTime);
		}
	}

	/**
	 * 清空所有的关键动画数据
	 */
	public void clearMaskKeyFrameData() {
		mapMaskKeyFrameDatas.clear();
	}

	/**
	 * 删除超出时间的关键帧
	 */
	public void removeDisabledMaskKeyFrames() {
		Iterator<Map.Entry<Long, MaskKeyFrameData>> iterator = mapMaskKeyFrameDatas.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, MaskKeyFrameData> entry = iterator.next();
			// Keyframe starts are relative to the sticker start, so they are kept from 0 to the
			// clip length inclusive. Example: start 2000 and end 5000 keep starts from 0 to 3000.
			if (entry.getValue().lTimeStart < 0 || entry.getValue().lTimeStart > getEndTime() - getStartTime()) {
				iterator.remove();
			}
		}
	}

	/**
	 * @param dataTarget 关键帧数据
	 * 设置当前遮罩位置参数
	 */
	public void setPositionByMaskKeyFrameData(MaskKeyFrameData dataTarget) {
		// A null keyframe leaves the current mask values unchanged.
		if (dataTarget != null) {
			mask_anchorx_now = dataTarget.mask_anchorx_now;
			mask_anchory_now = dataTarget.mask_anchory_now;
			mask_theta_now = dataTarget.mask_theta_now;
			mask_bandwidth_now = dataTarget.mask_bandwidth_now;
			mask_paralleldis_now = dataTarget.mask_paralleldis_now;
			mask_radius_now = dataTarget.mask_radius_now;
		}
	}
}
