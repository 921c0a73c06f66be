/*
 * Feeds a resource picker list made of date rows, media cells and one trailing footer, and
 * supplies sticky date headers through StickyHeaderCallbacks. getItemViewType picks the row kind,
 * createItemViewHolder inflates the matching layout, and bindItem fills it. The stock flag set by
 * setStock switches media cells to three-column sizing with a download state. Taps on a cell's
 * preview button return to onClick through the position tag set during binding and are passed on
 * to the SeeDetailListener.
 */
package com.media.editor.selectResoure.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.media.editor.R;
import com.media.editor.commonui.BaseRecyclerAdapter;
import com.media.editor.scan.MediaBean;
import com.media.editor.scan.RemoteImgBean;
import com.media.editor.selectResoure.album.SelectionHolder;
import com.media.editor.selectResoure.entity.MediaItem;
import com.media.editor.selectResoure.recyclerview.sticky.StickyHeaderCallbacks;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.ImageLoader;
import com.media.editor.util.ScreenUtil;

public class ResourceAdapter extends BaseRecyclerAdapter implements StickyHeaderCallbacks {
    /**
     * View type of the extra last row added by getItemCount; it lies apart from the 0 to 3 values
     * used for other rows.
     */
    public static final int FOOT_VIEW_TYPE = -100;

    /**
     * Set through setOnItemSeeDetailClickListener; onClick calls it without a null check, so it
     * must be set before preview buttons can be tapped.
     */
    private SeeDetailListener seeDetailListener;

    public ResourceAdapter(Context context) {
        super(context);
    }

    public DateViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_select_resorce_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    /**
     * Header rows take their date text from the item at the position the sticky header code asks
     * for; a missing item or bean leaves the old text in place.
     */
    public void bindHeader(DateViewHolder holder, int position) {
        MediaItem mediaItem = (MediaItem) getItemAt(position);
        if (mediaItem != null && mediaItem.getMediaBean() != null) {
            holder.getDateTextView().setText(mediaItem.getMediaBean().lastModifiedDate);
        }
    }

    public void bindItem(ResourceViewHolder holder, int position) {
        MediaItem mediaItem = (MediaItem) getItemAt(position);
        // The footer row is handled first because it has no media item of its own; it is made to
        // span every column when the layout manager is a staggered grid.
        if (getItemViewType(position) == FOOT_VIEW_TYPE) {
            //设置最后footView占满一排
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
            return;
        }
        if (mediaItem == null) {
            return;
        }
        MediaBean mediaBean = mediaItem.getMediaBean();
        if (mediaBean == null) {
            return;
        }
        // This branches on the item's own type: 1 is a date row, while 2 and 3 are media cells
        // that share MediaViewHolder.
        int type = mediaItem.getType();
        if (type == 1) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.getDateTextView().setText(mediaBean.lastModifiedDate);
        } else if (type == 2 || type == 3) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;

            // Selected cells show the mask. With a maximum selection count of 1 the mask shows the
            // image and blank text; otherwise the text shows the selection order, so the third
            // pick reads "3".
            if (mediaBean.isSelected()) {
                mediaViewHolder.getMaskTextView().setVisibility(View.VISIBLE);
                if (SelectionHolder.getInstance().getMaxCount() == 1) {
                    mediaViewHolder.getMaskTextView().setText(" ");
                    mediaViewHolder.getMaskImageView().setVisibility(View.VISIBLE);
                } else {
                    mediaViewHolder.getMaskTextView().setText(mediaBean.getSelectIndex() + "");
                    mediaViewHolder.getMaskImageView().setVisibility(View.GONE);
                }
            } else {
                mediaViewHolder.getMaskTextView().setVisibility(View.GONE);
                mediaViewHolder.getMaskImageView().setVisibility(View.GONE);
            }
            // The adapter position is stored as a tag so onClick can tell which cell's button was
            // tapped; the adapter itself is the click listener.
            mediaViewHolder.getSeeBigImageView().setTag(R.id.tag_base_recyclerView_click, mediaViewHolder.getAdapterPosition());
            mediaViewHolder.getSeeBigImageView().setOnClickListener(this);
            if (isStock) {
                // Stock cells are a third of the screen width after 32dp of spacing is taken off.
                // If 32dp is 96px on a 1080px screen, the width is (1080-96)/3 = 328px. Height
                // keeps the bean's aspect ratio, so a 1920x1080 item gets 328*1080/1920 = 184px.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaViewHolder.getStockRootView().getLayoutParams();
                //三列等宽，扣除32dp间距
                params.width = (int) ((ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mediaViewHolder.itemView.getContext(), 32.0F)) / 3.0f);
                // Unknown or zero dimensions give a square cell and avoid dividing by zero.
                if (mediaBean.width > 0 && mediaBean.height > 0) {
                    params.height = (int) ((float) params.width * mediaBean.height / mediaBean.width);
                } else {
                    params.height = params.width;
                }
                // The title view is checked for null because it may be missing from the inflated
                // layout.
                if (mediaViewHolder.getTitleView() != null) {
                    if (!TextUtils.isEmpty(mediaBean.displayName)) {
                        mediaViewHolder.getTitleView().setVisibility(View.VISIBLE);
                        mediaViewHolder.getTitleView().setText(mediaBean.displayName);
                    } else {
                        mediaViewHolder.getTitleView().setVisibility(View.GONE);
                    }
                }
                // Assigning the params again makes the root view request a layout with the new
                // size.
                mediaViewHolder.getStockRootView().setLayoutParams(params);

                mediaViewHolder.getTimeTextView().setVisibility(View.VISIBLE);

                // Durations under one second show as "00:01" instead of "00:00"; for example 400
                // ms shows 00:01 and 65000 ms shows 01:05.
                if (mediaBean.duration < 1000L) {
                    mediaViewHolder.getTimeTextView().setText(DateUtils.formatElapsedTime(1L));
                } else {
                    mediaViewHolder.getTimeTextView().setText(DateUtils.formatElapsedTime(mediaBean.duration / 1000L));
                }
                String url = TextUtils.isEmpty(mediaBean.thumbPath) ? mediaBean.path : mediaBean.thumbPath;
                // The cover is loaded at the computed cell size rather than at the view's current
                // width, which may not be laid out yet.
                ImageLoader.loadUrlResized(mContext, params.width, params.height, url, mediaViewHolder.getCoverImageView());

                // Exactly one of the three controls is visible: state 0 shows the download icon, 1
                // shows the loading view, and any other value shows the preview button.
                if (mediaBean.state == 0) {
                    mediaViewHolder.getSeeBigImageView().setVisibility(View.GONE);
                    mediaViewHolder.getDownloadImageView().setVisibility(View.VISIBLE);
                    mediaViewHolder.getLoadingView().setVisibility(View.GONE);
                } else if (mediaBean.state == 1) {
                    mediaViewHolder.getSeeBigImageView().setVisibility(View.GONE);
                    mediaViewHolder.getDownloadImageView().setVisibility(View.GONE);
                    mediaViewHolder.getLoadingView().setVisibility(View.VISIBLE);
                } else {
                    mediaViewHolder.getSeeBigImageView().setVisibility(View.VISIBLE);
                    mediaViewHolder.getDownloadImageView().setVisibility(View.GONE);
                    mediaViewHolder.getLoadingView().setVisibility(View.GONE);
                }
            } else {
                // Non-stock cells are loaded square from the row's current width, in the same way
                // as in BottomPanelAdapter.
                int widthAndHeight = mediaViewHolder.itemView.getWidth();
                String url = TextUtils.isEmpty(mediaBean.thumbPath) ? mediaBean.path : mediaBean.thumbPath;
                ImageLoader.loadUrlResized(mContext, widthAndHeight, widthAndHeight, url, mediaViewHolder.getCoverImageView());
                if (mediaBean.isVideo()) {
                    mediaViewHolder.getTimeTextView().setVisibility(View.VISIBLE);
                    mediaViewHolder.getTimeTextView().setText(DateUtils.formatElapsedTime(mediaBean.duration / 1000L));
                } else {
                    mediaViewHolder.getTimeTextView().setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Maps view types to layouts: 3 uses the material layout, 2 the media layout, 1 the date
     * layout, and FOOT_VIEW_TYPE the footer.
     */
    public ResourceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ResourceViewHolder holder = null;
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.layout_item_sellect_resource_material, parent, false);
            holder = new MediaViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_item_select_resorce_date, parent, false);
            holder = new DateViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.layout_item_sellect_resource_media, parent, false);
            holder = new MediaViewHolder(view);
        } else if (viewType == FOOT_VIEW_TYPE) {
            View view = inflater.inflate(R.layout.layout_res_select_item_foot, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ResourceViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((DateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The extra count reserves the last position for the footer; with 10 data items the count
        // is 11 and the footer sits at position 10.
        return super.getItemCount() + 1;//后面加一个item去用来占位展示footView
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The last position is always the footer. Stock mode makes every item type 3; otherwise
        // remote image beans also get 3 and the rest keep their own type, and a null item gives 0.
        if (position == getItemCount() - 1) {
            type = FOOT_VIEW_TYPE;
        } else {
            MediaItem mediaItem = (MediaItem) getItemAt(position);
            if (mediaItem != null) {
                if (isStock) {
                    type = 3;
                } else {
                    if (mediaItem.getMediaBean() instanceof RemoteImgBean) {
                        type = 3;
                    } else {
                        type = mediaItem.getType();
                    }
                }
            } else {
                type = 0;
            }
        }
        return type;
    }

    /**
     * Changing the flag does not notify the adapter, so it only affects rows created or bound
     * afterwards; setStock returns the adapter for chaining.
     */
    private boolean isStock;

    public ResourceAdapter setStock(boolean stock) {
        isStock = stock;
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seeBigImageView) {
            // The position comes from the tag set in bindItem; an empty list or a position outside
            // 0 to getItemCount()-1 is ignored, and other views fall through to the base adapter's
            // click handling.
            int position = (int) v.getTag(R.id.tag_base_recyclerView_click);
            if (getData() == null || getData().isEmpty()) {
                return;
            }
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            seeDetailListener.onSeeDetailClick(v, position);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Items with the same lastModifiedDateId share one sticky header; items without a bean
        // return -1.
        MediaItem mediaItem = (MediaItem) getItemAt(position);
        if (mediaItem != null && mediaItem.getMediaBean() != null) {
            return mediaItem.getMediaBean().lastModifiedDateId;
        }
        return -1L;
    }

    public void setOnItemSeeDetailClickListener(SeeDetailListener listener) {
        this.seeDetailListener = listener;
    }

    public interface SeeDetailListener {
        /**
         * 预览详情的点击回调
         */
        void onSeeDetailClick(View view, int position);
    }

}
