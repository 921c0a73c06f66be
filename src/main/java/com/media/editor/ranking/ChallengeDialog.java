/*
 * Builds a title-less, non-cancelable Dialog around dialog_challenge, with a transparent window
 * background and one of two content sections made visible by the constructor flag. The constructor
 * sets up the view, a vertical list and a default window size. After that, showContent attaches an
 * adapter and resizes, setOnClickListener wires the button, showDialog displays it and dismiss
 * closes it. Because back-key cancel is off, the dialog stays up until dismiss is called.
 */
package com.media.editor.ranking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;

public class ChallengeDialog {
	private boolean useFirstLayout = true;

	// 对话框
	private Dialog dialog;
	// 按钮
	private TextView iKnowButton;
	// 奖励图片
	private MaxRecyclerView challengeRecycler;

	// 使用第一个布局
	public ChallengeDialog(Activity context) {
		// Must be set before initView, which reads it to pick the visible section.
		this.useFirstLayout = true;
		initView(context);
	}

	// 根据参数选择布局
	public ChallengeDialog(Activity context, boolean useFirstLayout) {
		// 构造函数赋值，true是第一个布局，false是第二个布局
		this.useFirstLayout = useFirstLayout;
		initView(context);
	}

	// 设置大小
	private void applySize(Context context, int visibleNum) {
        Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width is the screen width minus 57dp, e.g. 1080px at density 3 gives 1080 - 171 = 909px.
		lp.width = (int) (dm.widthPixels - dm.density * 57);

		// A visibleNum of 0 means a default height of 407.5dp; any other value is added in dp to
		// 216.5dp, e.g. 100 at density 3 gives 316.5 * 3 = 949.5, truncated to 949px.
		if(visibleNum==0){ // 默认高度
			lp.height = (int) (407.5 * dm.density);
		} else { // 根据参数计算高度
			lp.height = (int) ((216.5+visibleNum) * dm.density);
		}
        window.setAttributes(lp);
	}

	private void initView(Context context) {
		dialog = new Dialog(context);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 引入自定义布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_challenge, null);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// 根据不同的布局，显示不同的内容
		if (useFirstLayout) {
			LinearLayout viewoutlets = view.findViewById(R.id.dialog_challenge_view1);
			viewoutlets.setVisibility(View.VISIBLE);
		} else {
			LinearLayout viewoutlets = view.findViewById(R.id.dialog_challenge_view2);
			viewoutlets.setVisibility(View.VISIBLE);
		}
		// 我知道了
		iKnowButton = view.findViewById(R.id.iknow_btn);
		// 奖励图片
		challengeRecycler = view.findViewById(R.id.challenge_recycler);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		challengeRecycler.setLayoutManager(linearLayoutManager);
		// The default height holds until showContent passes a visibleNum.
		applySize(context, 0);
	}

	// 显示内容
	public void showContent(Context context, RecyclerView.Adapter adapter, int visibleNum) {
		// 显示图片
		if(adapter!=null && challengeRecycler!=null) {
			// With a null adapter nothing changes, including the size.
			challengeRecycler.setAdapter(adapter);
			applySize(context, visibleNum);
		}
	}

	// 隐藏弹窗
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		// A null listener is ignored, so this method cannot clear an existing one.
		if (iKnowButton != null && onClickListener != null) {
			iKnowButton.setOnClickListener(onClickListener);
		}
	}

	// 弹窗
	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
