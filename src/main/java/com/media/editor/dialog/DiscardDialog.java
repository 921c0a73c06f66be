/*
 * Builds a plain platform Dialog in code: a vertical layout with a centred message above a
 * right-aligned button bar. Callers set the message, add buttons in display order, then call show;
 * hide dismisses it. A tap outside also dismisses it and reports to no listener.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Asks whether to discard work: a message and buttons added with setButton, in order (e.g. "give
 * up", then "cancel"). A null button text keeps the default text of its place.
 */
public class DiscardDialog {
    private final Dialog dialog;
    private final TextView messageView;
    private final LinearLayout buttonBar;
    /**
     * Default labels by place: the first button gets the first text, and every later button gets
     * the last one.
     */
    private static final String[] DEFAULT_TEXTS = {"放弃", "取消"};

    public interface DiscardListener {
        void onClick(View view);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface GiveupListener {
        void onGiveup();
    }

    public DiscardDialog(FragmentActivity activity) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        buttonBar = new LinearLayout(activity);
        buttonBar.setGravity(Gravity.END);
        root.addView(buttonBar);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setButton(String text, final DiscardListener listener) {
        Button button = new Button(dialog.getContext());
        // The child count before adding is this button's zero-based place; e.g. a third button
        // (place 2) is clamped by Math.min to index 1, the last default.
        int place = buttonBar.getChildCount();
        button.setText(text != null ? text : DEFAULT_TEXTS[Math.min(place, DEFAULT_TEXTS.length - 1)]);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener gives a button that does nothing, and a click never dismisses
                // the dialog by itself.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        buttonBar.addView(button);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
