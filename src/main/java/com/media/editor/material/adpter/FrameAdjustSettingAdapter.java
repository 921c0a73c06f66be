/*
 * Binds frame-adjust setting beans into RecyclerView items on top of BaseRecyclerAdapter.
 * inflateViewHolder builds a holder from the item layout, and bindItem fills it from the
 * SettingsBean at the given position. Opacity shows selection, and a marker appears when the bean
 * reports a change. Every item after the first is pulled 4 dp to the left, so neighbouring items
 * overlap.
 */
package com.media.editor.material.adpter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.material.bean.FrameAdjustSettingBean;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.TextAutoSizer;

public class FrameAdjustSettingAdapter extends BaseRecyclerAdapter{

    public FrameAdjustSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public FrameAdjustViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, so theme attributes
        // resolve against the application.
        LayoutInflater mInflater = LayoutInflater.from(MediaApplication.getContext());
        View rootView = mInflater.inflate(R.layout.item_list_frame_adjust_setting, parent, false);
        FrameAdjustViewHolder viewHolder = new FrameAdjustViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        FrameAdjustViewHolder holder = (FrameAdjustViewHolder) viewHolder;
        FrameAdjustSettingBean.SettingsBean data = (FrameAdjustSettingBean.SettingsBean) getItemAt(position);
        // A null item leaves the holder untouched, so a recycled holder keeps showing its previous
        // content.
        if(data == null){
            return;
        }
        // Selected items draw fully opaque and others at half opacity, applied to the name, cover
        // and change marker together.
        if(data.isSelected()) {
            holder.nameText.setAlpha(1);
            holder.coverImage.setAlpha(1);
            holder.recordTagView.setAlpha(1);
        }else{
            holder.nameText.setAlpha(0.5F);
            holder.coverImage.setAlpha(0.5F);
            holder.recordTagView.setAlpha(0.5F);
        }
        ImageLoader.loadImageWithDefault(MediaApplication.getContext(), data.getDrawableId(), holder.coverImage, R.drawable.default_cover);
        holder.nameText.setText(data.localLanguageName);
        // The size is reset to 12 dp before fitting because holders are recycled and fitText may
        // have shrunk the text for an earlier item.
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        TextAutoSizer.fitText(holder.nameText, data.localLanguageName, 60);

        holder.recordTagView.setVisibility(data.isChange() ? View.VISIBLE : View.GONE);
        // This cast needs rl to be the root of the inflated item, since only direct children of
        // the RecyclerView carry RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        // Position 0 gets margin 0 and position 3 gets -4 dp converted to pixels. Both branches
        // must assign, because a recycled holder may still carry the other value.
        if(position!=0) {
            params.leftMargin = ScreenUtil.dipConvertPx(mContext, -4);
        }else{
            params.leftMargin = 0;
        }
        holder.rootLayout.setLayoutParams(params);
        holder.vip_tag.setVisibility(View.GONE);
    }

    /**
     * The item layout must supply ids rl, iv, tvName, recordTag and vip_tag, with rl a
     * RelativeLayout and iv and vip_tag ImageViews.
     */
    public class FrameAdjustViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;
        public View recordTagView;
        public RelativeLayout rootLayout;
        public ImageView vip_tag;

        public FrameAdjustViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl);
            coverImage = (ImageView) itemView.findViewById(R.id.iv);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            recordTagView = itemView.findViewById(R.id.recordTag);
            vip_tag = (ImageView) itemView.findViewById(R.id.vip_tag);
        }
    }
}
