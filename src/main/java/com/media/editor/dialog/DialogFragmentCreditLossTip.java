/*
 * Shows a bottom-anchored two-button prompt whose title, body and both button labels are supplied
 * as strings at creation. newInstance stores the four strings in the arguments under "title",
 * "content", "left" and "right". onViewCreated reads them back, binds the views, attaches left and
 * right click listener objects built with this fragment, and then copies the strings into the
 * views. onStart widens the window to the screen width minus a margin on each side and pins it
 * near the bottom. A LossTipListener set through setListener has one callback per button, and
 * close dismisses the dialog.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

/*
    积分丢失提醒
*/
public class DialogFragmentCreditLossTip extends DialogFragment {
    private final String TAG = "DialogFragmentCreditLossTip";

    private TextView titleView;
    private TextView contentView;
    private TextView tvLeft;
    private TextView tvRight;
    LossTipListener listener;

    private String title;

    private String content;

    private String leftText;
    private String rightText;

    /**
     * Each method receives the view that was clicked.
     */
    public interface LossTipListener {
        void onLeftClick(View view);
        void onRightClick(View view);
    }

    public void setData(){
    }

    private void setClickListeners() {
        tvLeft.setOnClickListener(new LossTipLeftListener(this));
        tvRight.setOnClickListener(new LossTipRightListener(this));
    }

    /**
     * Any of the four strings may be null; the matching view then gets null text, which TextView
     * displays as empty.
     */
    public static DialogFragmentCreditLossTip newInstance(String title, String content, String leftText, String rightText) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("left", leftText);
        args.putString("right", rightText);
        DialogFragmentCreditLossTip fragment = new DialogFragmentCreditLossTip();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * There is no empty-title guard here, so every view is written, including with null strings.
     */
    private void init() {
        titleView.setText(title);
        contentView.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
    }

    public void setListener(LossTipListener listener) {
        this.listener = listener;
    }

    public void close() {
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCredit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_credit_loss_tip, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: with a 30 px margin on a 1080 px screen, the window is 1020 px wide and sits 30
        // px up from the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        lp.width =  ScreenUtil.getScreenWidth(MediaApplication.getContext()) - (margin*2);
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These keys must match those written in newInstance; a mismatched key yields null and
        // blanks the matching view.
        if(getArguments() != null) {
            title = getArguments().getString("title");
            content = getArguments().getString("content");
            leftText = getArguments().getString("left");
            rightText = getArguments().getString("right");
        }

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvRight = (TextView) view.findViewById(R.id.tvRight);

        // The listeners are attached before the text is set, so both buttons respond whatever
        // their content.
        setClickListeners();
        init();
    }
}
