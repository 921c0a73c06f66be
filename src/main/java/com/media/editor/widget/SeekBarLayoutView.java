/*
 * Builds a slider row in code: an optional caption, then a RelativeLayout that holds a
 * BothEndSeekBar and a value bubble above it. The view is the bar's only OnSeekBarChangeListener,
 * so each bar callback first refreshes the bubble and then goes to one stored listener. Each
 * setSeekBarListener overload wraps its interface into that one listener, so a later call replaces
 * an earlier one. Value text likewise comes from one ValueFormatter that every
 * setSeekProcessTransformToShowStr overload wraps, and the sign type then adds a unit.
 * setSeekBarProgress2 sets the value while progress forwarding is switched off.
 */
package com.media.editor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.SeekBarState;
import com.media.editor.view.BothEndSeekBar;

import java.util.HashMap;

/**
 * The editor panels' slider: a caption on the left, the bar, and a value bubble that follows the
 * thumb and shows while the bar is dragged. The panels hand it their listener and value text in
 * several shapes (the nested interfaces); each is adapted to the bar's own callbacks.
 */
public class SeekBarLayoutView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * With this type, text() takes the default branch, so the value gets only the free signText
     * suffix, which is empty unless setSignText gave one.
     */
    public static final int SIGN_TYPE_NONE = 0;
    /** Values shown as a percentage. */
    public static final int SIGN_TYPE_VOLUME = 1;
    /** Values in tenths of a second ("1.5s"). */
    public static final int SIGN_TYPE_ANIM = 2;
    /** Values in seconds ("3s"). */
    public static final int SIGN_TYPE_SECOND = 3;
    /** Values in tenths of a second with one decimal ("0.3s"). */
    public static final int SIGN_TYPE_SECONDS = 4;

    // ---- value text shapes ----

    /** Turns a progress into the shown text. */
    public interface ValueFormatter {
        /**
         * Each default calls the other, so an implementation must override at least one of them.
         * text() always calls formatProgress, which for the setter's adapters falls through to
         * their overridden format.
         */
        default String format(int value) {
            return formatProgress(value);
        }

        default String formatProgress(int value) {
            return format(value);
        }
    }

    /**
     * LabelFormatter, TextFormatter, SeekProcessTransform, SeekProcessTransformToShowStr and
     * OnSeekBarProcessTransformToStr share one signature; the matching setter wraps each as a
     * ValueFormatter whose format calls it.
     */
    public interface LabelFormatter {
        String format(int progress);
    }

    public interface TextFormatter {
        String format(int progress);
    }

    public interface SeekProcessTransform {
        String formatProgress(int progress);
    }

    public interface SeekProcessTransformToShowStr {
        String Interface(int progress);
    }

    public interface OnSeekBarProcessTransformToStr {
        String onProcessTransformToStr(int progress);
    }

    /**
     * The setter's adapter calls only onSeekProcessTransformToShowStr.
     */
    public interface ISeekProcessTransformToShowStr {
        String onSeekProcessTransformToShowStr(int progress);

        default String onSeekProcessTransformToShowSpeedStr(int progress) {
            return null;
        }

        default void dealOnSeekProcessTransformToShowSpeedStr(TextView timeView, int progress) {
        }

        default void homeTypeFuture(HashMap<String, Object> map) {
        }

        default boolean needKeyframeSeekBar() {
            return false;
        }
    }

    // ---- listener shapes ----

    public interface SeekBarListener {
        /** A change; moveByHandUp tells the drag just ended. */
        default void seekBarListener(int progress, boolean fromUser, boolean moveByHandUp) {
        }

        /**
         * On each change the adapter calls seekBarListener(progress, fromUser, false), then this
         * with the same values, then progressTransform. At drag end only seekBarListener is called
         * again, with fromUser and moveByHandUp both true.
         */
        default void progressChanged(int progress, boolean fromUser) {
        }

        default void progressTransform(int progress) {
        }

        default void seekBarSizeTypeListener(SeekBarState state) {
        }
    }

    /**
     * Worked example of percent: with max 200 and progress 50 the adapter passes 0.25 and 50. With
     * max 0 it passes 0 to avoid dividing by zero.
     */
    public interface SeekBarLayoutListener {
        /** percent is progress / max. */
        default void onProgressChanged(SeekBar seekBar, float percent, int value) {
        }

        default void onStartTrackingTouch(SeekBar seekBar) {
        }

        default void onEndTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The same three callbacks without the SeekBar argument, each a no-op by default.
     */
    public interface IOnSeekBarChangeListener {
        default void onProgressChanged(int progress, boolean fromUser) {
        }

        default void onStartTrackingTouch() {
        }

        default void onStopTrackingTouch() {
        }
    }

    /**
     * Matches the platform listener, but with no-op defaults so callers override only what they
     * need.
     */
    public interface OnSeekBarListener {
        default void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        default void onStartTrackingTouch(SeekBar seekBar) {
        }

        default void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /** Told the value a drag ended on. */
    public interface IOnProgressChangedEnd {
        void progressChangedEnd(int progress);
    }

    /**
     * seekBar, indicatorView, rect and indicatorTranslationY are package-visible, so the helpers
     * built with this view can reach them.
     */
    BothEndSeekBar seekBar;
    /** The value bubble above the thumb. */
    TextView indicatorView;
    /**
     * The last thumb bounds seen by positionIndicator; it stays null until the thumb has a
     * drawable.
     */
    Rect rect;
    /**
     * How far down the bubble slides when hidden; showIndicator(true) animates it back to 0.
     */
    float indicatorTranslationY;
    private final TextView labelView;
    private final RelativeLayout barArea;
    /**
     * Pixels per dp; dp() scales by it and rounds.
     */
    private final float density;
    /**
     * Starts as a SeekBarValueFormatter given this view; passing null to the setter installs a
     * fresh one.
     */
    private ValueFormatter formatter = new SeekBarValueFormatter(this);
    /**
     * The single forwarded listener, or null when none is set; every setSeekBarListener overload
     * overwrites it.
     */
    private SeekBar.OnSeekBarChangeListener listener;
    private IOnProgressChangedEnd progressChangedEnd;
    private int signType = SIGN_TYPE_NONE;
    private String signText = "";
    /**
     * When false, dispatchTouchEvent drops every touch for the whole row, caption included.
     */
    private boolean touchAble = true;
    /**
     * True only while setSeekBarProgress2 runs. It stops the progress callback from being
     * forwarded, but not the start or stop callbacks.
     */
    private boolean silent;
    /**
     * Both thumbs are loaded on first use by setSeekBarEnable and then reused.
     */
    private Drawable enabledThumb;
    private Drawable disabledThumb;

    public SeekBarLayoutView(Context context) {
        this(context, null);
    }

    public SeekBarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        density = context.getResources().getDisplayMetrics().density;
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        // The caption stays GONE until setSeekBarLeftTv gets non-empty text.
        labelView.setVisibility(GONE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        barArea = new RelativeLayout(context);
        // A width of 0 with weight 1 gives the bar area all the row width the caption leaves; -2
        // is WRAP_CONTENT.
        addView(barArea, new LayoutParams(0, -2, 1));
        seekBar = new BothEndSeekBar(context);
        // the panels look the bar up by this id (e.g. VolumeControl sets its range on it)
        seekBar.setId(R.id.seekBar);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 24 dp top margin leaves room for the bubble, which is laid out above the bar.
        barParams.topMargin = dp(24);
        barArea.addView(seekBar, barParams);
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        indicatorView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The ABOVE rule anchors on the bar's id, so the bar's id must be set before this line.
        indicatorParams.addRule(RelativeLayout.ABOVE, seekBar.getId());
        barArea.addView(indicatorView, indicatorParams);
        indicatorTranslationY = dp(6);
        // The bar reports to this view, which updates the bubble before it forwards anything.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbLayoutListener(this));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: with density 2.75, 6 dp is 16.5 + 0.5, which truncates to
        // 17.
        return (int) (value * density + 0.5f);
    }

    // ---- layout of the bubble ----

    /** Puts the bubble over the thumb. */
    void positionIndicator() {
        // Without a thumb there are no bounds, so the bubble keeps its last position.
        Rect thumb = seekBar.getThumb() == null ? null : seekBar.getThumb().getBounds();
        if (thumb == null) {
            return;
        }
        rect = thumb;
        // Worked example: a bar at left 0 with 16 px left padding, a thumb centre at 100 and a 40
        // px bubble give 0 + 16 + 100 − 20 = 96. The bubble's centre then lines up with the
        // thumb's centre.
        float x = seekBar.getLeft() + seekBar.getPaddingLeft() + thumb.centerX() - indicatorView.getWidth() / 2f;
        indicatorView.setTranslationX(x);
    }

    /** Prepares the bubble's first text. */
    void setupIndicator() {
        // Sets only the text; it does not move the bubble.
        indicatorView.setText(text(seekBar.getProgress()));
    }

    /** Shows the current value in the bubble, over the thumb. */
    void updateIndicator() {
        // The text is set first; the bubble is then placed using its current width.
        indicatorView.setText(text(seekBar.getProgress()));
        positionIndicator();
    }

    private String text(int progress) {
        // The formatter result is used by every branch except ANIM and SECONDS.
        String value = formatter.formatProgress(progress);
        switch (signType) {
            case SIGN_TYPE_VOLUME:
                // With a formatter result of "50" this gives "50%".
                return value + "%";
            case SIGN_TYPE_ANIM:
            case SIGN_TYPE_SECONDS:
                return String.format(java.util.Locale.US, "%.1fs", progress / 10f);
            case SIGN_TYPE_SECOND:
                return value + "s";
            default:
                // This covers SIGN_TYPE_NONE and any unknown type.
                return value + signText;
        }
    }

    private void showIndicator(boolean show) {
        // The bubble is never made GONE. Over 150 ms it either grows to full size and opacity at
        // its place, or shrinks to half scale, fades to transparent and slides down by
        // indicatorTranslationY.
        indicatorView.animate().scaleX(show ? 1f : 0.5f).scaleY(show ? 1f : 0.5f)
                .alpha(show ? 1f : 0f).translationY(show ? 0 : indicatorTranslationY).setDuration(150).start();
    }

    // ---- the bar's callbacks ----

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The bubble follows every change, including silent and programmatic ones.
        updateIndicator();
        if (!silent && listener != null) {
            listener.onProgressChanged(bar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        showIndicator(true);
        if (listener != null) {
            listener.onStartTrackingTouch(bar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The order is: hide the bubble, tell the listener, then report the end value to
        // progressChangedEnd.
        showIndicator(false);
        if (listener != null) {
            listener.onStopTrackingTouch(bar);
        }
        if (progressChangedEnd != null) {
            // This runs whichever listener shape is set, and also when none is.
            progressChangedEnd.progressChangedEnd(bar.getProgress());
        }
    }

    // ---- listeners ----

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener l) {
        listener = l;
    }

    /**
     * In this adapter the drag start is dropped, and the drag end is reported through
     * seekBarListener only.
     */
    public void setSeekBarListener(final SeekBarListener l) {
        listener = l == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                l.seekBarListener(progress, fromUser, false);
                l.progressChanged(progress, fromUser);
                l.progressTransform(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                l.seekBarListener(bar.getProgress(), true, true);
            }
        };
    }

    public void setSeekBarListener(final SeekBarLayoutListener l) {
        listener = l == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // bar.getMax() is read on each change, so a later setSeekBarMax is reflected in
                // percent.
                l.onProgressChanged(bar, bar.getMax() == 0 ? 0 : progress / (float) bar.getMax(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                l.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                l.onEndTrackingTouch(bar);
            }
        };
    }

    public void setSeekBarListener(final IOnSeekBarChangeListener l) {
        listener = l == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                l.onProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                l.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                l.onStopTrackingTouch();
            }
        };
    }

    public void setSeekBarListener(final OnSeekBarListener l) {
        listener = l == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                l.onProgressChanged(bar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                l.onStartTrackingTouch(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                l.onStopTrackingTouch(bar);
            }
        };
    }

    /**
     * Set separately from the listener, so it is not replaced by setSeekBarListener.
     */
    public void setOnProgressChangedEnd(IOnProgressChangedEnd l) {
        progressChangedEnd = l;
    }

    // ---- value text ----

    /** Sets how the bubble shows a value; it is used from the next value and the bubble's first layout on. */
    public void setSeekProcessTransformToShowStr(ValueFormatter f) {
        // The new formatter shows up only at the next updateIndicator or setupIndicator call.
        formatter = f == null ? new SeekBarValueFormatter(this) : f;
    }

    public void setSeekProcessTransformToShowStr(final LabelFormatter f) {
        // This adapter overrides format only; text() reaches it through the default
        // formatProgress.
        setSeekProcessTransformToShowStr(f == null ? null : new ValueFormatter() {
            @Override
            public String format(int value) {
                return f.format(value);
            }
        });
    }

    public void setSeekProcessTransformToShowStr(final TextFormatter f) {
        setSeekProcessTransformToShowStr(f == null ? null : new ValueFormatter() {
            @Override
            public String format(int value) {
                return f.format(value);
            }
        });
    }

    public void setSeekProcessTransformToShowStr(final SeekProcessTransform f) {
        setSeekProcessTransformToShowStr(f == null ? null : new ValueFormatter() {
            @Override
            public String format(int value) {
                return f.formatProgress(value);
            }
        });
    }

    public void setSeekProcessTransformToShowStr(final SeekProcessTransformToShowStr f) {
        setSeekProcessTransformToShowStr(f == null ? null : new ValueFormatter() {
            @Override
            public String format(int value) {
                return f.Interface(value);
            }
        });
    }

    public void setSeekProcessTransformToShowStr(final OnSeekBarProcessTransformToStr f) {
        setSeekProcessTransformToShowStr(f == null ? null : new ValueFormatter() {
            @Override
            public String format(int value) {
                return f.onProcessTransformToStr(value);
            }
        });
    }

    public void setSeekProcessTransformToShowStr(final ISeekProcessTransformToShowStr f) {
        setSeekProcessTransformToShowStr(f == null ? null : new ValueFormatter() {
            @Override
            public String format(int value) {
                return f.onSeekProcessTransformToShowStr(value);
            }
        });
    }

    /** How the value is written: none, percent or seconds (SIGN_TYPE_*). */
    public void setSignType(int type) {
        signType = type;
        // The bubble is refreshed at once with the new unit.
        updateIndicator();
    }

    /** A unit written after the value, and the bubble's text size in sp. */
    public void setSignText(String text, int textSizeSp) {
        // A null unit counts as no unit.
        signText = text == null ? "" : text;
        indicatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        updateIndicator();
    }

    /** Left and right margins (dp) of the bar with its bubble. */
    public void setSignMargins(int left, int right) {
        // barArea is a child of this LinearLayout, so its params are LinearLayout params; the
        // margins are given in dp.
        LayoutParams params = (LayoutParams) barArea.getLayoutParams();
        params.leftMargin = dp(left);
        params.rightMargin = dp(right);
        barArea.setLayoutParams(params);
    }

    /** Space (dp) between the bubble and the bar. */
    public void setSignTvBottomMargin(int bottomMargin) {
        // The bubble sits in barArea, so its params are RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        params.bottomMargin = dp(bottomMargin);
        indicatorView.setLayoutParams(params);
    }

    /** Moves the bubble by (x, y) dp. */
    public void setTextOffset(int x, int y) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        // This margin is added on top of the translationX that positionIndicator sets, so it
        // shifts the bubble off the thumb's centre.
        params.leftMargin = dp(x);
        params.topMargin = dp(y);
        indicatorView.setLayoutParams(params);
    }

    // ---- caption ----

    public void setSeekBarLeftTv(String text) {
        // Null or empty text is ignored, so the caption keeps its earlier text and visibility.
        if (text == null || text.isEmpty()) {
            return;
        }
        labelView.setText(text);
        labelView.setVisibility(VISIBLE);
    }

    /** The caption and its text size in sp. */
    public void setLabel(String text, int textSizeSp) {
        setSeekBarLeftTv(text);
        // The text size is applied even when the text was ignored.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setTitle(String text, int textSizeSp) {
        setLabel(text, textSizeSp);
    }

    /** The caption, its text size in sp and its space (dp) to the bar. */
    public void setTitle(String text, int textSizeSp, int marginDp) {
        setLabel(text, textSizeSp);
        // The caption is a child of this row, so its params are LinearLayout params.
        LayoutParams params = (LayoutParams) labelView.getLayoutParams();
        params.rightMargin = dp(marginDp);
        labelView.setLayoutParams(params);
    }

    /** Side padding (dp) inside the bar. */
    public void setSeekBarPadding(int left, int right) {
        // Only the side padding changes; the bar's top and bottom padding are kept.
        seekBar.setPadding(dp(left), seekBar.getPaddingTop(), dp(right), seekBar.getPaddingBottom());
    }

    // ---- value ----

    public void setSeekBarMax(int max) {
        // A max of zero or less is ignored and the old max is kept.
        if (max > 0) {
            seekBar.setMax(max);
        }
    }

    public void setSeekBarProgress(int progress) {
        // A negative progress is ignored. The explicit updateIndicator also refreshes the bubble
        // when the value is unchanged and the bar fires no callback.
        if (progress >= 0) {
            seekBar.setProgress(progress);
            updateIndicator();
        }
    }

    /** Sets the value without telling the listener. */
    public void setSeekBarProgress2(int progress) {
        // The finally block clears the flag even if setting the value throws, so later changes are
        // forwarded again.
        silent = true;
        try {
            setSeekBarProgress(progress);
        } finally {
            silent = false;
        }
    }

    public int getSeekBarProgress() {
        return seekBar.getProgress();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getProgress_tv() {
        return indicatorView;
    }

    // ---- enabling ----

    public void setTouchAble(boolean able) {
        // Blocking touches also switches the bar's enabled look.
        touchAble = able;
        setSeekBarEnable(able);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touches are blocked this returns false without dispatching, so no child sees the
        // event.
        return touchAble && super.dispatchTouchEvent(ev);
    }

    public void setSeekBarEnable(boolean enable) {
        seekBar.setEnabled(enable);
        if (enable) {
            if (enabledThumb == null) {
                // Drawables come from the application context, not this view's context.
                enabledThumb = MediaApplication.getContext().getDrawable(R.drawable.seekbar_thumb_selector);
            }
            seekBar.setThumb(enabledThumb);
            indicatorView.setTextColor(Color.WHITE);
        } else {
            if (disabledThumb == null) {
                disabledThumb = MediaApplication.getContext().getDrawable(R.drawable.seekbar_thumb_selector_dis);
            }
            seekBar.setThumb(disabledThumb);
            // Translucent white bubble text for the disabled look.
            indicatorView.setTextColor(Color.parseColor("#4DFFFFFF"));
        }
        // The thumb has changed, so the bubble is placed again.
        updateIndicator();
    }

    /** Marks a value (the selected item's default) on the bar. */
    public void setSignProgress(int progress) {
        seekBar.setSignProgress(progress);
    }

    /** Removes the mark set by setSignProgress. */
    public void clearSignProgress() {
        seekBar.setSignProgress(-1);
    }

    @Override
    public boolean isEnabled() {
        // Reports the bar's state, as set by setSeekBarEnable, rather than the row's own flag.
        return seekBar.isEnabled();
    }
}
