/*
 * Turns every media item of type 1 in a list into a 3000 ms mp4, one at a time, and stores each
 * output path on its MediaBean. genVideos fills the imageList queue. genVideo pops the head,
 * decodes the bitmap and starts encoding, and the listener's completion or error callback starts
 * the next item. The three share curMediaBean, needScale and isGening. When a scaled encode fails,
 * the same image is retried once unscaled, and onGenCompleted runs once the queue is empty.
 */
package com.media.editor.video.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.media.editor.scan.MediaBean;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.FileUtil;
import com.media.editor.util.Md5Util;
import com.media.editor.video.OnVideoMakerListener;
import com.media.editor.video.util.ImageToVideoUtil;
import com.qihoo.qme_glue.QhException;
import com.qihoo.qme_glue.QhMediaInfo;

import common.logger.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract  class ImageToVideoController {
	private List<MediaBean> medialist;
	private Map<String,MediaBean> imageMap =new ConcurrentHashMap<>();


	private int count=0;
	List<MediaBean> imageList=new ArrayList<>();
	boolean needScale=true;
	boolean isGening;
	MediaBean curMediaBean;
	public ImageToVideoController(List<MediaBean> medialist) {
		this.medialist=medialist;
	}


	/**
	 * Takes the image out of the queue first; a failed attempt can put it back at the front through
	 * onMakeError.
	 */
	final void genVideo(int index){
		curMediaBean = imageList.remove(index);
		String path;
        Bitmap bit_scaled;
		if(needScale) {
            // The scaled decode passes 1280 and 720 to BitmapSaver. The unscaled path loads the
            // full-size bitmap and is used only for the retry after an error.
            bit_scaled=BitmapSaver.decodeScaled(curMediaBean.path,1280,720,false);
		}else{
            bit_scaled= BitmapFactory.decodeFile(curMediaBean.path);
		}

		  // The file name is the MD5 of the source path, so the same image always maps to the same
		  // cached mp4.
		  path = FileUtil.getCacheDir("videocache") + File.separator+ Md5Util.md5LowerCase(curMediaBean.path)+".mp4";
          // On a false return no callback is awaited. The path is recorded here and the next item
          // starts at once through recursion.
          if (!ImageToVideoUtil.generateVideo(bit_scaled, path, 3000L, mListener)) {
              curMediaBean.videoPath = path;
              MediaBean bean = getData();
              if (bean == null) {
                  onGenCompleted();
              } else {
                  genVideo(0);
              }
          }

	}



	public void genVideos(){
		for(int i=0;i<medialist.size();i++){
			MediaBean medaBean=medialist.get(i);
			// Only beans of type 1 are queued, and all other types are left untouched.
			if(medaBean.type==1)
			imageList.add(medaBean);
		}

		// With no images, onGenCompleted fires at once and isGening never becomes true.
		if(imageList.size()>0){
			isGening=true;
			genVideo(0);
		}else{
			onGenCompleted();
		}
	}


	public void cancelGen(){
		if(isGening) {
			isGening = false;            // the listener ignores further callbacks once this is false
			Logger2.e("Devon", "=cancel gen video");
			ImageToVideoUtil.cancelGenVideo();
		}
	}

	/**
	 * Peeks without removing. genVideo(0) does the removal.
	 */
	public MediaBean getData(){
		MediaBean retBean=null;
		if(imageList.size()>0){
			retBean= imageList.get(0);
		}
		return retBean;
	}

	public abstract void onGenCompleted();
	public boolean checkHasImage(){

		for(int i=0;i<medialist.size();i++){
			MediaBean bean=medialist.get(i);
			if(bean.type==1){
				count++;
			}
		}
		if(count==0)
			return false;
		return false;
	}

	/**
	 * A file counts as valid only if QhMediaInfo reports a positive duration.
	 */
	final boolean checkValidVideo(String videopath) {
        QhMediaInfo mediaInfo = new QhMediaInfo(videopath);
        return mediaInfo.getDuration() > 0;
    }

	private OnVideoMakerListener mListener=new OnVideoMakerListener() {
		@Override
		public void onMakeProgress(int progress){
		}
		@Override
		public void onMakeCompleted(String videoPath) {
			// Invalid output is deleted and its path set to null before the cancel check, so bad
			// files are removed even after cancelGen.
			if (!checkValidVideo(videoPath)){
				FileUtil.delete(videoPath);
				Logger2.h("Devon", "onMakeCompleted video invalid :" + videoPath);
				videoPath = null;
			}
			if (!isGening){
				return;
			}

			if(curMediaBean!=null){
				curMediaBean.videoPath=videoPath;
			}

			// Resets to scaled decoding so the next image starts with the first attempt.
			needScale=true;
			MediaBean bean=getData();
			if(bean==null){
				if (isGening){
					onGenCompleted();
					isGening=false;
				}
			}else{
				genVideo(0);
			}

		}

		@Override
		public void onMakeError(QhException e) {
			if (!isGening) return;
			// Example: image A fails while scaled, so needScale becomes false and A is put back at
			// the front to retry unscaled. If that fails too, needScale returns to true, A is not
			// queued again, its videoPath stays unset, and the next image follows.
			if(needScale){
				needScale=false;
				imageList.add(0, curMediaBean);
			}else{
				needScale=true;
			}
			MediaBean bean=getData();
			if(bean==null){
				if (isGening){
					onGenCompleted();
					isGening=false;
				}
			}else{
				genVideo(0);
			}
			Logger2.h("Devon", "onMakeError " + e.getErrorCode() + " " + e.getMessage());
		}
	};
}
