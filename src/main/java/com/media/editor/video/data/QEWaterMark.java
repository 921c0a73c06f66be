/*
 * Keeps its own copy of a watermark's rectangle, image path, type, position index and text
 * alongside QhWatermark, and moves these values to and from JSON. setPosition forwards to the
 * superclass and also updates the local copy, so the getters and buildJSON see the same rectangle.
 * parseJSON goes through setPosition and then decodes the saved image at sdcardPath into the
 * watermark bitmap.
 */
package com.media.editor.video.data;

import android.graphics.BitmapFactory;

import com.media.editor.R;
import com.media.editor.uiInterface.FlowLogToFile;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.qihoo.vue.configs.QhWatermark;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QEWaterMark extends QhWatermark{
    private String sdcardPath;
    private double left, top, right, bottom;
    private int type = -1; // 水印类型，1: 文字水印
    private int position;
    private String text = ResourceUtil.getString(R.string.app_name); // 要添加的水印文字
    
    public String getSdcardPath() {
    	return sdcardPath;
    }

    public String getSdcardPath(String token) {
        // Builds a cache-directory path from the FlowLogToFile file name and the token, and keeps
        // it for the no-argument getter, which returns null until this method has run.
        sdcardPath = FileUtil.getCacheDir("watermark") + File.separator + FlowLogToFile.getInstance().getFileName() + "_" + token + "_water.png";
        return sdcardPath;
    }
    
    public int buildJSON(JSONObject object) {
    	if(object==null) return 0;
    	
        try {
           // The left edge is stored under the key left_top, which parseJSON reads back.
           object.put("left_top",left);
           object.put("top",top);
           object.put("right",right);
           
           object.put("bottom",bottom);
           object.put("sdcardPath", sdcardPath);
           object.put("type", type);
           object.put("position", position);
           // Text is written only for text watermarks, which are type 1.
           if (type == 1){
               object.put("text", text);
           }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    public int parseJSON(JSONObject object) {
    	if(object==null) return 0;
    	
        try {
            // getDouble, getString and getInt throw on a missing key; the method then returns 0,
            // and any fields set before that key keep their new values.
            double l=object.getDouble("left_top");
            double t=object.getDouble("top");
            double r=object.getDouble("right");
            double b=object.getDouble("bottom");
            setPosition(l, t, r, b);
            left=object.getDouble("left_top");
            top=object.getDouble("top");
            right=object.getDouble("right");
            bottom=object.getDouble("bottom");
            sdcardPath = object.getString("sdcardPath");
            type = object.getInt("type");
            position = object.getInt("position");
            if (type == 1){
                text = object.getString("text");
            }
            // decodeFile gives null when the image at sdcardPath is missing or cannot be decoded.
            setBitmap(BitmapFactory.decodeFile(sdcardPath));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

	public void setText(String tex) {
		text = tex;
	}

	public void setType(int mType) {
		type = mType;
	}
	
	public int getType(){
		return type;
	}
	
	public String getText(){
		return text;
	}
	
	@Override
	public void setPosition(double l, double t, double r, double b){
		super.setPosition(l,t,r,b);
		left = l;
		top = t;
		right = r;
		bottom = b;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

}
