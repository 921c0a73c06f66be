/*
 * Wraps a LightBothEndSeekBar with a floating progress label and optional left and right captions,
 * all inflated from one layout. The view registers itself as the bar's change listener, so every
 * progress change goes through onProgressChanged. That method forwards the change to an outside
 * listener, formats the value through a ProgressTransform and slides the label to the thumb's left
 * edge. The thumb bounds are cached in rect and refreshed after each layout pass and whenever the
 * thumb drawable is swapped. Touches can be switched off as a whole, which also swaps in the
 * disabled thumb and dims the label.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;
import com.media.editor.view.LightBothEndSeekBar;

import java.text.DecimalFormat;

public class LightSeekBarLayoutView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "SeekBarLayoutView";
    LightBothEndSeekBar seekBar;
    private TextView progressTv;
    private TextView leftTv;
    private TextView rightTv;
    private float density;
    private Drawable enabledThumb;
    private Drawable disabledThumb;
    private boolean enabled = true;
    private int defaultOffsetPx = ScreenUtil.dipConvertPx(getContext(), 78.0F);
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Thumb bounds read from the bar's thumb drawable; null until the first delayed post-layout
     * read or a setSeekBarEnable call, and updateProgressTvPosition does nothing while it is null.
     */
    Rect rect;

    public static int SIGN_TYPE_NONE = 0;
    public static int SIGN_TYPE_START = 1;
    public static int SIGN_TYPE_END = 2;
    private int signType;
    private ProgressChangedEndListener progressChangedEndListener;
    private ProgressTransform progressTransform;

    private RelativeLayout.LayoutParams leftTvParams;
    private RelativeLayout.LayoutParams rightTvParams;
    /**
     * Used when no transform is set: the raw progress is divided by ten and shown with one
     * decimal, so 37 becomes "3.7", 5 becomes "0.5" and 100 becomes "10.0".
     */
    private ProgressTransform defaultTransform = new ProgressTransform() {
        @Override
        public String formatProgress(int percent) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format((float) percent / 10);
        }
    };

    public interface ProgressChangedEndListener{
        void onChangeFinished();
    }

    public LightSeekBarLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LightSeekBarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public LightSeekBarLayoutView(Context context) {
        super(context, null);
        initView(context);
    }

    private void hideProgressTv(){
        if (null != progressTv)
        progressTv.setVisibility(GONE);
    }

    private void resetProgressTv(){
    }

    /**
     * Applied as a translation, so the label's layout position is untouched and each call replaces
     * the previous offset instead of adding to it.
     */
    final void updateProgressTvPosition(){
        if (null != rect && null != progressTv){
            progressTv.setTranslationX(rect.left);
        }
    }

    /**
     * Falls back to the one-decimal default whenever no transform is set, including after null is
     * passed to setSeekProcessTransformToShowStr.
     */
    private ProgressTransform getProcessTransform() {
        return progressTransform == null ? defaultTransform : progressTransform;
    }

    /**
     * When false, dispatchTouchEvent drops every touch before it reaches the bar or the captions.
     */
    private boolean mTouchAble = true;

    private void initView(Context context) {
        // Inflated without attaching and then added, so the layout becomes a child of this view
        // and the lookups below search that subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.light_seekbar_layout, this, false);
        addView(view);
        seekBar = view.findViewById(R.id.seekBar);
        progressTv = view.findViewById(R.id.progress_tv);
        leftTv = view.findViewById(R.id.seekBar_left_tv);
        rightTv = view.findViewById(R.id.seekBar_right_tv);

        // This registration is what routes progress changes to the label; outside code should hook
        // in through setSeekBarListener rather than replace the bar's listener, or label updates
        // stop.
        seekBar.setOnSeekBarChangeListener(this);
        density = MediaApplication.getContext().getResources().getDisplayMetrics().density;

        // The captions' own params objects are kept so the margin setters later modify and reapply
        // the same instances.
        if (leftTvParams == null)
            leftTvParams = (RelativeLayout.LayoutParams) leftTv.getLayoutParams();
        if (rightTvParams == null)
            rightTvParams = (RelativeLayout.LayoutParams) rightTv.getLayoutParams();
        // The listener is never removed, so it fires on every layout pass of the tree; each pass
        // schedules a fresh read of the thumb bounds 100 ms later on a Handler of the calling
        // thread and realigns the label.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rect = seekBar.getThumb().getBounds();
                        updateProgressTvPosition();
                    }
                }, 100);
            }
        });

    }

    public void setSeekBarRange(int start, int end) {
        if (null != seekBar)
            seekBar.setSeekBarRange(start, end);
    }

    /**
     * Besides gating touches, this reuses setSeekBarEnable so the thumb and label color match the
     * touch state.
     */
    public void setTouchAble(boolean ok){
        mTouchAble = ok;
        setSeekBarEnable(mTouchAble);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no child sees the event and the parent is
        // told it was not handled.
        if (mTouchAble)
            return super.dispatchTouchEvent(ev);
        else
            return false;
    }

    public interface ProgressTransform{
        String formatProgress(int progress);
    }

    /**
     * Passing null restores the default formatter; the label text only changes on the next
     * progress change or a setSeekBarProgress(0) call.
     */
    public void setSeekProcessTransformToShowStr(ProgressTransform transform){
        progressTransform = transform;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    //@seekBar 为主的所有view设置左右两边Margin
    public void setSeekBarMargins(int left, int right) {

        if (null != seekBar) {
            LayoutParams seekLp = (LayoutParams) seekBar
                    .getLayoutParams();      //取控件seekBar当前的布局参数
            // Arguments are in dp; at density 3, a left of 16 becomes 48 px, and fractional
            // results are truncated by the int cast.
            seekLp.leftMargin = (int) (left * density);
            seekLp.rightMargin = (int) (right * density);
            seekBar.setLayoutParams(seekLp);  //使设置好的布局参数应用到控件
        }

    }

    public void setSignProgress(int progress) {
        seekBar.setSignProgress(progress);

    }

    //设置左边的显示文字
    public void setSeekBarLeftTv(String text) {
        if (leftTv == null) {
            return;
        }
        // Null or empty text is ignored, leaving the previous caption and its visibility, so this
        // cannot clear or hide the caption.
        if (null == text || text.isEmpty()) {
            return;
        }
        leftTv.setText(text);
        leftTv.setVisibility(VISIBLE);

    }

    /**
     * The margin is applied even when text is empty and the caption is left unchanged.
     */
    public void setLeftTvWithMargin(String text, int left) {
        setSeekBarLeftTv(text);
        if (leftTv != null && leftTvParams != null) {
            // left is in dp; at density 2.75 a value of 10 gives 27.5, truncated to 27 px.
            leftTvParams.leftMargin = (int) (left * density);
            leftTv.setLayoutParams(leftTvParams);
        }

    }

    //设置右边的显示文字
    public void setSeekBarRightTv(String text) {
        if (rightTv == null) {
            return;
        }
        if (null == text || text.isEmpty()) {
            return;
        }
        rightTv.setText(text);
        rightTv.setVisibility(VISIBLE);

    }

    /**
     * Mirrors setLeftTvWithMargin: the margin is converted from dp and applied even when the text
     * is skipped.
     */
    public void setRightTvWithMargin(String text, int right) {
        setSeekBarRightTv(text);
        if (rightTv != null && rightTvParams != null) {
            rightTvParams.rightMargin = (int) (right * density);
            rightTv.setLayoutParams(rightTvParams);
        }

    }

    //重置show的实时进度
    public void resetSeekBar() {
        seekBar.resetSeekBar();
    }

    //设置实时进度和最大进度
    public void setSeekBarMax(int max) {
        // Zero is ignored and the old maximum kept; negative values are passed straight to the
        // bar.
        if (max == 0) return;
        if (null != seekBar) {
            seekBar.setMax(max);
        }
    }

    //获得实时最大进度
    public int getSeekBarMax() {
        // Returns 0 when the bar was not found, which callers cannot tell apart from a real zero
        // maximum.
        if (null != seekBar) {
            return seekBar.getMax();
        }
        return 0;
    }

    //获得实时进度
    public int getSeekBarProgress() {
        if (null != seekBar) {
            return seekBar.getProgress();
        }
        return 0;
    }

    public void setSignTvBottomMargin( int bottomMargin){

    }

    //设置实时进度
    public void setSeekBarProgress(int progress) {
        // Negative progress is ignored entirely, leaving both bar and label as they were.
        if (progress < 0) return;
        if (null != seekBar) {
            seekBar.setProgress(progress);
        }
        // For zero the label is written here directly with the current transform rather than being
        // left to onProgressChanged; the default transform shows "0.0".
        if (progress == 0){
            String process = getProcessTransform().formatProgress(progress);
            if (null != progressTv)
                progressTv.setText(process);
        }
    }

    public TextView getProgress_tv() {
        return progressTv;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled() {
        // Reports the bar's own enabled state when the bar exists; the enabled field only matters
        // when the bar lookup failed.
        if (null != seekBar) {
            return seekBar.isEnabled();
        }
        return enabled;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The outside listener runs before the label is updated, so during its call the label
        // still shows the previous value.
        if (null != seekBarListener) {
            seekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }

        String process = getProcessTransform().formatProgress(progress);
        progressTv.setText(process);
        updateProgressTvPosition();

        // onChangeFinished runs after every progress change, whether it comes from the user or
        // from code, not only when a drag ends.
        if (null !=progressChangedEndListener){
            progressChangedEndListener.onChangeFinished();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (null != seekBarListener) {
            seekBarListener.onStartTrackingTouch(seekBar);
        }

        // INVISIBLE rather than GONE keeps the label's space during a drag, so nothing around it
        // shifts; onStopTrackingTouch shows it again.
        progressTv.setVisibility(INVISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != seekBarListener) {
            seekBarListener.onStopTrackingTouch(seekBar);
        }
        progressTv.setVisibility(VISIBLE);
    }



    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public void setOnProgressChangedEnd(ProgressChangedEndListener listener){
        progressChangedEndListener = listener;
    }

    //设置seekbar是否启用
    public void setSeekBarEnable(boolean able) {
        // When the bar was not found, nothing changes, including the enabled field.
        if (null != seekBar) {
            seekBar.setEnabled(able);
            if (able) {
                // Each thumb drawable is loaded once and reused on later toggles.
                if (enabledThumb == null)
                    enabledThumb = MediaApplication.getContext().getDrawable(R.drawable.seekbar_thumb_selector);
                seekBar.setThumb(enabledThumb);

                //设置seekBar中心时间显示颜色
                int color = Color.parseColor("#FFFFFF");
                progressTv.setTextColor(color);
            } else {
                if (disabledThumb == null)
                    disabledThumb = MediaApplication.getContext().getDrawable(R.drawable.seekbar_thumb_selector_dis);
                seekBar.setThumb(disabledThumb);

                //设置seekBar中心时间显示颜色
                int color = Color.parseColor("#4DFFFFFF");
                // Same white at reduced alpha, so the label looks dimmed while the bar is
                // disabled.
                progressTv.setTextColor(color);
            }
            this.enabled = able;

            // The thumb was just replaced, so its bounds are read again and the label realigned
            // now instead of waiting for a layout pass.
            rect = seekBar.getThumb().getBounds();
            updateProgressTvPosition();
        }

    }
}
