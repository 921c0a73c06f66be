/*
 * Wraps a ViewPager, taken as child index 1, in a carousel of round item covers where neighbouring
 * pages stay visible. Touches on the container are checked for taps and then always forwarded to
 * the pager. Taps left or right of the centre jump by whole pages, and a short tap near the centre
 * reports onItemClick. Page selection reports onItemSelected. Page 0's cover switches between a
 * filled red circle when it is current and a border otherwise. The switch happens on selection, on
 * settling, and as soon as a drag moves away from page 0. tapPending links the container's tap
 * check to the pager callbacks, so a pending tap blocks the cover swap.
 */
package com.media.editor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.R;

import java.util.ArrayList;
import java.util.List;

public class RecordViewPager extends FrameLayout implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PageAdapter adapter;
    public List<PageItem> items;
    boolean scrolling = false;
    private float centerX;
    /**
     * Half-width of the centre tap zone, half an item plus one gap: 120 + 66 = 186px at density 3.
     */
    private float hitHalfWidth, itemWidth, itemGap;
    int screenWidth;
    /**
     * Field initialisers run right after super(), so the context and resources are already
     * available here and to init().
     */
    float density = getResources().getDisplayMetrics().density;
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float touchDownX, lastUpX;
    private long touchDownTime;
    float downX;
    private PageItemClickListener itemClickListener;
    private boolean tapPending;
    private boolean locked;
    private View rootView;
    boolean isFirst = true;

    public RecordViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Lets pages beside the current one draw outside the pager's bounds.
        setClipChildren(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        itemWidth = 80f * density;
        itemGap = 22f * density;
        items = new ArrayList<>();

        // One default item with an empty name; items is public, and the adapter reads its size on
        // each call.
        items.add(new PageItem()
                .setName("")
                .setResourceId(R.drawable.shape_frame_background_red_circle));
    }

    public RecordViewPager setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public RecordViewPager setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate() {
        try {
            // Any failure, such as a missing child or one that is not a ViewPager, is rethrown as
            // IllegalStateException.
            viewPager = (ViewPager) getChildAt(1);
            viewPager.addOnPageChangeListener(this);
            viewPager.setOnTouchListener(this);
            adapter = new PageAdapter();
            viewPager.setAdapter(adapter);
            // Keeping every page alive stops page 0 from being destroyed, so firstCover keeps
            // pointing at a live view.
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setPageTransformer(false, new PageTransformer(this));
            // Matches itemGap, so the page pitch used for tap jumps equals itemWidth + itemGap.
            viewPager.setPageMargin((int) (22 * getResources().getDisplayMetrics().density));
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (locked)
            return;
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        // Only applied once scrolling settles and no container tap is pending.
        if (state == ViewPager.SCROLL_STATE_IDLE && !tapPending) {
            if (viewPager.getCurrentItem() == 0) {
                adapter.getImageView(0).setImageResource(R.drawable.shape_frame_background_red_circle);
            } else {
                adapter.getImageView(0).setImageResource(R.drawable.camera_common_border);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int pos) {
        if (scrolling) {
            invalidate();
        }

        // pos is the pixel offset. A rise since the previous callback while page 0 is current
        // means the drag is heading to page 1, so the border is shown early. isFirst limits this
        // to once until the next pager ACTION_UP.
        if(viewPager.getCurrentItem() ==0 && pos - this.pos >0 && isFirst && !tapPending){
            adapter.getImageView(0).setImageResource(R.drawable.camera_common_border);
            isFirst = false;
        }
        this.pos = pos;
    }
    int pos;

    @Override
    public void onPageSelected(int i) {
        if (locked)
            return;
        if (itemClickListener != null) {
            // The cover swap and the selection report both run only when a listener is set.
            if (viewPager.getCurrentItem() == 0) {
                adapter.getImageView(0).setImageResource(R.drawable.shape_frame_background_red_circle);
            } else {
                ImageView imageView = adapter.getImageView(0);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.camera_common_border);
                }
            }
            itemClickListener.onItemSelected(i, items.get(i).resourceId);
        }
    }

    /**
     * Handles touches that reach the pager itself. A release within 1000ms that has moved less
     * than touchSlop counts as a tap. If its screen x, less the root view's screen x, lies within
     * itemWidth / 2 + itemGap of half the screen width, the tap reports onItemClick and is
     * consumed. At density 3 on a 1080px screen, x 700 gives 160 < 186, so it is a click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                long period = System.currentTimeMillis() - touchDownTime;
                isFirst = true;
                if (period < 1000 && Math.abs(event.getRawX() - downX) < touchSlop) {
                    int[] location = new int[2];
                    if (rootView != null)
                        rootView.getLocationOnScreen(location);
                    float diff = Math.abs(event.getRawX() - location[0] - screenWidth / 2);
                    if (diff < itemWidth / 2 + itemGap) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(viewPager.getCurrentItem());
                        }
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * These values depend only on density and screen width, so recomputing them per event gives
     * the same result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hitHalfWidth = itemWidth / 2 + itemGap;
        centerX = screenWidth / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                tapPending = true;
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than touchSlop cancels the tap for the rest of the gesture.
                if (tapPending && Math.abs(event.getX() - touchDownX) > touchSlop)
                    tapPending = false;
                break;
            case MotionEvent.ACTION_UP:
                long period = System.currentTimeMillis() - touchDownTime;
                if (period < 1000 && tapPending) {
                    lastUpX = event.getX();
                    float diff = Math.abs(lastUpX - touchDownX);
                    if (diff < touchSlop) {
                        int currentPage = viewPager.getCurrentItem();
                        // The offset is divided by the page pitch (itemWidth + itemGap) and rounded
                        // to the nearest page. Example: centre 540, pitch 306, x = 950 gives
                        // 410/306 = 1.34, so the pager jumps one page right. x = 100 gives -1.
                        int relativeIndex = Math.round((lastUpX - centerX) / (itemWidth + itemGap));
                        // Taps inside the centre zone do nothing here. Jumps past either end are
                        // ignored rather than clamped.
                        if (lastUpX > centerX + hitHalfWidth) {
                            int targetIndex = currentPage + relativeIndex;
                            if (targetIndex < viewPager.getAdapter().getCount())
                                viewPager.setCurrentItem(targetIndex);
                        } else if (lastUpX < centerX - hitHalfWidth) {
                            int targetIndex = currentPage + relativeIndex;
                            if (targetIndex >= 0)
                                viewPager.setCurrentItem(targetIndex);
                        }
                    }
                }
                break;
        }
        // Every event, tap or not, is handed to the pager, so swipes on the container still scroll
        // it; the pager's result is returned.
        return viewPager.dispatchTouchEvent(event);
    }

    public void setPageItemClickListener(PageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface PageItemClickListener {
        void onItemSelected(int pos, int resId);

        void onItemClick(int pos);
    }

    /**
     * An inner, non-static class, so items are created through an instance of the outer view.
     * isSelect is not read anywhere in this file.
     */
    public class PageItem {
        boolean isSelect = false;
        String name;
        int resourceId;

        public boolean isSelected() {
            return isSelect;
        }

        public String getName() {
            return name;
        }

        public int getResourceId() {
            return resourceId;
        }

        public PageItem setSelected(boolean selected) {
            isSelect = selected;
            return this;
        }

        public PageItem setName(String name) {
            this.name = name;
            return this;
        }

        public PageItem setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }
    }

    private class PageAdapter extends PagerAdapter {

        /**
         * Cover of page 0, kept so the pager callbacks can swap its image; null until that page is
         * instantiated.
         */
        ImageView firstCover;

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With a null parent, the layout root's layout_ attributes become no LayoutParams, so
            // addView gives it the container's defaults.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_record_type, null);
            ImageView imageCover = root.findViewById(R.id.image_cover);
            imageCover.setImageResource(items.get(position).resourceId);
            if (position == 0) {
                firstCover = imageCover;
            }
            container.addView(root);
            return root;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * Only page 0's cover is tracked; any other position returns null.
         */
        public ImageView getImageView(int position) {
            if (position == 0)
                return firstCover;
            else
                return null;
        }
    }
}
