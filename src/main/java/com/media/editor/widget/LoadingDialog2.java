/*
 * Full-screen, non-cancelable progress dialog with three states: loading, success and failure.
 * show sets the loading text and shows the close button. showSuccess and showFailure swap in a
 * result icon and text, hide the close button and post a dismiss one second later on a main-looper
 * handler. On success the posted DismissCallbackTask also calls LoadingCallback.onDismiss; on
 * failure DismissTask only dismisses. The close button calls LoadingCallback.close and then
 * dismisses.
 */
package com.media.editor.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

public class LoadingDialog2 extends ProgressDialog {

    private ImageView spinner;
    /**
     * Bound to the main looper so the one-second dismiss tasks run on the UI thread, whichever
     * thread calls showSuccess or showFailure.
     */
    private Handler mHandler = new DialogHandler(this, Looper.getMainLooper());
    private TextView messageView;
    private ImageView closeButton;
    /**
     * CloseClickListener and DismissCallbackTask read this field; when it is null, close and the
     * success dismiss notify no one.
     */
    LoadingCallback callback;
    private int marginTop;

    public LoadingDialog2(Context context) {
        super(context);
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog2(Context context, int theme, LoadingCallback callback) {
        super(context, theme);
        // A positive margin places the spinner block 250 dp from the top; the other constructors
        // leave marginTop at 0, which centers the block.
        marginTop = ScreenUtil.dpToPx(250f);
        this.callback = callback;
    }

    /**
     * 开始动画
     */
    private void startSpinner(ImageView spinner) {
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
     * Call this after show: messageView, closeButton and spinner are null until onCreate and each
     * is null-checked, so an earlier call only posts the dismiss.
     */
    public void showSuccess() {
        // 结束动画
        stopSpinner(spinner);
        // 进行提示
        if (messageView != null) {
            messageView.setText(ResourceUtil.getStringResource(R.string.tts_dialog_success));
        }
        // 隐藏关闭
        if (closeButton != null){
            closeButton.setVisibility(View.GONE);
        }
        // 成功样式
        if (spinner != null){
            // The static success image replaces the loading animation once that animation has
            // stopped.
            spinner.setImageResource(R.drawable.tts_success);
        }
        // 1秒后消失
        mHandler.postDelayed(new DismissCallbackTask(this), 1000);
    }

    /**
     * Unlike showSuccess, the dismiss posted here does not call onDismiss, so the callback hears
     * only of success.
     */
    public void showFailure() {
        // 和加载动画一致
        startSpinner(spinner);
        if (messageView != null) {
            messageView.setText(ResourceUtil.getStringResource(R.string.tts_dialog_fail));
        }
        // 隐藏关闭按钮
        if (closeButton != null){
            closeButton.setVisibility(View.GONE);
        }
        // 失败样式
        if (spinner != null){
            spinner.setImageResource(R.drawable.tts_fail);
        }
        // 1秒后消失
        mHandler.postDelayed(new DismissTask(this), 1000);
    }

    /**
     * 调用dismiss或者hide时停止播放动画
     */
    @Override
    public void dismiss() {
        // Exceptions are printed and swallowed; the spinner stops only if the base dismiss
        // returned normally.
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
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.tts_loading);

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
        if (marginTop > 0)
            lp.setMargins(0, marginTop, 0, 0);
        else
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        load_layout.setLayoutParams(lp);

        messageView = (TextView) findViewById(R.id.tv_text);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // The layout must contain iv_close; if it is missing, this throws outside any try.
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void show() {
        try {
            CourseLogger.info("wjw02", "QmeDialog-show-01->");
            // super.show triggers onCreate on the first show, so the views used below exist only
            // after this call.
            super.show();
            startSpinner(spinner);

            // Resetting the text and the close button lets a dialog reused after success or
            // failure start again in the loading state.
            if (messageView != null){
                messageView.setText(ResourceUtil.getStringResource(R.string.tts_dialog_loading));
            }

            if (closeButton != null){
                closeButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets the callback told of close and of the timed success dismiss. */
    public LoadingDialog2 setListener(LoadingCallback callback) {
        // Returns this so the call can be chained with construction or show.
        this.callback = callback;
        return this;
    }

    public interface LoadingCallback {
        void close();
        void onDismiss();
    }
}
