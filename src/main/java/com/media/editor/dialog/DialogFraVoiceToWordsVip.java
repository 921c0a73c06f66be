/*
 * A bottom sheet with a close icon and a buy button, whose background is a rounded drawable built
 * in code. newInstance attaches an empty arguments bundle. onViewCreated finds the two views,
 * binds the close and buy handlers, each of which receives this fragment, and then styles the
 * button in init. The Callback given through setCallback is told destroy from onDestroy, if one
 * was set.
 */
package com.media.editor.dialog;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.material.color.DrawableUtil;
import com.media.editor.util.ScreenUtil;

public class DialogFraVoiceToWordsVip extends DialogFragment {
    private final String TAG = "DialogFraVoiceToWordsVip";
    /**
     * Package-visible and set only through setCallback; it may stay null, which onDestroy checks.
     */
    Callback listener;
    private ImageView closeView;
    private TextView buyView;
    private long totalCredit = 0;
    private int consumeCredit = 0;

    private void bindClicks() {
        closeView.setOnClickListener(new VipCloseClick(this));
        buyView.setOnClickListener(new VipBuyClick(this));
    }

    public static DialogFraVoiceToWordsVip newInstance() {

        Bundle args = new Bundle();
        DialogFraVoiceToWordsVip fragment = new DialogFraVoiceToWordsVip();
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        // The radius 24 and the colour string go straight to DrawableUtil, and setBackground
        // replaces any background the layout gave the button.
        GradientDrawable gm = DrawableUtil.createRoundedDrawable(24, "#fa323c");     //设置背景色和圆角大小
        buyView.setBackground(gm);
    }

    public void setCallback(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void destroy();

        void onOpenVip();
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
        View view = inflater.inflate(R.layout.dialog_voice_to_words_vip, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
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
        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        lp.width = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - 2 * margin;
        // The height is a fractional 385.5 dp passed as a float, which makes this sheet taller
        // than the 212 dp credit sheets.
        lp.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 385.5f);
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        getArguments();
        buyView = view.findViewById(R.id.tvBuyVip);
        closeView = view.findViewById(R.id.ivClose);

        bindClicks();
        init();

    }
}
