/*
 * Supplies one image page per banner entry to the ad ViewPager. Each page is inflated, bound to
 * its entry and added to the container. A native entry shows a bundled picture, while any other
 * entry loads its image URL with Glide. The image forwards clicks to TopAdView's OnAdClickListener
 * through AdItemClickListener.
 */
package com.media.editor.mainedit.newmainedit.topad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.media.editor.R;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    /**
     * Set through setAds, which does not notify the pager; the caller must call
     * notifyDataSetChanged for the pages to change.
     */
    private List<CreatePageAd.CreatePageAdBean> ads;

    TopAdView.OnAdClickListener listener;

    public AdPagerAdapter(TopAdView.OnAdClickListener listener) {
        this.listener = listener;
    }

    public void setAds(List<CreatePageAd.CreatePageAdBean> ads) {
        this.ads = ads;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand. The same view is
        // returned as the page key, which is what isViewFromObject compares against.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.create_page_ad_layout, null, false);
        bindAdView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return null == ads ? 0 : ads.size();
    }

    private void bindAdView(View view, int index) {
        // An index out of range leaves the inflated layout without an image or a click handler.
        if (index < 0 || index >= ads.size()) {
            return;
        }
        CreatePageAd.CreatePageAdBean bean = ads.get(index);
        ImageView icon = view.findViewById(R.id.item_iv);

        // Native entries, which are built in code as fallbacks, show a bundled default banner
        // instead of loading a URL.
        if (bean.isNative) {
            icon.setImageResource(R.drawable.banner_main_default);
        } else {
            // The same drawable fills in while the image loads and again if the load fails. Images
            // are center-cropped.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.list_comment_default_bg_w)
                    .placeholder(R.drawable.list_comment_default_bg_w)
                    .centerCrop();

            Glide.with(view.getContext())
                    .asBitmap()
                    .load(bean.imageurl)
                    .apply(options)
                    .into(icon);
        }

        // Only the image takes clicks, not the whole page.
        icon.setOnClickListener(new AdItemClickListener(this, bean));
    }

    // Forces all pages to be recreated when the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
