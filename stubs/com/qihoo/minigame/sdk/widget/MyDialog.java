// Stand-in for the mini-game SDK's MyDialog (com.qihoo.minigame.sdk.widget): a message (or a
// custom view) with up to two buttons.
package com.qihoo.minigame.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyDialog extends Dialog {

    private final LinearLayout root;
    private final TextView messageView;
    private final LinearLayout buttons;

    public MyDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(context);
        buttons = new LinearLayout(context);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        addButton(0, text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        addButton(buttons.getChildCount(), text, listener);
    }

    private void addButton(int index, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button, index);
    }

    /** Shows the view in place of the message and buttons. */
    public void setCustomView(View view) {
        root.removeAllViews();
        root.addView(view);
    }
}
