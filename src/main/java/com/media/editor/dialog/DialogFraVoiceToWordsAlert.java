/*
 * A sheet anchored to the bottom of the screen shows a title, a message and one confirm button,
 * and all three texts come in through the fragment arguments. newInstance stores them under the
 * keys title, content and confirm. onViewCreated reads them back, looks up the views, binds the
 * click handler and then fills the texts. Because the texts live in the arguments, they survive
 * re-creation of the fragment. onStart sizes the window on every start, and onDestroy notifies the
 * listener if one is set.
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

public class DialogFraVoiceToWordsAlert extends DialogFragment {
    private final String TAG = "DialogFraVoiceToWordsConsume";
    private AlertListener listener;
    private String title;
    private String content;
    private String confirmText;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;

    /**
     * The handler receives this fragment, not the listener; confirmView must already be assigned
     * by onViewCreated.
     */
    private void bindClicks() {
        confirmView.setOnClickListener(new AlertConfirmClick(this));
    }

    private void init() {
        titleView.setText(title);
        contentView.setText(content);
        confirmView.setText(confirmText);
    }

    public static DialogFraVoiceToWordsAlert newInstance(String title, String content, String confirm) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("confirm", confirm);
        DialogFraVoiceToWordsAlert fragment = new DialogFraVoiceToWordsAlert();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    public interface AlertListener {
        void destroy();

        void onResult(int type, int result);
    }

    public void close() {
        dismiss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout and the DialogCredit theme
        // decide the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCredit);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_voice_to_words_alert, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // onDestroy runs no matter how the dialog ended, so destroy fires after the confirm
        // handler, an outside touch or back, and also when the host tears the fragment down.
        super.onDestroy();
        if (listener != null) {
            listener.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With a 30 px margin on a 1080 px wide screen, the window is 1020 px wide, and with
        // Gravity.BOTTOM, y lifts it 30 px above the bottom edge.
        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        lp.width = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - 2 * margin;
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments, all three texts stay null when init runs.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            content = getArguments().getString("content");
            confirmText = getArguments().getString("confirm");
        }
        titleView = view.findViewById(R.id.tvTitle);
        contentView = view.findViewById(R.id.tvContent);
        confirmView = view.findViewById(R.id.tvConfirm);

        // The views are looked up first because both bindClicks and init dereference them.
        bindClicks();
        init();

    }


}
