/*
 * Shows media beans in a bottom panel list, where each row gets a thumbnail and only videos also
 * get a duration label. The base adapter's create and bind hooks hand off to
 * createBottomPanelViewHolder and bindMedia, and each row is held by a BottomPanelViewHolder.
 */
package com.media.editor.selectResoure.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ImageLoader;

public class BottomPanelAdapter extends BaseRecyclerAdapter {
    public BottomPanelAdapter(Context context) {
        super(context);
    }

    public void bindMedia(BottomPanelViewHolder holder, int pos) {
        MediaBean bean = (MediaBean) getItemAt(pos);
        if (bean == null) {
            return;
        }
        // The row's current width is used for both sides of the load request, so the image is
        // requested square; before the row has been laid out this width is 0.
        int widthAndHeight = holder.itemView.getWidth();
        // Prefers the thumbnail and falls back to the full path when thumbPath is null or empty.
        String url = TextUtils.isEmpty(bean.thumbPath) ? bean.path : bean.thumbPath;
        ImageLoader.loadUrlResized(mContext, widthAndHeight, widthAndHeight, url, holder.getCoverImageView());
        if (bean.isVideo()) {
            holder.getTimeTextView().setVisibility(View.VISIBLE);
            // duration is divided by 1000, so it is taken as milliseconds; for example 75000
            // becomes 75 seconds, shown as "01:15".
            holder.getTimeTextView().setText(DateUtils.formatElapsedTime(bean.duration / 1000L));
        } else {
            // The label must be hidden here as well, or a recycled row that last showed a video
            // would keep its old time.
            holder.getTimeTextView().setVisibility(View.GONE);
        }
    }

    public BottomPanelViewHolder createBottomPanelViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_frgament_select_bottom_panel, parent, false);
        return new BottomPanelViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        bindMedia((BottomPanelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createBottomPanelViewHolder(parent, viewType);
    }
}
