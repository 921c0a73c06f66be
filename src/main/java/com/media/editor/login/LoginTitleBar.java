package com.media.editor.login;

import android.view.View;
import android.widget.TextView;

import com.media.editor.R;

/**
 * The back/title/right bar of the account, web and PC pages, over the page's own views: bar_left
 * goes back, bar_title is the title, tvRight or ivRight the right action and help the help
 * button. Views missing from the page are skipped.
 */
public class LoginTitleBar {
    private final View barView;
    private final View leftView;
    private final TextView titleText;
    private final View rightView;
    private final View helpView;
    private TitleBarClickListener clickListener;
    private OnBarClickListener barListener;

    /**
     * Listener with one method per button; implementers override the buttons they handle.
     */
    public interface TitleBarClickListener {
        default void onLeftClick(View v) {
        }

        default void onMiddleClick(View v) {
        }

        default void onRightClick(View v) {
        }

        default void onBackClick(View v) {
        }

        default void onHelpClick(View v) {
        }
    }

    /**
     * Listener of pages that only close or act on the right button.
     */
    public interface OnBarClickListener {
        void onClickCancel(View v);

        void onClickRight(View v);
    }

    public LoginTitleBar(View root) {
        View bar = root.findViewById(R.id.title_bar);
        barView = bar != null ? bar : root;
        leftView = root.findViewById(R.id.bar_left);
        titleText = root.findViewById(R.id.bar_title);
        View right = root.findViewById(R.id.tvRight);
        rightView = right != null ? right : root.findViewById(R.id.ivRight);
        helpView = root.findViewById(R.id.help);
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLeftClick(v);
                        clickListener.onBackClick(v);
                    }
                    if (barListener != null) {
                        barListener.onClickCancel(v);
                    }
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMiddleClick(v);
                    }
                }
            });
        }
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRightClick(v);
                    }
                    if (barListener != null) {
                        barListener.onClickRight(v);
                    }
                }
            });
        }
        if (helpView != null) {
            helpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onHelpClick(v);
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

    public void setTitleColor(int color) {
        if (titleText != null) {
            titleText.setTextColor(color);
        }
    }

    public void setBarColor(int color) {
        barView.setBackgroundColor(color);
    }

    /**
     * A web page asks for its bar mode; mode 1 shows the page without the bar.
     */
    public void setBarMode(int mode) {
        barView.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setOnBarClickListener(TitleBarClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
        this.barListener = listener;
    }
}
