/*
 * A subtitle view built from an inflated layout with a left image, a centre container holding top,
 * content and bottom text views, and a right image. setBackgrounds takes three bitmaps for left,
 * centre and right and sets them as backgrounds scaled to the screen density. It then resizes the
 * side images to the centre's height while keeping their aspect ratio. The text setters act on the
 * content text view and return it, so calls can be chained. setTopHeight and setBottomHeight
 * resize the top and bottom text views.
 */
package com.media.editor.material.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.R;

import common.logger.Logger2;

/**
 * 字幕自定义控件，带背景图的TextView
 */

public class SubtitleTextView extends FrameLayout {
    private Context context;

    private LinearLayout outerLayout;
    private ImageView leftIcon;
    private LinearLayout centerLayout;

    private TextView contentView;
    private TextView topText;
    private TextView bottomText;
    private ImageView rightIcon;

    public SubtitleTextView(@NonNull Context context) {
        super(context);
        this.context = context;
        if(context != null)
            init();
    }

    public SubtitleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a parent and then added, so the root's layout_ attributes from the XML
        // are dropped and it gets this FrameLayout's default params; findViewById then searches
        // the new subtree.
        View v = inflate(context, R.layout.subtitle_textview, null);
        this.addView(v);

        outerLayout = findViewById(R.id.llOut);
        leftIcon = findViewById(R.id.ivLeft);
        centerLayout = findViewById(R.id.llCenter);
        topText = findViewById(R.id.tvTop);
        bottomText = findViewById(R.id.tvBottom);
        contentView = findViewById(R.id.tvContent);
        rightIcon = findViewById(R.id.ivRight);

        // Lets the content wrap onto several lines instead of one scrolling line.
        contentView.setHorizontallyScrolling(false);
    }

    /**
     * 改变外框的高度
     */
    private void setLlHeight(int h) {

        // Zero or negative heights are ignored. LayoutParams here is FrameLayout.LayoutParams, so
        // outerLayout must sit directly in a FrameLayout.
        if(h > 0) {
            LayoutParams lp = (LayoutParams) outerLayout.getLayoutParams();
            lp.height = h;
            outerLayout.setLayoutParams(lp);
        }
    }

    public void setBackgrounds(Bitmap[] bitmaps) {
        // All three bitmaps are required, and any null leaves the view unchanged; an array shorter
        // than three throws on indexing.
        if (bitmaps == null || bitmaps[0] == null || bitmaps[1] == null || bitmaps[2] == null) return;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        BitmapDrawable drawable_left = new BitmapDrawable(bitmaps[0]);
        // Scales each bitmap from its own density to the screen's, so the drawables' intrinsic
        // sizes are in screen pixels.
        drawable_left.setTargetDensity(dm);
        leftIcon.setBackgroundDrawable(drawable_left);

        BitmapDrawable drawable_center = new BitmapDrawable(bitmaps[1]);
        drawable_center.setTargetDensity(dm);
        centerLayout.setBackgroundDrawable(drawable_center);

        BitmapDrawable drawable_right = new BitmapDrawable(bitmaps[2]);
        drawable_right.setTargetDensity(dm);
        rightIcon.setBackgroundDrawable(drawable_right);

        // Runs after the backgrounds are set so the side images' measured size reflects their new
        // drawables.
        adjustIconSizes();
    }

    private void adjustIconSizes() {
        int recordHeight;
        int oHeight;
        int oWidth;
        LinearLayout.LayoutParams lp;

        // measure(0, 0) is an UNSPECIFIED spec, so each view reports its natural size. Example: a
        // centre 60 high and a left image 30×40 give a left image 60 high and 60·30/40 = 45 wide,
        // truncated by integer division. A side image measuring 0 high makes the division throw.
        centerLayout.measure(0, 0);
        recordHeight = centerLayout.getMeasuredHeight();

        leftIcon.measure(0, 0);
        oHeight = leftIcon.getMeasuredHeight();
        oWidth = leftIcon.getMeasuredWidth();
        lp = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
        lp.height = recordHeight;
        lp.width = recordHeight * oWidth / oHeight;
        leftIcon.setLayoutParams(lp);

        rightIcon.measure(0, 0);
        oHeight = rightIcon.getMeasuredHeight();
        oWidth = rightIcon.getMeasuredWidth();
        lp = (LinearLayout.LayoutParams) rightIcon.getLayoutParams();
        lp.height = recordHeight;
        lp.width = recordHeight * oWidth / oHeight;
        rightIcon.setLayoutParams(lp);
    }

    public TextView setContentTextSize(float tSize) {
        contentView.setTextSize(tSize);
        Logger2.e(SubtitleTextView.class.getName(), "  tSize sp: " + tSize);
        return contentView;
    }

    public TextView setBoldText(boolean isBoldFont) {
        // Only switches bold on; false leaves the current typeface untouched, and null asks for
        // the default family.
        if (isBoldFont) {
            try {
                contentView.setTypeface(null, Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentView;
    }

    public TextView setTextColorHex(String textColor) {
        try {
            // An unparseable or null colour string is caught and the text colour stays as it was.
            contentView.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    // viewId 不起作用，总是返回中间内容的TextView
    public TextView contentFor(int viewId) {
        return contentView;
    }

    public TextView setContentText(CharSequence cs) {
        contentView.setText(cs);
        return contentView;
    }

    public void setTopHeight(int size, float scale) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topText.getLayoutParams();
        // The height is size times scale, truncated, so 20 and 1.5 give 30 px; the log shows the
        // unscaled size.
        lp.height = (int)(size * scale);
        topText.setLayoutParams(lp);
        Logger2.e(SubtitleTextView.class.getName(), " tvTop :" + size);
    }

    public void setBottomHeight(int size, float scale) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomText.getLayoutParams();
        // Same rule as setTopHeight, applied to the bottom text view.
        lp.height = (int)(size * scale);
        bottomText.setLayoutParams(lp);
        Logger2.e(SubtitleTextView.class.getName(), " tvBottom :" + size);
    }
}
