/*
 * Wires three optional views of an already built page (a left icon, a title text and a right icon,
 * looked up by id under the root) into a bar whose taps all go to one listener. The constructor
 * looks the views up once and attaches a click handler to each one found. Afterwards, each setter
 * changes only a view that exists, so a page lacking any of them works without errors. The
 * listener is read when a tap happens, not when the handlers are attached, so it can be set or
 * replaced after construction; taps before that are ignored.
 */
package com.media.editor.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.media.editor.R;

/**
 * A confirm/cancel title bar over a page's own views: the left icon cancels, the right icon
 * confirms (while enabled) and the title is the neutral middle. Views missing from the page are
 * skipped.
 */
public class TitleBar {
    private final ImageView leftIcon;
    private final TextView titleText;
    private final ImageView rightIcon;
    /**
     * Read on every tap; while null, taps on all three views do nothing.
     */
    private TitleBarClickListener listener;

    public interface TitleBarClickListener {
        void onCancel(View v);

        void onOk(View v);

        void onNeutral(View v);
    }

    public TitleBar(View root) {
        leftIcon = root.findViewById(R.id.bar_left);
        titleText = root.findViewById(R.id.bar_title);
        rightIcon = root.findViewById(R.id.ivRight);
        if (leftIcon != null) {
            leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel(v);
                    }
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNeutral(v);
                    }
                }
            });
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOk(v);
                    }
                }
            });
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setLeftIcon(int resId) {
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
    }

    public void setRightIcon(int resId) {
        if (rightIcon != null) {
            rightIcon.setImageResource(resId);
        }
    }

    /**
     * A disabled view does not deliver clicks, so onOk is not called while the right icon is
     * disabled.
     */
    public void setRightEnabled(boolean enabled) {
        if (rightIcon != null) {
            rightIcon.setEnabled(enabled);
        }
    }

    public void setOnBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }
}
