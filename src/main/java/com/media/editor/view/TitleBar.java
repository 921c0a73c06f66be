/*
 * Looks up its views by id under the given root once; any view missing from the layout stays null,
 * and every method checks for null before using one. Clicks on the back button or left text go to
 * onLeftClick. Clicks on the next button or right text go to onRightClick only while
 * rightClickable is true. The show and hide helpers use GONE, so hidden views give up their space.
 */
package com.media.editor.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

/**
 * Title bar over a toolbar layout (the ids NavTitleBar uses). The left side (back button or left
 * text) calls onLeftClick, which by default calls onBackClick; the right side calls onRightClick.
 * Screens override the ones they need.
 */
public class TitleBar implements View.OnClickListener {
    private final RelativeLayout rootLayout;
    private final ImageButton backButton;
    private final ImageButton nextButton;
    private final TextView titleView;
    private final TextView leftText;
    private final TextView rightText;
    /**
     * A flag separate from setRightEnabled: when false, the right views still look enabled and
     * take the tap, but onRightClick is not called.
     */
    private boolean rightClickable = true;

    public TitleBar(RelativeLayout root) {
        rootLayout = root;
        backButton = root.findViewById(R.id.button_return);
        nextButton = root.findViewById(R.id.button_next);
        titleView = root.findViewById(R.id.toolbar_return_title);
        leftText = root.findViewById(R.id.text_last);
        rightText = root.findViewById(R.id.text_next);
        // The four clickable views share this listener, and onClick tells them apart by id; the
        // title view gets no listener.
        for (View v : new View[]{backButton, nextButton, leftText, rightText}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    public void onBackClick() {
    }

    public void onLeftClick() {
        onBackClick();
    }

    public void onRightClick() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left side has no gate and always reaches onLeftClick, and through it onBackClick
        // unless overridden.
        if (id == R.id.button_return || id == R.id.text_last) {
            onLeftClick();
        } else if ((id == R.id.button_next || id == R.id.text_next) && rightClickable) {
            onRightClick();
        }
    }

    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null title is ignored and the previous text stays.
     */
    public void setTitle(String title) {
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /** Style 0 is the layout's own look; the bar has no other. */
    public void setStyle(int style) {
    }

    public void showLeftButton() {
        show(backButton, true);
    }

    public void showBackButton() {
        show(backButton, true);
    }

    /**
     * Hides both right views, whereas hideRightIcon and hideRightText each hide only one.
     */
    public void hideRightButton() {
        show(nextButton, false);
        show(rightText, false);
    }

    public void hideRightIcon() {
        show(nextButton, false);
    }

    public void hideRightText() {
        show(rightText, false);
    }

    public void setLeftText(String text) {
        if (leftText != null && text != null) {
            leftText.setText(text);
        }
    }

    public void setBackText(String text) {
        setLeftText(text);
        // setBackText(null) hides the left text but keeps its old text, because setLeftText
        // ignores null.
        show(leftText, text != null);
    }

    public void setRightText(String text) {
        if (rightText != null && text != null) {
            rightText.setText(text);
        }
    }

    public void setRightTextColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        if (rightText != null && !TextUtils.isEmpty(color)) {
            rightText.setTextColor(Color.parseColor(color));
        }
    }

    public void setRightAlpha(float alpha) {
        if (rightText != null) {
            rightText.setAlpha(alpha);
        }
    }

    public void setRightBackground(int resId) {
        if (rightText != null) {
            rightText.setBackgroundResource(resId);
        }
    }

    /**
     * Disabled views deliver no clicks, so this blocks onRightClick on both right views and also
     * greys them out, unlike setRightClickable.
     */
    public void setRightEnabled(boolean enabled) {
        if (rightText != null) {
            rightText.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled);
        }
    }

    public void setRightClickable(boolean clickable) {
        rightClickable = clickable;
    }

    /** Shows the left text when it has any. */
    public void updateLeftView() {
        if (leftText != null) {
            // Empty text sets the view to GONE, so a blank left text takes no space.
            show(leftText, !TextUtils.isEmpty(leftText.getText()));
        }
    }

    /** Shows the right text when it has any. */
    public void updateRightView() {
        if (rightText != null) {
            show(rightText, !TextUtils.isEmpty(rightText.getText()));
        }
    }

    public void setVisibility(int visibility) {
        // Acts on the whole bar root, not on a single button.
        rootLayout.setVisibility(visibility);
    }
}
