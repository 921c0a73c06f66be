/*
 * Keeps a seek bar, two labels showing its value and a filled progress bar in step inside one
 * layout. The constructor finds the views and registers a one-time layout listener that sets
 * thumbOffset and places the labels. Once setSeekBarOnChangeListener installs
 * SeekBarChangeListener, every change refreshes the label text, the label positions and the bar
 * width. applyProgress does the same for values set from code, but waits for the next layout
 * before sizing the bar. percentLabel is centered horizontally on the thumb and shows only while
 * the user drags; thumbLabel covers the thumb the rest of the time.
 */
package com.media.editor.material.helper;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.material.view.GradientProgressView;

public class FocusLevelSeekHelper {
    TextView percentLabel;
    TextView thumbLabel;
    SeekBar seekBar;
    private TextView transparencyText;
    GradientProgressView progressView;
    /**
     * Lowest accepted value. SeekBarChangeListener also adds it to the progress to form the label
     * text.
     */
    int minProgress = 0;
    private int maxProgress = 100;
    /**
     * Horizontal shift for percentLabel. It stays zero until SeekBarLayoutListener fills it in
     * after the first layout.
     */
    int thumbOffset = 0;

    private View rootView;

    public FocusLevelSeekHelper(View rootView) {
        this.rootView = rootView;
        initView();
        registerLayoutListener();
    }

    public FocusLevelSeekHelper(View rootView, int max) {
        // maxProgress must be set before initView, because initView copies it into the seek bar.
        maxProgress = max;
        this.rootView = rootView;
        initView();
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new SeekBarLayoutListener(this));
    }

    private void initView() {
        if (rootView == null) return;
        percentLabel = rootView.findViewById(R.id.per);
        thumbLabel = rootView.findViewById(R.id.tvPerSeekThumb);
        seekBar = rootView.findViewById(R.id.seekBar);
        progressView = rootView.findViewById(R.id.progressView);
        transparencyText = rootView.findViewById(R.id.tvTransparency);
        percentLabel.setVisibility(View.INVISIBLE);
        thumbLabel.setVisibility(View.VISIBLE);
        seekBar.setMax(maxProgress);
    }

    /**
     * Reads the thumb bounds, so it needs a finished layout. percentLabel gets leftMargin = thumb
     * left + thumbOffset + half the thumb width - half the label width. The label's own width is
     * used when it is fixed (positive); otherwise the measured text width is used. For example,
     * thumb left 100, thumb width 40, offset 50 and text width 30 give 100 + 50 + 20 - 15 = 155.
     */
    public void updateThumbPosition() {
        //更新百分比label的位置
        String percent = percentLabel.getText().toString();
        float percentdRawWidth = percentLabel.getPaint().measureText(percent);
        Rect curRect = seekBar.getThumb().getBounds();
        RelativeLayout.LayoutParams percentLL = (RelativeLayout.LayoutParams) percentLabel.getLayoutParams();
        int rawWidth = percentLL.width;
        if (rawWidth > 0) {
            percentLL.leftMargin = curRect.left + thumbOffset + curRect.width() / 2 - rawWidth / 2;
        } else {
            percentLL.leftMargin = (int) (curRect.left + thumbOffset + curRect.width() / 2 - percentdRawWidth / 2);
        }
        percentLabel.setLayoutParams(percentLL);

        //更新thumbLabel的位置
        RelativeLayout.LayoutParams thumbLL = (RelativeLayout.LayoutParams) thumbLabel.getLayoutParams();
        // thumbLabel takes the thumb's size and is shifted by the seek bar's x rather than by
        // thumbOffset, so it sits on the thumb itself.
        thumbLL.width = curRect.width();
        thumbLL.height = curRect.height();
        thumbLL.leftMargin = curRect.left + (int) seekBar.getX();
        thumbLL.topMargin = curRect.top;
        thumbLabel.setLayoutParams(thumbLL);
    }


    public TextView getPercentLabel() {
        return percentLabel;
    }


    public TextView getThumbLabel() {
        return thumbLabel;
    }

    /**
     * Sets the bar width to the parent width times progress/max, minus the same fraction of the
     * thumb width. For example, parent 300, progress 50 of 100 and thumb 40 give 150 - 20 = 130
     * px. It reads laid-out widths, so it only gives meaningful sizes after layout.
     */
    public void updateProgressView() {
        int progressContainerWidth = ((RelativeLayout) progressView.getParent()).getWidth();
        float progressRadio = seekBar.getProgress() * 1.0f / seekBar.getMax();
        int thumbPosition = progressContainerWidth;
        float offset = progressRadio * seekBar.getThumb().getBounds().width();
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        ll.width = (int) (thumbPosition * progressRadio) - (int) offset;
        progressView.setLayoutParams(ll);
        progressView.invalidate();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setPercentText(String text) {
        percentLabel.setText(text);
        thumbLabel.setText(text);
    }

    /**
     * Null or empty text leaves the current text in place.
     */
    public void setTransparencyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            transparencyText.setText(text);
        }
    }

    /**
     * setProgress drops out-of-range values, and the text is read back from the seek bar, so the
     * labels show the value actually held. The bar width is computed in a one-time layout
     * listener, from the layout that follows the new label positions.
     */
    public void applyProgress(int progress) {
        setProgress(progress);
        setPercentText(seekBar.getProgress() + "");
        updateThumbPosition();
        if (progressView != null) {
            progressView.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressViewLayoutListener(this));
        }
    }

    public void setEnable(boolean enable) {
        if (seekBar == null) return;
        seekBar.setEnabled(enable);
    }

    public void setProgress(int progress) {
        // Accepts minProgress through maxProgress inclusive; any other value leaves the seek bar
        // unchanged.
        if (progress < minProgress || progress > maxProgress) {
            return;
        }
        seekBar.setProgress(progress);
    }

    /**
     * Rejects a max that is not above minProgress. Otherwise it updates maxProgress as well, so
     * setProgress checks against the new bound.
     */
    public void setSeekBarMax(int max_level) {
        int precision = minProgress;
        if (max_level <= precision) {
            return;
        }
        seekBar.setMax(max_level);
        maxProgress = max_level;
    }

    /**
     * Wraps the caller's listener so the labels are updated before it is called and the bar after
     * it. This replaces any listener set on the seek bar earlier.
     */
    public void setSeekBarOnChangeListener(ProgressChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, listener));
    }


    /**
     * Receives changes forwarded by SeekBarChangeListener; touch-start is not forwarded.
     */
    public interface ProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
