/*
 * Adapter that binds FeatureItem2 tiles, each an icon and a title, and sets their margins so that
 * lists of one to three tiles sit centered while longer lists scroll with edge padding. The
 * RecyclerView callbacks delegate to createFeatureViewHolder and bindItem. Each bind also
 * registers a TextSizeAdjuster on the label, which shrinks wrapped titles after layout. Items
 * arrive through setItems, which refreshes the whole list.
 */
package com.media.editor.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

import java.util.List;

public class VipFeatureAdapter3 extends RecyclerView.Adapter {
    private List<FeatureItem2> items;
    private Context context;
    private float density;
    private int screenWidth;

    public VipFeatureAdapter3(Context _context) {
        this.context = _context;
		this.density = context.getResources().getDisplayMetrics().density;
        // Usable width is the screen width minus 20dp, and the centering formulas below divide up
        // this width.
        this.screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - 20f * density);
    }


    public void bindItem(@NonNull FeatureViewHolder holder, int position){
        if (items == null || items.size() < 1) return;
        FeatureItem2 item = items.get(position);

        if (item == null){
            return;
        }
        holder.icon.setImageResource(item.drawableId);
        holder.label.setText(item.title);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        //处理当只有一个元素时，设置item的Margin进行居中对齐
        if (items.size() == 1) {
            // Centering treats each tile as 91dp wide: with density 3 and a 1080px screen,
            // screenWidth is 1020, so the single tile gets a left margin of (1020 - 273) / 2 =
            // 373px.
            params.leftMargin = (int) ((screenWidth - 91f * density) / 2f);
        } else if (items.size() == 2) {
            // The first tile carries the centering offset for the whole row of 91dp tiles with 5dp
            // gaps; for two tiles at density 3 that is (1020 - 546 - 15) / 2 = 229px. Later tiles
            // get only the 5dp gap.
            if (position == 0) {
                //设置元素集体居中
                params.leftMargin = (int) ((screenWidth - ((91f * density) * items.size()) - (items.size() - 1) * 5 * density) / 2f);
            } else {
                params.leftMargin = (int) (5 * density);

            }
        } else if (items.size() == 3) {
            if (position == 0) {
                //设置元素集体居中
                params.leftMargin = (int) ((screenWidth - ((91f * density) * items.size()) - (items.size() - 1) * 5 * density) / 2f);
            } else {
                params.leftMargin = (int) (5 * density);

            }
        } else {
            // Four or more tiles scroll instead, with a 20dp lead-in before the first tile, 5dp
            // gaps between tiles and a 13dp trailing margin after the last.
            if (position == 0) {
                params.leftMargin = (int) (20 * density);
                params.rightMargin = 0;
            } else if (position == items.size() - 1) {
                params.leftMargin = (int) (5 * density);
                params.rightMargin = (int) (13 * density);
            } else {
                params.leftMargin = (int) (5 * density);
                params.rightMargin = 0;
            }
        }
        holder.itemView.setLayoutParams(params);
        // A new adjuster is registered on every bind, and it removes itself after its first layout
        // callback.
        holder.label.getViewTreeObserver().addOnGlobalLayoutListener(new TextSizeAdjuster(this, holder));
    }


    class FeatureViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        TextView label;
        public FeatureViewHolder(final View itemView){
            super(itemView);
            icon = itemView.findViewById(R.id.features_img);
            label = itemView.findViewById(R.id.features_tv);
        }
    }

    @NonNull
    public FeatureViewHolder createFeatureViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_vip_features_dialog, parent, false);
        return new FeatureViewHolder(view);
    }
    public VipFeatureAdapter3 setItems(List<FeatureItem2> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FeatureViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFeatureViewHolder(parent, viewType);
    }
}
