/*
 * List adapter for subtitle style previews. Each row loads the bean's small preview image from a
 * local file and shows a check mark when the bean is selected. The row holder is also stored on
 * the bean so that selection changes can reach the row.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.media.editor.R;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.util.ImageLoader;

import java.io.File;
import java.util.List;

public class SubtitleListAdapter extends BaseAdapter {

    private List<SubtitleBean> subtitles;
    private Context mContext;

    protected int type;

    public SubtitleListAdapter(Context context, List<SubtitleBean> subtitles) {
        this.mContext = context;
        this.subtitles = subtitles;
    }

    @Override
    public int getCount() {
        // subtitles must be non-null, since its size is read directly.
        return subtitles.size();
    }

    @Override
    public Object getItem(int position) {
        return subtitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SubtitleViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The check mark drawable is set once, when the row is created, because it is the same
            // for every row; only its visibility changes per bind.
            convertView = inflater.inflate(R.layout.effect_list_item, parent, false);
            holder = new SubtitleViewHolder();
            holder.textImage = (ImageView) convertView.findViewById(R.id.iv_text);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.selectedImage.setImageResource(R.drawable.subtitle_checked);
            convertView.setTag(holder);
        } else {
            holder = (SubtitleViewHolder) convertView.getTag();
        }

        SubtitleBean bean = subtitles.get(position);
        if (bean != null) {
            String path = bean.getSmallPath();
            // When the path is null or empty, nothing is loaded, so a recycled row keeps its
            // previous image.
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.loadFile(mContext, new File(path), holder.textImage);

            }
        }

        // Visibility is set in both cases because recycled rows carry over the previous state.
        if (bean.isSelected()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }

        // Links the bean to this row's holder so later selection updates can find the views.
        bean.setViewTag(convertView.getTag());

        return convertView;
    }

    public static class SubtitleViewHolder {
        ImageView textImage;
        ImageView selectedImage;
    }
}
