/*
 * Drives the horizontal strip of filter (LUT) entries: every row comes from the live list returned
 * by LutConfig.getItems(), so the adapter shows the edit or record catalog depending on
 * LutConfig's mode, not its own recordMode flag. select_index marks the highlighted row, and
 * setSelectedLut derives it from a QhLut path. Preview frames reach onFilterFrame as file paths;
 * each is decoded, the file is removed, and a LutBitmapUpdater is posted to the main looper to
 * store the bitmap on its item. That update does nothing until setLayoutManager has been called.
 */
package com.media.editor.material.lut;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.BitmapSaver;
import com.media.editor.util.ScreenUtil;
import com.media.editor.video.FrameFilterControl;
import com.media.editor.video.IFilterFrameControl;
import com.qihoo.vue.configs.QhLut;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class LutAdapter extends RecyclerView.Adapter implements IFilterFrameControl {
	
	private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    /**
     * Position in getItems() of the highlighted entry; 0 is the "none" entry and is also the
     * fallback when a clip has no LUT path.
     */
    int select_index = 0;
    /**
     * Clip index last passed to setSelectedLut.
     */
    int clipIndex = -1;
    /**
     * 1 shows the "adjust on" icon on the selected entry, any other positive value shows the plain
     * "adjust" icon, and 0 or less leaves the lock and favorite icons as they were.
     */
    int viewMode = 1;
	private boolean recordMode = false;
	
	public LutAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        init();
	}
	
    private void init() {
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	LutViewHolder viewHolder = (LutViewHolder) holder;
    	bindItem(viewHolder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	LutViewHolder viewHolder = inflateViewHolder(parent, viewType);
        return viewHolder;
    }
    
    public void bindItem(LutViewHolder holder, int position) {
    	LutItem item = getItems().get( position);
    	holder.position = position;
    	holder.itemView.setOnClickListener(mOnClickListener);
		String thumb = "file:///android_asset/share/recordlut"+File.separator+item.dirname+File.separator+item.thumb;
		Picasso.with(MediaApplication.getContext()).load(thumb).into(holder.statusIcon);
		((GradientDrawable)holder.titleText.getBackground()).setColor(Color.parseColor(item.color));
		holder.titleText.setText(item.title);
        holder.itemView.setTag(holder);
        	if (select_index == holder.position) {
        		holder.titleText.setSelected(true);
        		if(viewMode > 0 && select_index>=0){
					if (select_index > 0){ // 第一个是"无"
						holder.lockIcon.setVisibility(View.VISIBLE);
						holder.lockIcon.setImageResource(viewMode==1?R.drawable.videoedit_common_thumbnail_adjust_on:R.drawable.videoedit_common_thumbnail_adjust);
					} else {
						holder.lockIcon.setVisibility(View.GONE);
					}
        			((GradientDrawable)holder.favoriteIcon.getBackground()).setColor(Color.parseColor(item.color));
        			holder.favoriteIcon.setVisibility(View.VISIBLE);
        		}else if(viewMode > 0){
        			holder.lockIcon.setVisibility(View.GONE);
        			holder.favoriteIcon.setVisibility(View.GONE);
        		}
        	} else {
        		holder.titleText.setSelected(false);
        		if(viewMode > 0){
        			holder.lockIcon.setVisibility(View.GONE);
        			holder.favoriteIcon.setVisibility(View.GONE);
        		}
        	}
			
			// Margins are set on every bind because recycled holders keep the previous row's
			// value: position 0 gets 16dp, the first entry of each later group gets 16dp to
			// separate groups, and all others get 4dp.
			if (position > 0 && item.bFirstType){ // 是新的的分组则和前面的间隔拉开间距
				RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)holder.itemLayout.getLayoutParams();
				layoutParams.leftMargin= ScreenUtil.dipConvertPx(MediaApplication.getContext(),16);
				holder.itemLayout.setLayoutParams(layoutParams);
			} else {
				RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)holder.itemLayout.getLayoutParams();
				int left = (position == 0)?16:4;
				layoutParams.leftMargin= ScreenUtil.dipConvertPx(MediaApplication.getContext(),left);
				holder.itemLayout.setLayoutParams(layoutParams);
			}

    }
    
    public LutViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    	View itemView = mInflater.inflate(R.layout.lut_dialog_content_item, parent, false);
    	LutViewHolder vh = new LutViewHolder(itemView, viewType);
    	vh.statusIcon = (ImageView) itemView.findViewById(R.id.pic_sign);
    	vh.titleText = (TextView) itemView.findViewById(R.id.name);
		vh.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rlLutItem);
		vh.lockIcon = (ImageView) itemView.findViewById(R.id.icon_sel);
		vh.favoriteIcon = (ImageView) itemView.findViewById(R.id.item_mask);
        return vh;
    }
    
    @Override
    public int getItemCount() {
        return getItems().size();
    }
    
    public int getSelectIndex() {
    	return select_index;
    }
    
    public void setSelectIndex(int index) {
    	this.select_index = index;
    	notifyDataSetChanged();
    }
    
    /**
     * Does not refresh; the new mode shows at the next bind.
     */
    public void setViewMode(int viewMode){
    	this.viewMode = viewMode;
    }
    
    public int getViewMode(){
    	return this.viewMode;
    }
    
    public void setOnClick(View.OnClickListener listener) {
    	this.mOnClickListener = listener;
    }

	/**
	 * Returns true only when the selection changed and a refresh was issued. A null QhLut or an
	 * empty path selects entry 0; otherwise the first entry whose filename, an absolute cache path
	 * after LutConfig.init, equals sLutPath is selected. A path matching nothing leaves the
	 * selection as it was and returns false.
	 */
	public boolean setSelectedLut(int clip, QhLut qhLut){
		clipIndex = clip;
		if (qhLut == null || TextUtils.isEmpty(qhLut.sLutPath)){
			if (select_index != 0){
				select_index = 0;
				notifyDataSetChanged();
				return true;
			}
		} else {
			List<LutItem> items = LutConfig.getInstance().getItems();
			for (int i = 0; i < items.size(); i++){
				if (TextUtils.equals(items.get(i).filename, qhLut.sLutPath)){
					if (select_index != i){
						select_index = i;
						notifyDataSetChanged();
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only stored here; getItems follows LutConfig's own record mode.
	 */
	public boolean isRecordMode() {
		return recordMode;
	}

	public void setRecordMode(boolean recordMode) {
		this.recordMode = recordMode;
	}

	public List<LutItem> getItems(){
		return LutConfig.getInstance().getItems();
	}

	public boolean isDebug(){
		boolean bDebug = false;
		try {
			bDebug = (MediaApplication.getContext().getApplicationInfo().flags &
					ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e){

		}
		return bDebug;
	}

	/**
	 * Classifies by the text after the last dot, upper-cased: "clip.mp4" gives "video", "a.PNG"
	 * gives "pic", "a.txt" gives "other". Null, empty or dot-free names, and names such as ".png"
	 * or "a." with no usable extension, give "" (for the last two ext stays null, so toUpperCase
	 * throws and the catch returns "").
	 */
	public String getFileType(String fileName) {
		String type = "";
		if (TextUtils.isEmpty(fileName)) {
			return "";
		}

		if (!fileName.contains(".")){
			return type;
		}

		String ext = null;
		int index = fileName.lastIndexOf(".");
		if (index > 0) {
			if (fileName.length() > (index + 1)) {
				ext = fileName.substring(index + 1);

			}
		}
		try {
			ext = ext.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		String[] picext = {"JPEG", "JPG", "TIFF", "RAW", "BMP", "GIF", "PNG"};
		String[] videoext = {"WMV", "ASF", "ASX", "RM", "RMVB", "MP4", "3GP"
				, "MOV", "M4V", "AVI", "DAT", "MKV", "FLV", "VOB", "WEBM"};
		if (Arrays.asList(picext).contains(ext)) {
			type = "pic";
		} else if (Arrays.asList(videoext).contains(ext)) {
			type = "video";
		} else {
			type = "other";
		}
		return type;
	}

	/**
	 * Used by LutBitmapUpdater to find the visible range; while it is null, posted preview bitmaps
	 * are dropped.
	 */
	LinearLayoutManager layoutManager;

	public void setLayoutManager(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	/**
	 * Bound to the main looper so item bitmaps and adapter refreshes are applied on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * A frame file at this path is kept after decoding while all others are deleted; stop()
	 * removes it.
	 */
	private String currentFilePath = "";
	@Override
	public void onFilterFrame(int index, String s) {
		try{
			File file = new File(s);
			FileInputStream stream = new FileInputStream(file);
			Bitmap bitmap = BitmapSaver.decodeStream(stream, false);
			stream.close();

			if (!currentFilePath.equals(s)){
				file.delete();
			}
			LutBitmapUpdater updader = new LutBitmapUpdater(this, bitmap, index);
			mHandler.post(updader);

		} catch (FileNotFoundException e) {

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int calculateSampleSize(BitmapFactory.Options options, int idealSize, int maxSize) {
		int inSampleSize = computeSampleSize(idealSize, maxSize, 1, options.outHeight, options.outWidth);

		return inSampleSize;
	}

	/**
	 * Downsamples only when the raw height exceeds width and the raw width exceeds height, then
	 * divides by the shorter side with integer division: raw 4000x3000 with width 200 and height
	 * 300 takes the second branch, 3000/200 = 15; otherwise the passed sampleSize (1 from
	 * calculateSampleSize) is returned.
	 */
	private int computeSampleSize(int width, int height, int sampleSize, int mHeight, int mWidth) {
		// Raw height and width of image
		if (mHeight > width && mWidth > height) {
			if (mHeight > mWidth) {
				sampleSize = mWidth/height;
			} else {
				sampleSize = mHeight/width;
			}
		}
		return sampleSize;
	}

	/**
	 * Stops the shared frame filter control first, then removes the kept frame file if one exists.
	 */
	public void stop() {
		FrameFilterControl.getInstance().stop();
		File file = new File(currentFilePath);
		if (file.exists()){
			file.delete();
		}
	}
}
