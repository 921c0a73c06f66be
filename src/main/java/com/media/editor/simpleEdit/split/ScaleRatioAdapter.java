/*
 * Feeds a RecyclerView with five fixed aspect-ratio presets and applies the one the user taps. At
 * construction it preselects the preset whose pixel size matches the static target size. On each
 * bind, a holder records its position and item and is stored as the tag of its views. The shared
 * ScaleClickListener reads that tag back, updates selectIndex, calls applyScaleFrame and redraws.
 * applyScaleFrame pushes the ratio and size to the split screen fragment and requests layout of
 * the preview and player views.
 */
package com.media.editor.simpleEdit.split;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.helper.EventTracker;
import com.media.editor.simpleEdit.Fragment_SplitScreen;
import com.media.editor.video.PlayerLayoutControler;

public class ScaleRatioAdapter extends RecyclerView.Adapter {
    /**
     * Static target size: the constructor selects the preset whose width and height equal these
     * two values.
     */
    public static int targetHeight = 1280;
    public static int targetWidth = 720;
    public static String defaultRatio = "9:16";
    /**
     * One listener serves every holder; it finds the clicked item through the view tag, not
     * through a captured position.
     */
    private View.OnClickListener clickListener;
    Context mContext;
    Fragment_SplitScreen fragment;
    public ScaleItem[] items;
    private LayoutInflater mLiLayoutInflater;
    private ScaleItem selectedItem;
    private int selectIndex;
    private int iconSize;
    private int iconPadding;
    public ScaleRatioAdapter(Fragment_SplitScreen fragment_SplitScreen) {
        // Each preset pairs an output pixel size with its reduced ratio and a normal and a
        // selected icon.
        this.items = new ScaleItem[]{new ScaleItem(720, 1280, 9, 16, R.drawable.home_function_split_scale_9_16, R.drawable.home_function_split_scale_9_16__sel),
                new ScaleItem(1280, 720, 16, 9, R.drawable.home_function_split_scale_16_9, R.drawable.home_function_split_scale_16_9__sel),
                new ScaleItem(720, 720, 1, 1, R.drawable.home_function_split_scale_1_1, R.drawable.home_function_split_scale_1_1_sel),
                new ScaleItem(720, 960, 3, 4, R.drawable.home_function_split_scale_3_4, R.drawable.home_function_split_scale_3_4__sel),
                new ScaleItem(960, 720, 4, 3, R.drawable.home_function_split_scale_4_3, R.drawable.home_function_split_scale_4_3__sel)};
        this.clickListener = new ScaleClickListener(this);
        this.mContext = fragment_SplitScreen.getContext();
        this.fragment = fragment_SplitScreen;
        this.mLiLayoutInflater = LayoutInflater.from(this.mContext);
        this.selectedItem = this.items[0];
        // Icon edge and icon-to-text gap in pixels, converted from 30 dp and 8 dp for
        // setItemState.
        this.iconSize = ViewUtil.dip2px(this.mContext, 30.0f);
        this.iconPadding = ViewUtil.dip2px(this.mContext, 8.0f);
        // Preselect the item matching the target resolution
        int i = 0;
        // With the default 720x1280 target the loop stops at index 0, and a 960x720 target would
        // stop at index 4. If no preset matches, selectIndex keeps its default of 0.
        while (true) {
            ScaleItem[] scaleItemArr = this.items;
            if (i >= scaleItemArr.length) {
                return;
            }
            ScaleItem scaleItem = scaleItemArr[i];
            if (scaleItem.width != targetWidth || scaleItem.height != targetHeight) {
                i++;
            } else {
                this.selectIndex = i;
                return;
            }
        }
    }

    /**
     * Binds one row. The holder stores its position and the item at that slot, is drawn selected
     * when the position equals selectIndex, and is set as the tag of both its views so clicks can
     * find it.
     */
    public void bindItem(ScaleViewHolder scaleViewHolder, int position) {
        scaleViewHolder.position = position;
        // Wraps the index into the array range; with five presets, a position of 5 would map back
        // to 0.
        scaleViewHolder.position %= this.items.length;
        scaleViewHolder.item = this.items[scaleViewHolder.position];
        if (this.selectIndex == position) {
            scaleViewHolder.setItemState(scaleViewHolder.item, true);
        } else {
            scaleViewHolder.setItemState(scaleViewHolder.item, false);
        }
        scaleViewHolder.rootView.setTag(scaleViewHolder);
        scaleViewHolder.textView.setTag(scaleViewHolder);
    }

    /**
     * Builds the ratio text from the reduced numbers, so 16 and 9 give "16:9". It hands that and
     * the pixel size to the fragment and sets the same ratio on the preview's constraint params.
     * Only the layout requests that follow make the preview and player views re-measure with the
     * new shape.
     */
    public void applyScaleFrame(ScaleItem scaleItem) {
        String ratio = scaleItem.ratioWidth + ":" + scaleItem.ratioHeight;
        this.fragment.setResolution(ratio, scaleItem.width, scaleItem.height, "setScaleFrame");
        this.fragment.previewLayoutParams.dimensionRatio = scaleItem.ratioWidth + ":" + scaleItem.ratioHeight;
        this.fragment.previewConstraint.requestLayout();
        // Re-applies the outline sizes after the preview's ratio has changed.
        this.fragment.applyOutlineSizes();
        PlayerLayoutControler.getInstanceSimple().getView().requestLayout();
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(this.mContext, "qhme_splitscreen_scaleframe_change");
        }
    }

    public ScaleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ScaleViewHolder(this.mLiLayoutInflater.inflate(R.layout.fragment_split_screen_scale_rv_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ScaleViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Only stores the index. Callers must call notifyDataSetChanged to redraw, as the click
     * listener does.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public class ScaleViewHolder extends RecyclerView.ViewHolder {
        public ScaleItem item;
        View rootView;
        RecyclerView.LayoutParams layoutParams;
        public int position;
        TextView textView;

        public ScaleViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.layoutParams = (RecyclerView.LayoutParams) this.rootView.getLayoutParams();
            this.textView = (TextView) view.findViewById(R.id.text);
            // Only the text view gets the click listener; its tag carries this holder.
            this.textView.setOnClickListener(ScaleRatioAdapter.this.clickListener);
        }

        /**
         * Shows the ratio label and swaps the text color and top icon by selection state.
         * setBounds is required because setCompoundDrawables draws with the bounds already set on
         * the drawable.
         */
        public void setItemState(ScaleItem scaleItem, boolean selected) {
            this.textView.setText(scaleItem.ratioWidth + ":" + scaleItem.ratioHeight);
            Drawable drawable;
            if (selected) {
                this.textView.setTextColor(-16742401);
                drawable = ScaleRatioAdapter.this.mContext.getDrawable(scaleItem.selectedIconResId);
            } else {
                this.textView.setTextColor(Color.WHITE);
                drawable = ScaleRatioAdapter.this.mContext.getDrawable(scaleItem.normalIconResId);
            }
            drawable.setBounds(0, 0, ScaleRatioAdapter.this.iconSize, ScaleRatioAdapter.this.iconSize);
            this.textView.setCompoundDrawablePadding(ScaleRatioAdapter.this.iconPadding);
            this.textView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Value holder for one preset: width and height are output pixels, while ratioWidth and
     * ratioHeight form the label and the layout ratio.
     */
    public class ScaleItem {
        public int height;
        public int normalIconResId;
        public int ratioHeight;
        public int ratioWidth;
        public int selectedIconResId;
        public int width;

        public ScaleItem(int width, int height, int ratioWidth, int ratioHeight, int normalIconResId, int selectedIconResId) {
            this.width = width;
            this.height = height;
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
            this.normalIconResId = normalIconResId;
            this.selectedIconResId = selectedIconResId;
        }
    }
}
