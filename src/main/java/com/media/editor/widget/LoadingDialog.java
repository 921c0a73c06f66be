/*
 * Full-screen, non-cancelable progress dialog with an animated spinner that can switch to cancel
 * and retry buttons. showButtons stops the spinner and reveals the buttons, and hideButtons
 * reverses this. Cancel goes through CancelClickListener, which dismisses. Retry goes through
 * RetryClickListener, which calls the RetryCallback and leaves the dialog open.
 */
package com.media.editor.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;

public class LoadingDialog extends ProgressDialog {

    private ImageView spinner;
    private LinearLayout buttonLayout;
    private TextView cancelButton;
    private TextView retryButton;
    /**
     * RetryClickListener reads this on retry; when it is null, retry does nothing.
     */
    RetryCallback callback;
    /**
     * Top offset in pixels for the spinner block; 0 or less centers the block instead, and the
     * first two constructors leave it at 0.
     */
    private int marginTop;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int i) {
        super(context, i);
    }

    public LoadingDialog(Context context, int i, int marginTop, RetryCallback callback) {
        super(context, i);
        this.marginTop = marginTop;
        this.callback = callback;
    }

    /**
     * 开始动画
     */
    private void startSpinner(ImageView spinner) {
        // spinner is assigned only in onCreate, so before the first show this does nothing.
        if (spinner != null) {
            spinner.setImageResource(R.drawable.progress_loading_anim);
            AnimationDrawable ad = (AnimationDrawable) spinner.getDrawable();
            ad.start();
        }
    }

    /**
     * 结束动画
     */
    private void stopSpinner(ImageView spinner) {
        if (spinner != null){
            spinner.setImageResource(R.drawable.progress_loading_anim);
            AnimationDrawable ad = (AnimationDrawable) spinner.getDrawable();
            ad.stop();
        }
    }

    /**
     * 展示按钮
     */
    public void showButtons(){
        // 结束动画
        stopSpinner(spinner);
        // 展示按钮
        if (buttonLayout != null){
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏按钮
     */
    public void hideButtons(){
        // 展示动画
        startSpinner(spinner);
        // 隐藏按钮
        if (buttonLayout != null){
            // INVISIBLE keeps the buttons' space in the layout, so switching between spinner and
            // buttons does not shift the spinner block.
            buttonLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 调用dismiss或者hide时停止播放动画
     */
    @Override
    public void dismiss() {
        // Any exception from the base call or the spinner is printed and swallowed, so callers
        // never see it.
        try {
            CourseLogger.info("wjw02", "QmeDialog-dismiss-01->");
            super.dismiss();
            stopSpinner(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hide() {
        try {
            CourseLogger.info("wjw02", "QmeDialog-hide-01->");
            super.hide();
            stopSpinner(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Back presses and outside taps cannot close the dialog; only the buttons or a dismiss
        // call in code can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.vipcheck_loading);

        if (window != null) {
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            // 这里宽高铺满
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(wl);
        }

        spinner = (ImageView) findViewById(R.id.pbLoading);

        RelativeLayout load_layout = (RelativeLayout) findViewById(R.id.pbLoading_layout);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) load_layout
                .getLayoutParams();
        // -1 is RelativeLayout.TRUE for addRule. Example: a marginTop of 300 pushes the block 300
        // px down, and a marginTop of 0 centers it.
        if (marginTop > 0)
            lp.setMargins(0, marginTop, 0, 0);
        else
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        load_layout.setLayoutParams(lp);

        buttonLayout = (LinearLayout) findViewById(R.id.layout_btns);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        retryButton = (TextView) findViewById(R.id.tv_retry);

        // The layout must contain tv_cancel and tv_retry; if either is missing, these calls throw
        // NullPointerException outside any try.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void show() {
        try {
            CourseLogger.info("wjw02", "QmeDialog-show-01->");
            // super.show runs onCreate on the first show, which assigns spinner, so startSpinner
            // must come after it.
            super.show();
            startSpinner(spinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface RetryCallback {
        /**
         * 用户点击重试
         */
        void onRetry();
    }
}
