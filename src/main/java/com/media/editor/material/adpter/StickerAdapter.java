/*
 * ListView adapter for sticker thumbnails loaded from each bean's small-image file, with a checked
 * icon over selected stickers. getView stores the row's StickerHolder on its bean via setViewTag.
 * setItemSelected takes such a tag and toggles the checked icon directly, without a new getView
 * pass.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.media.editor.R;
import com.media.editor.material.bean.StickerBean;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;

import java.io.File;
import java.util.List;

public class StickerAdapter extends BaseAdapter {

    private Context mContext;
    private List<StickerBean> stickers;

    protected int type;

    public StickerAdapter(Context mContext, List<StickerBean> stickers) {
        this.mContext = mContext;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.effect_list_item, parent, false);
            holder = new StickerHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_text);
            holder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.iv_selected);
            // The checked drawable is set once when the row is created; binding only toggles its
            // visibility.
            holder.selectedIcon
                    .setImageResource(R.drawable.sticker_checked);
            convertView.setTag(holder);
        } else {
            holder = (StickerHolder) convertView.getTag();
        }

		// Both the thumbnail and the checked icon get an 86dp height on every bind by editing
		// their layout params in place.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumb.getLayoutParams();
		params.height = DensityUtil.dip2px(mContext, 86);

		params = (RelativeLayout.LayoutParams) holder.selectedIcon.getLayoutParams();
		params.height = DensityUtil.dip2px(mContext, 86);

        StickerBean bean = stickers.get(position);
        if (null != bean) {
            String path = bean.getSmallPath();
            // A null bean or an empty path leaves whatever image the recycled row last showed.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                ImageLoader.loadFile(mContext, file, holder.thumb);
            }
        }

        if (null != bean && bean.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        if (null != bean) {
            // Because rows are recycled, the same holder may later be tagged onto another bean, so
            // an older bean's tag can point at a row now showing a different sticker.
            bean.setViewTag(convertView.getTag());
        }

        return convertView;
    }

    /**
     * Ignores null tags and tags that are not a StickerHolder.
     */
    public void setItemSelected(Object tag, boolean select) {
        if (null != tag && tag instanceof StickerHolder) {

            StickerHolder holder = (StickerHolder) tag;
            if (select) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }

    }

    public static class StickerHolder {
        ImageView thumb;
        ImageView selectedIcon;
    }
}
