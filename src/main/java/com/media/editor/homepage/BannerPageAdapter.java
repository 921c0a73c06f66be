/*
 * Pager adapter for home-page banners that builds each page on demand from a list of banner
 * records. instantiateItem inflates the page, loads the rounded banner image, and for valid
 * banners also fills in the mark image, title, subtitle and an optional subtitle colour. It then
 * adds the page to the container and returns the page view itself as the page key.
 * isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.media.editor.homepage;

import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ImageLoader;

import java.util.ArrayList;

public class BannerPageAdapter extends PagerAdapter {
	private ArrayList<BannerResInfo> banners;

	/**
	 * Only swaps the reference; no change notification is sent from here.
	 */
	public void setBanners(ArrayList<BannerResInfo> banners) {
		this.banners = banners;
	}

	public ArrayList<BannerResInfo> getBanners() {
		return banners;
	}

	@Override
	public int getCount() {
		// A null list reports zero pages, so instantiateItem is not asked for pages before banners
		// are set.
		return banners == null ? 0 : banners.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the view is attached to the container only at the end of this
		// method.
		View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.entertainment_banner_item_fresco, null);
		ImageView bg = (ImageView) contentView.findViewById(R.id.img);

		BannerResInfo banner = banners.get(position);
		// The background image is loaded for any non-null banner, even one whose isValid check
		// fails below.
		if(banner != null){
			ImageLoader.displayRounded(MediaApplication.getAppContext(), banner.imageUrl, bg, R.drawable.common_default_icon_big,5);
		}
		if (banner != null && banner.isValid()) {
			ImageView bannerMark = (ImageView) contentView.findViewById(R.id.bannerMark);
			ImageLoader.display(MediaApplication.getAppContext(), banner.markImage, bannerMark, R.drawable.banner_mark);

			TextView bannerSubTitle = (TextView) contentView.findViewById(R.id.banner_sub_title);
			TextView bannerTitle = (TextView) contentView.findViewById(R.id.banner_title);
			
			// Color.parseColor throws IllegalArgumentException for a malformed string, for example
			// "red1" as opposed to "#FF0000". The catch keeps the title and subtitle already set
			// and skips only the colour.
			try {
				bannerTitle.setText(banner.title);
				bannerSubTitle.setText(banner.subtitle);
				String colorStr = banner.getSubtitleTextColor();
				if (!TextUtils.isEmpty(colorStr)) {
					bannerSubTitle.setTextColor(Color.parseColor(colorStr));
				}
			} catch (Exception e) {
				// do nothing
            }
		}
		container.addView(contentView);
		return contentView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}
}
