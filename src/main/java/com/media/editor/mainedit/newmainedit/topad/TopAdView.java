/*
 * Runs the top banner carousel. The constructor wires up the pager, adapter and page listener,
 * then either shows one bundled banner or loads cached JSON and requests fresh config. parseAdData
 * parses the JSON, updates the scroll interval, posts a ShowAdsRunnable to the pager and caches
 * network JSON. showAds fills the adapter and builds one dot per ad. Auto-scroll is a delayed
 * message on a main-looper handler that turns one page; nothing scrolls until adLoaded is set by a
 * non-empty network list.
 */
package com.media.editor.mainedit.newmainedit.topad;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.media.editor.MediaApplication;
import com.media.editor.util.DensityUtil;

public class TopAdView {

    public static final int AUTO_SCROLL_WHAT = 1001;
    /**
     * Delay between automatic page turns, in milliseconds; applyInterval may replace it.
     */
    private int interval = 3000;
    /**
     * Dot sizes are converted from dp to px once, when the class loads: 6dp wide normally, 16dp
     * for the selected dot, 4dp tall, with a 2dp margin on each side.
     */
    public static int width = DensityUtil.dip2px(MediaApplication.getContext(), 6);
    public static int selectedDotWidth = DensityUtil.dip2px(MediaApplication.getContext(), 16);
    public static int height = DensityUtil.dip2px(MediaApplication.getContext(), 4);
    public static int dotMargin = DensityUtil.dip2px(MediaApplication.getContext(), 2);

    public CreatePageAdViewPager viewPager = null;

    private AdPagerAdapter adapter = null;
    private LinearLayout dotContainer;

    private OnAdClickListener listener;
    /**
     * Becomes true once a non-empty network list has been shown. After that showAds ignores
     * further lists, and startAutoScroll actually schedules page turns.
     */
    private boolean adLoaded = false;
    private Handler mHandler = new AutoScrollHandler(Looper.getMainLooper());

    public TopAdView(View view, boolean isNeedLoad, OnAdClickListener listener) {
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setManager(this);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        dotContainer = view.findViewById(R.id.bottom_red_dot);
        adapter = new AdPagerAdapter(listener);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new AdPageChangeListener(this));
        if (isNeedLoad) {
            // Cached banners show first and are replaced when the network response arrives,
            // because cached data leaves adLoaded false.
            loadCachedAd();
            BaseHttp.requestConfig("kjj_main_banner", new AdRequestCallback(this));
        } else {
            CreatePageAd.CreatePageAdBean def = new CreatePageAd.CreatePageAdBean();
            def.imageurl = "";
            def.clicktype = "1";
            def.isNative = true;
            List<CreatePageAd.CreatePageAdBean> list = new ArrayList<>();
            list.add(def);
            showAds(list, false);
        }
    }

    final void parseAdData(String json, boolean isFromNet) {
        try {
            CreatePageAd bean;
            bean = JSON.parseObject(json, CreatePageAd.class);
            applyInterval(bean);
            // Posted so that showAds runs on the pager's UI thread. The cache file is written
            // after posting.
            viewPager.post(new ShowAdsRunnable(this, bean, isFromNet));
            if (isFromNet) {
                String cacheDir = MaterialPaths.cacheDir;
                FileUtil.makeDirs(cacheDir);
                // Only network JSON is cached; data read from the cache is never written back.
                FileUtil.writeString(new File(cacheDir, "ad.json"), json);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The config gives the interval in seconds, and only results strictly between 1000 and 20000
     * ms are kept. Example: "5" sets 5000 ms, "1" or "20" leave the current value, and a null or
     * non-numeric string throws and is ignored.
     */
    private void applyInterval(CreatePageAd bean) {
        if (bean != null && bean.kjj_main_banner != null && bean.kjj_main_banner.map != null) {
            try {
                int time = Integer.parseInt(bean.kjj_main_banner.map.interval) * 1000;
                if (time > 1000 && time < 20000) {
                    interval = time;
                }
            } catch (Exception ignore) {
            }
        }
    }

    private void loadCachedAd() {
        String cacheDir = MaterialPaths.cacheDir;
        FileUtil.makeDirs(cacheDir);
        File f = new File(cacheDir, "ad.json");
        if (f.exists()) {
            String jsonData = FileUtil.readString(f);
            parseAdData(jsonData, false);
        }
    }

    final void selectDot(int index) {
        // Widens the dot at index and narrows every other dot. Dots exist only when there is more
        // than one ad, so with none the loop does nothing.
        int count = dotContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) dotContainer.getChildAt(i);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (index == i) {
                params.width = selectedDotWidth;
            } else {
                params.width = width;
            }
            imageView.setLayoutParams(params);
            imageView.requestLayout();
        }
        dotContainer.requestLayout();
    }

    public void startAutoScroll() {
        if (!adLoaded) return;
        // Removing any pending message first keeps at most one in the queue, so each call restarts
        // the full countdown.
        mHandler.removeMessages(AUTO_SCROLL_WHAT);
        mHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, interval);
    }

    public void stopAutoScroll() {
        mHandler.removeMessages(AUTO_SCROLL_WHAT);
    }

    // Advances the pager to the next page, wrapping around to the first one.
    private class AutoScrollHandler extends Handler {
        public AutoScrollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == AUTO_SCROLL_WHAT) {
                int currentItem = viewPager.getCurrentItem();
                // Wraps around: with 3 ads, page 2 gives 3, which equals the count, so the pager
                // goes back to 0. The resulting onPageSelected schedules the next turn, which
                // keeps the cycle going.
                int nextItem = currentItem + 1;
                if (nextItem >= adapter.getCount()) {
                    nextItem = 0;
                }
                viewPager.setCurrentItem(nextItem, true);
            }
        }
    }

    public void showAds(List<CreatePageAd.CreatePageAdBean> list, boolean isFromNet) {
        // Once a network list has been shown, every later list is ignored.
        if (null != list && list.size() != 0 && !adLoaded) {
            // Set before startAutoScroll so that call is not skipped by its adLoaded check.
            if (isFromNet) adLoaded = true;
            startAutoScroll();
            adapter.setAds(list);
            adapter.notifyDataSetChanged();
            dotContainer.removeAllViews();
            // A single ad gets no dots.
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(width, height);
                    dotParams.gravity = Gravity.CENTER_VERTICAL;
                    dotParams.leftMargin = dotParams.rightMargin = dotMargin;
                    ImageView dotView = new ImageView(viewPager.getContext());
                    dotView.setBackgroundDrawable(ViewUtil.getCornerDrawable(Color.WHITE, ViewUtil.dip2px(viewPager.getContext(), 2f)));
                    dotContainer.addView(dotView, dotParams);
                }
                selectDot(0);
            }
        }
    }

    public interface OnAdClickListener {
        void onAdClick(CreatePageAd.CreatePageAdBean item);
    }

    public void setListener(OnAdClickListener listener) {
        this.listener = listener;
    }
}
