/*
 * Wraps a layout's choice bar, which has cancel and confirm shown as either icons or text plus a
 * centre text, and configures it through chained setters. The constructor looks up the views once;
 * if the root or the choice bar is missing, the views stay null. Several setters check for null
 * views or empty input and return this unchanged; exceptions from colour parsing and text sizing
 * are caught and ignored. Cancel and confirm taps go to a MaterialApplyListener, and taps on the
 * centre text go to a Callback.
 */
package com.media.editor.material;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;

public class StickerGuideBuilder {
    private View rootView;
    private View choiceBar;
    private ImageView cancelIcon;
    private ImageView confirmIcon;
    private TextView cancelText;
    private TextView confirmText;
    private TextView centerText;

    public StickerGuideBuilder(View root) {
        this.rootView = root;
        init();
    }

    private void init() {
        // With no root, or no choice bar found below, init stops early and every button and text
        // field stays null.
        if (rootView == null) return;

        choiceBar = rootView.findViewById(R.id.choice_bar);
        if (choiceBar == null) return;

        cancelIcon = (ImageView) rootView.findViewById(R.id.choice_cancel);
        confirmIcon = (ImageView) rootView.findViewById(R.id.choice_confirm);
        cancelText = (TextView) rootView.findViewById(R.id.tvCancel);
        confirmText = (TextView) rootView.findViewById(R.id.tvConfirm);
        centerText = (TextView) rootView.findViewById(R.id.tv_choice_bar_center);
    }

    /**
     * Both the icon and the text of each action get a listener, so either display mode fires the
     * same callback; the views must have been found, since they are not checked for null here.
     */
    public StickerGuideBuilder setApplyListener(final MaterialApplyListener listener) {
        if (listener == null) return this;

        cancelIcon.setOnClickListener(new GuideCancelClickListener(listener));
        confirmIcon.setOnClickListener(new GuideApplyClickListener(listener));
        cancelText.setOnClickListener(new GuideCancelClickListener(listener));
        confirmText.setOnClickListener(new GuideApplyClickListener(listener));

        return this;
    }

    /**
     * Sizes are in sp: center applies to the centre text, and button applies to both button texts.
     */
    public StickerGuideBuilder setTextSizes(Context c, int center, int button) {
        if (centerText == null || c == null) return this;
        try {
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, center);
            cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, button);
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, button);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * Shows either the two icons or the two text buttons, never both; like setApplyListener, it
     * needs the views to have been found.
     */
    public StickerGuideBuilder setIconMode(boolean isIconMode) {
        if (isIconMode) {
            cancelIcon.setVisibility(View.VISIBLE);
            confirmIcon.setVisibility(View.VISIBLE);

            cancelText.setVisibility(View.GONE);
            confirmText.setVisibility(View.GONE);
        } else {
            cancelIcon.setVisibility(View.GONE);
            confirmIcon.setVisibility(View.GONE);

            cancelText.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /** Shows or hides the choice bar right away; returns this for chaining. */
    public StickerGuideBuilder setAutoShow(boolean show) {
        setBarVisible(show);
        return this;
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden bar takes no layout space.
     */
    public void setBarVisible(boolean show) {
        if (choiceBar == null) return;
        if (show) {
            choiceBar.setVisibility(View.VISIBLE);
        } else {
            choiceBar.setVisibility(View.GONE);
        }
    }

    public StickerGuideBuilder setConfirmText(String t) {
        // A null or empty string leaves the current confirm text in place.
        if (!TextUtils.isEmpty(t) && confirmText != null) {
            confirmText.setText(t);
        }
        return this;
    }

    public StickerGuideBuilder setCenterText(String t) {
        if (centerText == null) return this;
        centerText.setText(t);
        return this;
    }

    /**
     * c must be a string that Color.parseColor accepts, such as "#RRGGBB"; if it cannot be parsed,
     * the colour is left unchanged.
     */
    public StickerGuideBuilder setCenterTextColor(String c) {
        if (centerText == null || TextUtils.isEmpty(c)) return this;
        try {
            centerText.setTextColor(Color.parseColor(c));
        } catch (Exception e) {
        }
        return this;
    }

    public StickerGuideBuilder setBarColor(String c) {
        // centerText is only ever set after init has found the choice bar, so a non-null
        // centerText means choiceBar is set here too.
        if (centerText == null || TextUtils.isEmpty(c)) return this;
        try {
            choiceBar.setBackgroundColor(Color.parseColor(c));
        } catch (Exception e) {
        }
        return this;
    }


    /**
     * Taps on the bar's centre text (the time). Does nothing when the bar has no centre text.
     */
    public StickerGuideBuilder setCallback(final Callback callback) {
        if (centerText != null && callback != null) {
            centerText.setOnClickListener(v -> callback.onTimeClick());
        }
        return this;
    }

    /**
     * Receives taps on the centre text; it is registered through setCallback.
     */
    public interface Callback {
        void onTimeClick();
    }

    /**
     * Receives cancel and apply taps, whether they land on the icons or the texts.
     */
    public interface MaterialApplyListener {
        void onCancel();

        void onApply();
    }

}
