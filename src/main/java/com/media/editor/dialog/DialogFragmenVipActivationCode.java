/*
 * A bottom sheet with a title line and cancel and exchange buttons, where text passed to
 * newInstance can replace the title. The text is stored under "content" and read back in
 * onViewCreated. onViewCreated finds the views, sets the title only when that text is non-empty
 * and binds both handlers, each of which receives this fragment. The ActivationListener is held
 * for code that works with this fragment.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.text.TextUtils;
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

public class DialogFragmenVipActivationCode extends DialogFragment {
    private final String TAG = "DialogFragmenVipActivationCode";
    ActivationListener listener;
    private TextView cancelView;
    private TextView exchangeView;
    private TextView titleView;
    /**
     * Null when there are no arguments; a null or empty value leaves the layout's own title in
     * place.
     */
    private String content;

    private void bindClicks() {
        cancelView.setOnClickListener(new ActivationCancelClick(this));
        exchangeView.setOnClickListener(new ActivationExchangeClick(this));
    }

    public static DialogFragmenVipActivationCode newInstance(String content) {
        Bundle args = new Bundle();
        // Stored through putSerializable, yet getString later returns it, because the stored
        // object is a String.
        args.putSerializable("content", content);
        DialogFragmenVipActivationCode fragment = new DialogFragmenVipActivationCode();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ActivationListener listener) {
        this.listener = listener;
    }

    public interface ActivationListener {
        void cancel();

        void onExchange();
    }

    public void setData() {

    }

    public void close() {
        dismiss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCredit);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_activation_code, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        lp.width = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - 2 * margin;
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;
        // No outside-touch setting is made here, so that behaviour stays as the dialog and its
        // theme set it.
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
        titleView = view.findViewById(R.id.tvTitle);
        cancelView = view.findViewById(R.id.tvCancel);
        exchangeView = view.findViewById(R.id.tvExchange);
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(content)) {
            titleView.setText(content);
        }

        bindClicks();

    }
}
