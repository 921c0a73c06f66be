/*
 * Grid adapter for recorded videos that shows each item's thumbnail and duration and supports a
 * multi-select mode. checkedStates holds one flag per position. setSelectMode(true) appends a
 * false per item, setData pads the list with false when data grows, and clearChecked or
 * setSelectMode(false) reset every flag. ItemClickListener reads selectMode, checkedStates,
 * itemCheckListener and fragment directly, which is why they are package-private. While
 * checkedStates is empty, getView leaves the select overlay's visibility untouched.
 */
package com.media.editor.mediarecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordFolderAdapter extends BaseAdapter {

	private Context context;
	private List<MediaBean> data;
	MediaSelectListener itemCheckListener;
	//true：选择状态，可多选；false：非选择状态，单击打开录屏
	boolean selectMode = false;
	List<Boolean> checkedStates = new ArrayList<>();
	Fragment_Media_Record_Folder fragment;

	public RecordFolderAdapter(Context context, Fragment_Media_Record_Folder fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	public void setData(List<MediaBean> data) {
		this.data = data;
		// Pads only when flags already exist. The loop never removes flags, so a shorter new list
		// leaves surplus flags at the end.
		while (checkedStates.size() != 0 && data != null && checkedStates.size() < data.size()) {
			checkedStates.add(false);
		}
		notifyDataSetChanged();
	}

	public RecordFolderAdapter setOnItemCheckListener(MediaSelectListener itemCheckListener) {
		this.itemCheckListener = itemCheckListener;

		return this;
	}

	public void clearChecked() {
		for (int index = 0; index < checkedStates.size(); index ++) {
			checkedStates.set(index, false);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A holder is inflated and tagged only for new rows; recycled rows reuse the holder
			// stored in the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_media_recorder_folder, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reached only when getCount is above zero, which requires data to be non-null.
		final MediaBean bean = data.get(position);
		if (bean != null) {
			com.dratalia.videoplayer.utils.i.d(holder.durationTv);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.coverImg.getLayoutParams();
			// Three square cells per row sharing 4 dp of gaps. For example, at 1080 px wide and
			// density 3 each cell is (1080 - 12) / 3 = 356 px.
			params.width = (int) ((context.getResources().getDisplayMetrics().widthPixels - 4 * context.getResources().getDisplayMetrics().density) / 3);
			params.height = params.width;
			holder.coverImg.setLayoutParams(params);
			holder.selectCover.setLayoutParams(params);

			// A fresh listener on every bind captures the current position and bean, so a recycled
			// view never acts on its old item.
			holder.coverImg.setOnClickListener(new ItemClickListener(this, position, bean));
			if (checkedStates.size() != 0) {
				holder.selectCover.setVisibility(checkedStates.get(position) ? View.VISIBLE : View.GONE);
			}

			holder.durationTv.setText(TimeFormatUtil.formatMillis(bean.duration));
			ImageLoader.loadUrlCachedDefault(context, bean.path, holder.coverImg, R.drawable.thumb_default);

			if (selectMode) {
				holder.unselectImg.setVisibility(View.VISIBLE);
			} else {
				holder.unselectImg.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void setSelectMode(boolean state) {
		selectMode = state;
		if (state) {
			// Appends one false per item without clearing first, and data must be non-null here or
			// the loop throws.
			for (MediaBean b : data) {
				checkedStates.add(false);
			}
		} else {
			for (int index = 0; index < checkedStates.size(); index ++) {
				checkedStates.set(index, false);
			}
		}
		notifyDataSetChanged();
	}

    private class ViewHolder {
		public ImageView coverImg;
		public TextView durationTv;
		public FrameLayout selectCover;
		public ImageView unselectImg;//选择状态时显示

        public ViewHolder(View view) {
            coverImg = (ImageView) view.findViewById(R.id.cover_img);
			durationTv = (TextView) view.findViewById(R.id.tv_duration);
			selectCover = (FrameLayout) view.findViewById(R.id.select_cover);
			unselectImg = (ImageView) view.findViewById(R.id.unselect_img);
        }
    }

	/**
	 * Receives the item and its new checked state each time a tap flips it in select mode.
	 */
	public interface MediaSelectListener {
		void onItemChecked(MediaBean bean, boolean state);
	}
}
