/*
 * Binds settings and security rows from a layout resource, filling icon, name and content text
 * from each bean. Taps on a row's container are reported by position to an optional listener. The
 * list is read on every bind and count, so it must not be null.
 */
package com.media.editor.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.homepage.bean.MySettingPublistPlatformBean;

import java.util.List;

/**
 * Rows of the settings and security lists: icon, name and a content text, reporting row clicks
 * by position. The caller's list is kept by reference.
 */
public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.ViewHolder> {
    private final List<MySettingPublistPlatformBean> items;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PlatformAdapter(List<MySettingPublistPlatformBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent's layout params apply while RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_my_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MySettingPublistPlatformBean item = items.get(position);
        holder.icon.setImageResource(item.getResId());
        holder.titleText.setText(item.getName());
        holder.contentText.setText(item.getContent());
        // The position is captured at bind time, so a row that moves without being rebound reports
        // its old index.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed in must not be null.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleText;
        TextView contentText;
        RelativeLayout row;

        /**
         * The views are looked up once per holder by the ids in item_list_my_setting.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivMark);
            titleText = (TextView) itemView.findViewById(R.id.tvName);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            row = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }
}
