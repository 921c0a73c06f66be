/*
 * Wraps a failure panel. It looks up the panel layout, title, content text and button once from a
 * root view, then exposes them through getters and null-checked text setters.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

public class FailureViewHolder {
    private View rootView;
    private RelativeLayout failLayout;
    private TextView contentView;
    private TextView titleView;
    private Button button;

    public FailureViewHolder(View rootView) {
        this.rootView = rootView;
        initView();
    }

    private void initView() {
        // With a null root, all four view fields stay null. The getters then return null and the
        // setters do nothing.
        if (rootView == null) return;
        failLayout = rootView.findViewById(R.id.rlFail);
        titleView = rootView.findViewById(R.id.tvTitle);
        contentView = rootView.findViewById(R.id.tvContent);
        button = rootView.findViewById(R.id.btn);
    }

    public TextView getContentView() {
        return contentView;
    }

    /**
     * The return type is TextView while the field is a Button, which works because Button extends
     * TextView.
     */
    public TextView getButton() {
        return button;
    }
    public RelativeLayout getFailLayout(){
        return failLayout;
    }

    public TextView getTitle(){
        return titleView;
    }

    public void setButtonText(String text){
        if(button != null)
            button.setText(text);
    }

    public void setContent(String text) {
        if(contentView != null)
            contentView.setText(text);
    }
    public void setTitle(String text){
        if(titleView != null)
            titleView.setText(text);
    }
}
