/*
 * Feeds a RecyclerView with the split templates held by the split screen fragment and shows which
 * one is selected. Each bind sets the template image, picks the selected or normal background by
 * comparing the position with selectIndex, and widens the last row. It also tags the views with
 * the holder. The shared TemplateClickListener reads that tag to update the selection, apply the
 * template on the fragment and move the pager controller.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.simpleEdit.Fragment_SplitScreen;

public class SplitTemplateAdapter extends RecyclerView.Adapter {
    /**
     * One listener for all rows; it finds the tapped template through the view tag.
     */
    private View.OnClickListener clickListener = new TemplateClickListener(this);
    Context mContext;
    SplitPagerAdapter controller;
    Fragment_SplitScreen fragment;
    private LayoutInflater mLiLayoutInflater;
    private Drawable normalBackground;
    private Drawable selectedBackground;
    private int selectIndex;
    SplitTemplate[] templates;
    private int itemWidth;
    private int lastItemWidth;
    public SplitTemplateAdapter(Fragment_SplitScreen fragment_SplitScreen, SplitPagerAdapter splitPagerAdapter) {
        this.fragment = fragment_SplitScreen;
        // The template array is the fragment's own reference, so the item count follows its
        // current contents.
        this.templates = fragment_SplitScreen.outlineTypes;
        this.mContext = fragment_SplitScreen.getContext();
        this.controller = splitPagerAdapter;
        this.mLiLayoutInflater = LayoutInflater.from(this.mContext);
        ViewUtil.dip2px(this.mContext, 4.0f);
        // Backgrounds are built once and shared by every row instead of per bind.
        this.normalBackground = ViewUtil.getCornerDrawable(352321535, 0);
        // Row widths in pixels: 80 dp for normal rows and 100 dp for the last row.
        this.itemWidth = ViewUtil.dip2px(this.mContext, 80.0f);
        this.lastItemWidth = ViewUtil.dip2px(this.mContext, 100.0f);
        this.selectedBackground = ViewUtil.getStrokeDrawable(352321535, 0, ViewUtil.dip2px(this.mContext, 2.0f), -380356);
    }

    /**
     * Binds one row: it stores the wrapped position and its template, shows the template image,
     * and chooses the background and width from the position.
     */
    public void bindItem(TemplateViewHolder templateViewHolder, int position) {
        templateViewHolder.position = position;
        templateViewHolder.position %= this.templates.length;
        templateViewHolder.template = this.templates[templateViewHolder.position];
        templateViewHolder.imageView.setImageResource(templateViewHolder.template.imageResId);
        if (this.selectIndex == position) {
            templateViewHolder.imageView.setBackground(this.selectedBackground);
        } else {
            templateViewHolder.imageView.setBackground(this.normalBackground);
        }
        // The last item is wider than the others
        if (position == getItemCount() - 1) {
            // With five templates, position 4 gets lastItemWidth and positions 0 to 3 get
            // itemWidth.
            templateViewHolder.layoutParams.width = this.lastItemWidth;
        } else {
            templateViewHolder.layoutParams.width = this.itemWidth;
        }
        // Both views carry the holder so the click listener can read the position and template
        // back.
        templateViewHolder.imageView.setTag(templateViewHolder);
        templateViewHolder.itemView.setTag(templateViewHolder);
    }

    public TemplateViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(this.mLiLayoutInflater.inflate(R.layout.fragment_split_screen_outline_rv_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.templates.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((TemplateViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Only stores the index; the click listener redraws afterwards with notifyDataSetChanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RecyclerView.LayoutParams layoutParams;
        ImageView imageView;
        public int position;
        SplitTemplate template;

        public TemplateViewHolder(View view) {
            super(view);
            this.rootView = view;
            // bindItem writes row widths directly into this params object.
            this.layoutParams = (RecyclerView.LayoutParams) this.rootView.getLayoutParams();
            this.imageView = (ImageView) view.findViewById(R.id.image);
            // Only the image view is clickable; its tag carries this holder.
            this.imageView.setOnClickListener(SplitTemplateAdapter.this.clickListener);
        }
    }
}
