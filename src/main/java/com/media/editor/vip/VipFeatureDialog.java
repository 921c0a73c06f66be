/*
 * Bottom-anchored dialog that shows the features recorded in VipFeatureCollector as a horizontal
 * strip of tiles, with an optional title, message and up to two action buttons. The constructor
 * inflates and sizes the views. The builder-style setters then fill in text and listeners and
 * return the same object for chaining, setupRecycler turns the collector's enabled indices into
 * FeatureItem2 tiles, and showDialog displays the result. The close button dismisses the dialog
 * through onClick.
 */
package com.media.editor.vip;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VipFeatureDialog implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog;
	private LinearLayout rootView;
	private TextView titleView,contentView;
	private TextView firstButton,secondButton;
	private ImageView closeButton;
	private RecyclerView recyclerView;
	/**
	 * Read by initView, so the two-argument constructor assigns it before building the dialog.
	 */
	private boolean cancelable = true;

	public VipFeatureDialog(Activity activity) {
		initView(activity);
	}

	public VipFeatureDialog(Activity activity,boolean cancelable){
		this.cancelable = cancelable;
		initView(activity);
	}

	private void initView(Activity activity) {
		this.activity = activity;
		dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(R.layout.vip_feature_dialog_bottom, null);
		rootView = (LinearLayout) view.findViewById(R.id.root_view);
		closeButton = (ImageView) view.findViewById(R.id.close_btn);

		dialog.setContentView(view);
		dialog.setCancelable(cancelable);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rootView.getLayoutParams();
		// The root panel gets 10dp margins on the bottom and both sides inside the full-width
		// window.
		layoutParams.bottomMargin = (int)(10f* activity.getResources().getDisplayMetrics().density);
		layoutParams.leftMargin = (int)(10f* activity.getResources().getDisplayMetrics().density);
		layoutParams.rightMargin = (int)(10f* activity.getResources().getDisplayMetrics().density);

		layoutParams.weight = activity.getResources().getDisplayMetrics().widthPixels;
		rootView.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams layoutParams1 =(LinearLayout.LayoutParams) closeButton.getLayoutParams();
		layoutParams1.rightMargin = (int)(10f* activity.getResources().getDisplayMetrics().density);
		layoutParams1.weight = activity.getResources().getDisplayMetrics().widthPixels;
		closeButton.setLayoutParams(layoutParams1);

		// The window is pinned to the bottom edge and stretched to the full screen width in
		// pixels.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = activity.getResources().getDisplayMetrics().widthPixels;

		window.setAttributes(lp);

		titleView = (TextView) view.findViewById(R.id.dialog_title);
		contentView =(TextView) view.findViewById(R.id.dialog_content_tv);
		firstButton = (TextView) view.findViewById(R.id.dialog_btn1);
		secondButton = (TextView) view.findViewById(R.id.dialog_btn2);
		recyclerView = (RecyclerView) view.findViewById(R.id.vip_feature_recycler);


		closeButton.setOnClickListener(this);
	}

	private VipFeatureAdapter3 buildAdapter(){
		VipFeatureAdapter3 adapter = new VipFeatureAdapter3(activity);
		List<FeatureItem2> items = new ArrayList<>();
		// Each FeatureItem2 takes its icon and title from the collector's tables at the same
		// 0-based index, with the title resolved to text here; a null index list means no adapter
		// is returned.
		if (VipFeatureCollector.getInstance().getEnabledIndices() == null) return null;
		for (Integer index : VipFeatureCollector.getInstance().getEnabledIndices()) {
			FeatureItem2 item = new FeatureItem2(VipFeatureCollector.getInstance().getIconRes(index), ResourceUtil.getStringResource(VipFeatureCollector.getInstance().getTextRes(index)));
			items.add(item);
		}
		adapter.setItems(items);

		return adapter;
	}

	public VipFeatureDialog setTitle(String title,boolean forceBold) {
		// A null or empty title leaves the view unchanged, including its visibility.
		if (titleView != null&&title!=null&&!title.isEmpty()) {
			titleView.setText(title);
			if (forceBold) {
				ScreenUtils.setBold(titleView,forceBold);
			}

			titleView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public VipFeatureDialog setSecondButton(String btnTxt,View.OnClickListener listener,boolean showCloseButton){
		// When a listener is given, showCloseButton alone decides whether the second button is
		// shown with its text and listener or hidden; without a listener, the first button gets a
		// 32dp bottom margin instead.
		if(listener != null && secondButton != null){
			//如果closebtn 为true 第二个按钮才显示，否则就不显示
			if(showCloseButton){
				secondButton.setVisibility(View.VISIBLE);
				secondButton.setText(btnTxt);
				secondButton.setOnClickListener(listener);
			}else{
				secondButton.setVisibility(View.GONE);
			}
		}else{

			//让第一个btn下边距增加
			if (firstButton != null) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
				layoutParams.bottomMargin = (int)(32f* activity.getResources().getDisplayMetrics().density);
				firstButton.setLayoutParams(layoutParams);
			}

		}
		return this;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public VipFeatureDialog setupRecycler() {
		if (recyclerView == null) return this;
		// The first buildAdapter call only tests for null; the attached adapter comes from a
		// second call, built from the collector's state at that moment.
		if (buildAdapter() == null) return this;
		recyclerView.setAdapter(buildAdapter());
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
		recyclerView.setLayoutManager(layoutManager);
		return this;
	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	public VipFeatureDialog setFirstButton(String text, View.OnClickListener listener) {
		// The text and listener are applied together, and only when a listener is given.
		if (listener != null && firstButton != null) {
			firstButton.setText(text);
			firstButton.setOnClickListener(listener);
		}
		return this;
	}

	public VipFeatureDialog setTitleText(String title){
		return setTitle(title,false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the close button registers this listener, so clicks on any other id are ignored.
		if (id == R.id.close_btn) {
			dismiss();
		}
	}

	public VipFeatureDialog setContent(String content) {
		if (contentView != null&&content!=null&&!content.isEmpty()) {
			contentView.setText(content);
			contentView.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Shows nothing when the owning activity is null or already destroyed.
	 */
	public void showDialog() {
		if (dialog != null) {
			Activity activity = this.activity;
			if(activity != null){
				if(activity.isDestroyed()) return;
				dialog.show();
			}
		}
	}
}
