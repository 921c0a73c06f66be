/*
 * Caches the child views of one inflated item layout so an adapter can find them once and set
 * text, images, colors, progress and visibility through chained setters. bind inflates a new root
 * when convertView is null and stores the holder as a tag keyed by the layout id. Otherwise it
 * reads that tag back. Each setter resolves its view through findViewCached, which fills the
 * SparseArray on first lookup.
 */
package com.media.editor.homepage.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View匹配
 * 
 * @ClassName: ViewHolder
 * 
 */
public class ViewHolder {
	public View root;
	public ImageView imageView;
	private SparseArray<View> views = new SparseArray<View>();

	public static ViewHolder bind(Context context, View convertView, ViewGroup parent, int layoutId) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			holder.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
			// The layout id is also the tag key, so a recycled view only yields this holder when
			// bind is called with the same layoutId.
			holder.root.setTag(layoutId, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(layoutId);
		}
		return holder;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T findViewCached(int id) {
		View v = views.get(id);
		// A missing id is stored as null, which makes the next call search root again instead of
		// treating the id as cached.
		if (v == null) {
			v = root.findViewById(id);
			views.put(id, v);
		}
		// The cast is unchecked, so a wrong view type fails with ClassCastException at the
		// caller's assignment, not here.
		return (T) v;
	}

	/**
	 * Set a view visibility to VISIBLE (true) or GONE (false).
	 * 
	 * @param visible
	 *            True for VISIBLE, false for GONE.
	 */
	public ViewHolder setVisible(int viewId, boolean visible) {
		View view = findViewCached(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public ViewHolder setText2(int id, String value) {
		TextView v = findViewCached(id);
		v.setText(value);
		return this;
	}

	public ViewHolder setProgressWithMax(int id, int current, int max) {
		ProgressBar progressBar = findViewCached(id);
		// Max is set before progress because ProgressBar clamps progress to the current max. With
		// an old max of 100, current 150 and max 200 keeps 150 here, but it would be clamped to
		// 100 if progress were set first.
		progressBar.setMax(max);
		progressBar.setProgress(current);
		return this;
	}

	public ViewHolder setSpannableText(int id, SpannableString value) {
		TextView v = findViewCached(id);
		v.setText(value);
		return this;
	}

	public ViewHolder setTypeface(int id, Typeface value) {
		TextView v = findViewCached(id);
		v.setTypeface(value);
		// The subpixel flag is ORed into the existing paint flags, so other flags are kept.
		v.setPaintFlags(v.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		return this;
	}

	public ViewHolder setTypefaces(Typeface value, int... ids) {
		for (int id : ids) {
			TextView v = findViewCached(id);
			v.setTypeface(value);
			v.setPaintFlags(v.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	public ViewHolder setBackground(int id, Drawable drawable) {
		findViewCached(id).setBackgroundDrawable(drawable);
		return this;
	}

	public ViewHolder setImageDrawable2(int id, Drawable drawable) {
		ImageView v = findViewCached(id);
		v.setImageDrawable(drawable);
		return this;
	}

	public ViewHolder setTextRes(int id, int textRes) {
		TextView v = findViewCached(id);
		v.setText(textRes);
		return this;
	}

	public ViewHolder setImageRes(int id, int imageRes) {
		ImageView v = findViewCached(id);
		v.setImageResource(imageRes);
		return this;
	}

	public ViewHolder setBackgroundColor2(int id, int color) {
		findViewCached(id).setBackgroundColor(color);
		return this;
	}

	public ViewHolder setBackgroundRes(int id, int backgroundRes) {
		findViewCached(id).setBackgroundResource(backgroundRes);
		return this;
	}

	public ViewHolder setTextColor2(int id, int textColor) {
		TextView v = findViewCached(id);
		v.setTextColor(textColor);
		return this;
	}

	public ViewHolder setTextColorValue(int id, int colorValue) {
		TextView v = findViewCached(id);
		v.setTextColor(colorValue);
		return this;
	}

	public ViewHolder setProgress2(int id, int progress) {
		ProgressBar v = findViewCached(id);
		v.setProgress(progress);
		return this;
	}

	public ViewHolder setMax2(int id, int max) {
		ProgressBar v = findViewCached(id);
		v.setMax(max);
		return this;
	}

	/**
	 * Add links to the text of the given view.
	 */
	public ViewHolder linkify(int id) {
		TextView v = findViewCached(id);
		Linkify.addLinks(v, Linkify.ALL);
		return this;
	}

	public ViewHolder setImageBitmap2(int id, Bitmap bitmap) {
		ImageView view = findViewCached(id);
		view.setImageBitmap(bitmap);
		return this;
	}

	public View getView() {
		return root;
	}

	/**
	 * Writes straight into the cache, so later lookups of viewId return this view instead of
	 * searching root.
	 */
	public ViewHolder setView(int viewId, View view) {
		views.put(viewId, view);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		return (T) findViewCached(viewId);
	}

	/**
	 * 设置透明度
	 */
	@SuppressLint("NewApi")
	public ViewHolder setAlpha4(int viewId, float alpha) {
		// On API 11 and up the view's alpha is set directly. Below that, a zero-length
		// AlphaAnimation with fillAfter keeps the alpha applied after the animation ends.
		if (Build.VERSION.SDK_INT >= 11) {
			View view = findViewCached(viewId);
			view.setAlpha(alpha);
		} else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
			alphaAnimation.setDuration(0);
			alphaAnimation.setFillAfter(true);
			View view = findViewCached(viewId);
			view.startAnimation(alphaAnimation);
		}
		return this;
	}
}
