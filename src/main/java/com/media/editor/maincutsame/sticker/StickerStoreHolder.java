/*
 * Binds a RecyclerView row holding a ViewPager banner of sticker thumbnails and a row of dot
 * indicators. setData builds the pager adapter and the dots on its first non-empty call.
 * StickerPageChangeListener then keeps the dots current and re-arms AutoScrollHandler, which
 * advances the page every 5000 ms while auto-scroll is enabled. Taps on a page go through
 * StickerItemClickListener to the listener given to setOnItemClickListener.
 */
package com.media.editor.maincutsame.sticker;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.media.editor.R;
import com.media.editor.util.DensityUtil;

import java.util.List;

public class StickerStoreHolder extends RecyclerView.ViewHolder {
    /**
     * Shared with AutoScrollHandler; removeMessages uses it to cancel only the pending tick.
     */
    public static final int AUTO_SCROLL_MESSAGE = 1001;
    public ViewPager viewPager = null;
    public LinearLayout dotLayout = null;
    StickerStoreAdapter.OnItemClickListener itemClickListener;

    /**
     * Set once by the first non-empty setData and never cleared; it gates startAutoScroll and
     * turns later setData calls into no-ops.
     */
    private boolean autoScrollEnabled = false;
    private Handler mHandler = new AutoScrollHandler(this);

    public StickerStoreHolder(View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.view_pager);
        dotLayout = itemView.findViewById(R.id.bottom_red_dot);
    }

    /**
     * Dot children are added one per sticker, so position is a page index; the selected dot gets
     * 6dp padding, the others 8dp.
     */
    final void updateDots(int position){
        int trasparntPadding = DensityUtil.dip2px(itemView.getContext(), 6);
        int originPadding = DensityUtil.dip2px(itemView.getContext(), 8);
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) dotLayout.getChildAt(i);
            if (position == i) {
                imageView.setImageResource(R.drawable.sticker_store_dot_select);
                imageView.setPadding(trasparntPadding, trasparntPadding, trasparntPadding, trasparntPadding);
            } else {
                imageView.setPadding(originPadding, originPadding, originPadding, originPadding);
                imageView.setImageResource(R.drawable.sticker_store_dot_unselect);
            }
        }
    }

    public void startAutoScroll() {
        if (autoScrollEnabled) {
            // Removing first keeps at most one tick queued, so repeated calls restart the 5000 ms
            // countdown instead of stacking extra advances.
            mHandler.removeMessages(AUTO_SCROLL_MESSAGE);
            mHandler.sendEmptyMessageDelayed(AUTO_SCROLL_MESSAGE, 5000L);
        }
    }

    public void stopAutoScroll() {
        mHandler.removeMessages(AUTO_SCROLL_MESSAGE);
    }

    StickerPagerAdapter adapter = null;

    /**
     * 设置数据，仅首次调用生效
     */
    public void setData(List<StickerStoreBean> stickers) {
        // Null or empty input leaves auto-scroll disabled, so a later non-empty call can still
        // bind.
        if (stickers == null || stickers.size() == 0) {
            return;
        }
        // Because the flag stays true, a holder given a different list later keeps its original
        // pages and dots.
        if (autoScrollEnabled) {
            return;
        }
        //允许自动滚动
        autoScrollEnabled = true;
        startAutoScroll();
        adapter = new StickerPagerAdapter(stickers);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, every page stays alive off screen, so thumbnails
        // load once instead of on each wraparound.
        viewPager.setOffscreenPageLimit(stickers.size());
        viewPager.addOnPageChangeListener(new StickerPageChangeListener(this));
        adapter.notifyDataSetChanged();
        // Each dot is a 24dp square, vertically centred; one per sticker so dot index equals page
        // index.
        int width = DensityUtil.dip2px(itemView.getContext(), 24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < stickers.size(); i++) {
            ImageView imageView = new ImageView(itemView.getContext());
            dotLayout.addView(imageView, params);
        }
        updateDots(0);
    }

    public void setOnItemClickListener(StickerStoreAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //ViewPager适配器
    public class StickerPagerAdapter extends PagerAdapter {
        // outer holder, read by the item click listener
        final StickerStoreHolder holder = StickerStoreHolder.this;
        private List<StickerStoreBean> stickers;

        public StickerPagerAdapter(List<StickerStoreBean> size) {
            stickers = size;
        }

        private void bindItem(View view, int index) {
            if (index < 0 || index >= stickers.size()) {
                return;
            }
            StickerStoreBean item = stickers.get(index);
            ImageView mItemIv = view.findViewById(R.id.item_iv);
            // The same drawable serves as placeholder and error image, and centre-crop fills the
            // item view.
            RequestOptions options = new RequestOptions();
            options = options.error(R.drawable.list_comment_default_bg_b);
            options = options.placeholder(R.drawable.list_comment_default_bg_b);
            options = options.centerCrop();
            Glide.with(itemView.getContext()).asBitmap().load(item.getThumb()).apply(options).into(mItemIv);
            mItemIv.setOnClickListener(new StickerItemClickListener(this,item));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem returns the inflated view as the page key, so that view is what gets
            // removed.
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return stickers == null ? 0 : stickers.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied before addView.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.sticker_store_header_item, null, false);
            bindItem(view, position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
