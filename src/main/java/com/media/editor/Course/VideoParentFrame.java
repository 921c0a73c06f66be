/*
 * Fits a centre panel with a fixed portrait aspect ratio inside the frame's measured size minus dp
 * margins, and centres it with padding. It then places a video container under a scaled top band
 * and scales two text views' sizes and vertical centres in proportion to the panel height.
 * onFinishInflate finds the four children by id and records the text sizes, heights and centre
 * offsets from the inflated layout as the baseline. onMeasure reruns countChildSize only when the
 * measured size changes, and the new top padding is passed on to the attached CourseVideoControl.
 */
package com.media.editor.Course;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.media.editor.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VideoParentFrame extends FrameLayout {
    /**
     * Design-space panel size; dividing the fitted panel size by one of these gives the factor
     * that scales referenceTopHeight.
     */
    private final int designWidth = 906;
    private final int designHeight = 1455;
    /**
     * Target width-to-height ratio of the panel, compared with the ratio of the available area.
     */
    private final float aspectRatio = 0.6211F;
    /**
     * Given in dp and converted to px in init; reserved on each side before the panel is fitted.
     */
    private int leftPadding = 24;
    private int topPadding = 30;
    FrameLayout videoContainer;
    FrameLayout centreBackground;
    TextView titleText;
    TextView hintText;
    /**
     * Locale.US symbols keep '.' as the decimal separator so Float.parseFloat can read the
     * four-decimal string in any locale.
     */
    DecimalFormat df = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Baseline text metrics captured once in onFinishInflate; each resize scales from these, not
     * from the current values, so scaling never compounds.
     */
    private float titleTextHeight;
    private float titleTextSize;
    private float titleCenterTop;
    private float hintTextHeight;
    private float hintTextSize;
    private float hintCenterTop;
    private CourseVideoControl courseVideoControl;

    public VideoParentFrame(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoParentFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoParentFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoParentFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only re-requests layout; sizes are not recomputed unless the measured size differs from
     * w_last and h_last.
     */
    final void relayoutCentreBackground() {
        CourseLogger.v("devtrace", "VideoParentFrame-test_1-centreOutBg.getWidth()->" + centreBackground.getWidth() + "-centreOutBg.getHeight()->" + centreBackground.getHeight());
        centreBackground.requestLayout();
        requestLayout();
    }

    /**
     * -3 never equals a real measured size, so the first onMeasure always computes.
     */
    int w_last = -3;
    int h_last = -3;
    /**
     * Reference panel height (483 dp, converted to px in init); the text scale is panel height
     * divided by this.
     */
    private float referenceHeight = 483F;

    protected void init(Context context) {
        // Converts fields in place, so init must run exactly once, which the constructors ensure.
        leftPadding = ViewUtil.dip2px(context, leftPadding);
        topPadding = ViewUtil.dip2px(context, topPadding);
        referenceHeight = ViewUtil.dip2px(context, referenceHeight);
    }

    /**
     * Height of the top band in design units, scaled by factorH to px.
     */
    private final int referenceTopHeight = 301;

    protected void countChildSize(int w, int h) {
        // Before inflation finishes the children are unknown, so nothing is laid out.
        if (centreBackground == null) {
            return;
        }

        int new_width = 0;
        int new_height = 0;
        float now_width = w - (leftPadding * 2);
        float now_heigh = h - (topPadding * 2);
        // Example: w 1080, h 1920 at density 3 gives margins 72 and 90, so now_width 936,
        // now_heigh 1740 and per_width 0.5379.
        float per_width = Float.parseFloat(df.format(now_width / now_heigh));

        CourseLogger.v("devtrace", "VideoParentFrame--------------start------------------------>");
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-w->" + w + "-h->" + h);
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-leftPadding->" + leftPadding + "-topPadding->" + topPadding);
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-now_width->" + now_width + "-now_heigh->" + now_heigh + "-per_width->" + per_width);

        float factorH = 0;
        // With 0.6211 > 0.5379 the width binds: new_width 936, new_height (int)(936 / 0.6211) =
        // 1507, and factorH 936 / 906 ≈ 1.0331.
        if (aspectRatio > per_width) {   //厚的状态下，以宽为准
            new_width = (int) now_width;
            new_height = (int) (now_width / aspectRatio);
            factorH = now_width / designWidth;
        } else {
            new_height = (int) now_heigh;  //薄的状态下，以高为准
            new_width = (int) (now_heigh * aspectRatio);

            factorH = now_heigh / designHeight;
        }

        // These locals shadow the dp margin fields and centre the panel: (1080 - 936) / 2 = 72 and
        // (1920 - 1507) / 2 = 206.
        int leftPadding = (w - new_width) / 2;
        int topPadding = (h - new_height) / 2;

        // super.onMeasure measures the children inside this padding, which is what centres the
        // panel.
        setPadding(leftPadding, topPadding, leftPadding, topPadding);

        if (courseVideoControl != null){
            courseVideoControl.setDotLayoutHeight(topPadding);
        }

        // In the example, 1.0331 × 301 ≈ 310.97, truncated to 310.
        int newTopHeight = (int) (factorH * referenceTopHeight);

        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-以高为准-new_width->" + new_width + "-new_height->" + new_height);
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-leftPadding->" + leftPadding + "-topPadding->" + topPadding + "-newTopHeight->" + newTopHeight);

        FrameLayout.LayoutParams Params_centre_out = (FrameLayout.LayoutParams) centreBackground.getLayoutParams();
        Params_centre_out.width = new_width;
        Params_centre_out.height = new_height;
        centreBackground.setLayoutParams(Params_centre_out);

        FrameLayout.LayoutParams Params_video = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        Params_video.width = new_width;
        // The video fills the panel below the band: height 1507 - 310 = 1197 with a top margin of
        // 310.
        Params_video.height = new_height - newTopHeight;
        Params_video.topMargin = newTopHeight;
        videoContainer.setLayoutParams(Params_video);
        int videoPaddingHeight = ViewUtil.dip2px(getContext(), 2);
        // 2 dp inset on the left, right and bottom only.
        videoContainer.setPadding(videoPaddingHeight, 0, videoPaddingHeight, videoPaddingHeight);

        // In the example, 1507 / (483 × 3) ≈ 1.04.
        float per_text = new_height / referenceHeight;

        int height_old = (int) titleTextHeight;

        // COMPLEX_UNIT_PX because getTextSize returned px; using sp would apply the density a
        // second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * per_text);
        int height_new = ViewUtil.getTextHeight(titleText.getPaint());
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-height_old->" + height_old + "-height_new->" + height_new + "-per_text->" + per_text);

        FrameLayout.LayoutParams Params_title = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-Params_title.topMargin->" + Params_title.topMargin);
        int top_centre_old = (int) titleCenterTop;
        int top_centre_new = (int) (top_centre_old * per_text);
        // Keeps the text's centre at the scaled position: a centre of 100 becomes 104, and with a
        // new text height of 50 the top margin is 79.
        Params_title.topMargin = (top_centre_new - (height_new / 2));

        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-top_centre_old->" + top_centre_old + "-top_centre_new->" + top_centre_new);
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-Params_title.topMargin-2->" + Params_title.topMargin);
        titleText.setLayoutParams(Params_title);

        int height_old_hint = (int) hintTextHeight;

        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize * per_text);
        int height_new_hint = ViewUtil.getTextHeight(hintText.getPaint());
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-height_old_hint->" + height_old_hint + "-height_new_hint->" + height_new_hint);

        FrameLayout.LayoutParams Params_hint = (FrameLayout.LayoutParams) hintText.getLayoutParams();
        CourseLogger.v("devtrace", "VideoParentFrame-onSizeChanged-Params_hint.topMargin->" + Params_hint.topMargin);
        int top_centre_old_hint = (int) hintCenterTop;
        int top_centre_new_hint = (int) (top_centre_old_hint * per_text);
        // Same centre-preserving placement as the title, using the hint's own baseline.
        Params_hint.topMargin = (top_centre_new_hint - (height_new_hint / 2));

        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-top_centre_old_hint->" + top_centre_old_hint + "-top_centre_new_hint->" + top_centre_new_hint);
        CourseLogger.v("devtrace", "VideoParentFrame-countChildSize-Params_hint.topMargin-2->" + Params_hint.topMargin);
        hintText.setLayoutParams(Params_hint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain these four ids with FrameLayout parents, or the casts
        // and later calls fail.
        centreBackground = (FrameLayout) findViewById(R.id.centreOutBg);
        titleText = (TextView) findViewById(R.id.text_a);
        hintText = (TextView) findViewById(R.id.text_b);
        videoContainer = (FrameLayout) findViewById(R.id.VideoOut);

        titleTextHeight = ViewUtil.getTextHeight(titleText.getPaint());
        titleTextSize = titleText.getTextSize();
        FrameLayout.LayoutParams Params_title = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        // Vertical centre in px: half the text height plus its top margin as inflated.
        titleCenterTop = (titleTextHeight / 2F) + Params_title.topMargin;

        hintTextHeight = ViewUtil.getTextHeight(hintText.getPaint());
        hintTextSize = hintText.getTextSize();
        FrameLayout.LayoutParams Params_hint = (FrameLayout.LayoutParams) hintText.getLayoutParams();
        hintCenterTop = (hintTextHeight / 2F) + Params_hint.topMargin;

        // Debug builds only: a tap forces the panel to 302 × 484 px, until the next size change
        // recomputes it.
        if (ViewUtil.isApkDebugable(getContext())) {
            centreBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FrameLayout.LayoutParams Params_centre_out = (FrameLayout.LayoutParams) centreBackground.getLayoutParams();
                    Params_centre_out.width = 302;
                    Params_centre_out.height = 484;
                    centreBackground.setLayoutParams(Params_centre_out);
                    CourseLogger.v("devtrace", "VideoParentFrame-test_test-centreOutBg.getWidth()->" + centreBackground.getWidth() + "-centreOutBg.getHeight()->" + centreBackground.getHeight());
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used; the measure modes are ignored.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        CourseLogger.i("devtrace", "VideoParentFrame--onMeasure--w->" + w + "-h->" + h);
        // Skipping unchanged sizes keeps the layout-param changes, which request another layout,
        // from redoing the same work.
        if (w_last != w || h_last != h) {
            w_last = w;
            h_last = h;

            countChildSize(w, h);
        }

        // Runs after countChildSize, so the new padding and child params take effect in this same
        // measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        CourseLogger.i("devtrace", "VideoParentFrame--onSizeChanged--centreOutBg->" + centreBackground);
    }

    /**
     * Receives the top padding on the next recompute; it is not sent immediately.
     */
    public void setCourseVideoControl(CourseVideoControl control) {
        courseVideoControl = control;
    }
}
