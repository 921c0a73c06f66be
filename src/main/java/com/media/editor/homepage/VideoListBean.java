/*
 * Holds one video item parsed from an HTTP response, plus values derived from its raw string
 * fields. The format getters turn counts and durations into display text and cache it in public
 * fields on first use; initTime builds a date key from update_time, and checkExist looks for a
 * saved copy in the video output directory. Nested beans carry uploader and share data, with share
 * text falling back to fixed defaults.
 */
package com.media.editor.homepage;

import android.text.TextUtils;

import com.media.editor.http.HttpBaseBean;
import com.media.editor.util.MathUtil;
import com.media.editor.video.constants.VideoConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoListBean extends HttpBaseBean{
      public String add_time;
      public String avatar;
      public String ch;
      public String comment;
      public String duration;
      public String id;
      public String like_total;
      public String nickname;
      public String play_num;
      public String pnum;
      public String publish;
      public String qid;
      public String uni;
      public String update_time;
      public String userv;
      public String v_status;
      public String v_thumb_url;
      public String v_title;
      public String v_url;

      /**
       * Transient keeps the formatter out of serialization; it is built per instance, while
       * tempDate is one static Date shared and overwritten by every instance.
       */
      private  transient SimpleDateFormat lastModifyDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
      private static Date tempDate = new Date();

      public String timeId;//日期

      private String filePath;
      private boolean isFileExist;
      /**
       * Resolved once, when the bean is created.
       */
      private String mFileDir = VideoConfig.getVideoOutputDir();

      /**
       * Builds the path as output dir + separator + "QV_" + uni + ".mp4", so uni abc gives
       * .../QV_abc.mp4 and a null uni gives QV_null.mp4 by string concatenation. The result is
       * stored, so isFileExist stays as found until this runs again or setFileExist is called.
       */
      public void checkExist(){
    	  String name = uni+".mp4";
    	  filePath = mFileDir + File.separator + "QV_"+name;
    	  File file = new File(filePath);
    	  isFileExist = file.exists();
      }
      
      public String getFilePath() {
		return filePath;
	}

	public boolean isFileExist() {
		return isFileExist;
	}

	public void setFileExist(boolean isFileExist) {
		this.isFileExist = isFileExist;
	}

      /**
       * Formats once and caches the result; an empty result is recomputed on the next call.
       */
      public String getCommentFormat() {
    	  if(TextUtils.isEmpty(commentFormat)){
    		  commentFormat = MathUtil.formatCount(comment);
    	  }
		return commentFormat;
      }

	/**
	 * duration is whole seconds: 3725 gives hour 1, minutes 2, seconds 5 and "1:02:05", while 75
	 * gives "01:15" with no hour part. Hours are not padded. Zero, negative, null or non-numeric
	 * input yields "00:00", with any parse error printed.
	 */
	public String getDurationFormat() {
    	  if(TextUtils.isEmpty(durationFormat)){
    		  int time = 0;
    		  try{
    			  time = Integer.parseInt(duration);
    		  }catch(Exception e){
    			  e.printStackTrace();
    		  }
    		  if(time>0){
	    		  int hour = time/3600;
	    		  int minutes = (time-hour*3600)/60;
	    		  int seconds = time%60;
	    		  StringBuilder sb = new StringBuilder();
	    		  
	    		  if(hour>0){
	    			  sb.append(hour);
	    			  sb.append(":");
	    		  }
	    		  if(minutes<10){
	    			  sb.append("0");
	    			  sb.append(minutes);
	    			  sb.append(":");
	    		  }else{
	    			  sb.append(minutes);  
	    			  sb.append(":");
	    		  }
	    		  
	    		  if(seconds<10){
	    			  sb.append("0");
	    			  sb.append(seconds);
	    		  }else{
	    			  sb.append(seconds);
	    		  }
	    		  durationFormat = sb.toString();
    		  }else{
    			  durationFormat = "00:00";
    		  }
    	  }
		return durationFormat;
      }
	/**
	 * Formats the like field, not like_total.
	 */
	public String getLikeFormat() {
    	  if(TextUtils.isEmpty(likeFormat)){
    		  likeFormat = MathUtil.formatCount(like);
    	  }
		return likeFormat;
      }
      
      public String getPnumFormat() {
    	  if(TextUtils.isEmpty(pnumFormat)){
    		  pnumFormat = MathUtil.formatCount(pnum);
    	  }
		return pnumFormat;
      }

      public String like;
      public String likeTime;

      public String commentFormat;
      public String durationFormat;
      public String likeFormat;
      public String pnumFormat;

      /**
       * update_time is seconds and is multiplied by 1000 for Date. Missing, non-numeric or
       * non-positive values set timeId to "0"; otherwise it is the year, month and day in the
       * formatter's pattern.
       */
      public void initTime() {
    	  long time = 0;
    	  try{
    		  time = Long.parseLong(update_time);
    	  }catch(Exception e){
    		  e.printStackTrace();
    	  }
    	  if(time>0){
    		  tempDate.setTime(time*1000);
    		  timeId = lastModifyDateFormat.format(tempDate);
    	  }else{
    		  timeId = "0";
    	  }
      }

      public static class UserInfo extends HttpBaseBean{
        public String desc;
        public String imageUrl;
        public int ismodify;
        public String nickname;
        public String userName;
        public String userv;
      }

      public UserInfo user_info;

      public static class ShareBean extends HttpBaseBean {
    	  private String title;
          private String desc;
          private String url;
          private String thumbimage;
          
          /**
           * Each text getter returns a fixed default when its value is null or empty; thumbimage
           * has no default.
           */
          public String getDesc() {
    		if(TextUtils.isEmpty(desc)){
    			return "简单好用，功能强大的手机视频剪辑工具，最关键的是——完！全！免！费！";
    		}
    		return desc;
    	}
    	public String getThumbimage() {
			return thumbimage;
		}
    	public String getTitle() {
    		if(TextUtils.isEmpty(title)){
    			return "快剪辑 - 手机视频创作神器";
    		}
    		return title;
    	}
    	public String getUrl() {
    		if(TextUtils.isEmpty(url)){
    			return "http://www.videoapp.example/m/android.html";
    		}
    		return url;
    	}
    	
    	public void setDesc(String desc) {
    		this.desc = desc;
    	}
    	public void setThumbimage(String thumbimage) {
    		this.thumbimage = thumbimage;
    	}
    	public void setTitle(String title) {
    		this.title = title;
    	}
    	public void setUrl(String url) {
    		this.url = url;
    	}

      }

      public ShareBean share;

      public boolean liked;
}
