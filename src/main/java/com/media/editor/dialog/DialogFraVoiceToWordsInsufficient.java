/*
 * A bottom sheet states the credits needed and the current balance, with a cancel button and a
 * second action button. Both numbers arrive as int arguments from newInstance. onViewCreated reads
 * them, finds the three views, binds the two handlers and then builds the message in init. No
 * listener is kept, and each click handler receives this fragment. onStart sizes the window on
 * each start.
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
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

public class DialogFraVoiceToWordsInsufficient extends DialogFragment {
    private final String TAG = "DialogFraVoiceToWordsInsufficient";
    private TextView cancelView;
    private TextView consumeView;
    private TextView makeCreditView;
    /**
     * Both default to 0, and init shows those values when no arguments were set.
     */
    private long totalCredit = 0;
    private int consumeCredit = 0;

    private void bindClicks() {
        cancelView.setOnClickListener(new InsufficientCancelClick(this));
        makeCreditView.setOnClickListener(new InsufficientMakeCreditClick(this));
    }

    public static DialogFraVoiceToWordsInsufficient newInstance(int consumeCredit, int totalCredit) {

        Bundle args = new Bundle();
        args.putInt("consumeCredit", consumeCredit);
        args.putInt("totalCredit", totalCredit);
        DialogFraVoiceToWordsInsufficient fragment = new DialogFraVoiceToWordsInsufficient();
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {

        // Each number is appended straight after its resource label, with no separator added in
        // code; a cost of 30 and a balance of 12 give the need label, "30", the balance label,
        // "12".
        String txt = ResourceUtil.getStringResource(R.string.need_consume) + consumeCredit
                + ResourceUtil.getStringResource(R.string.score_balance) + totalCredit;
        consumeView.setText(txt);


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
        View view = inflater.inflate(R.layout.dialog_voice_consume_insufficient, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // There is no listener here, so unlike the other sheets nothing is notified on destroy.
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        lp.width = ScreenUtil.getScreenWidth(MediaApplication.getContext()) - 2 * margin;
        // With a 30 px margin on a 1080 px screen, the window is 1020 px wide, 212 dp tall and 30
        // px above the bottom.
        lp.height = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 212);
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            consumeCredit = getArguments().getInt("consumeCredit");
            // The int argument is widened into the long field.
            totalCredit = getArguments().getInt("totalCredit");
        }
        cancelView = view.findViewById(R.id.tvCancel);
        makeCreditView = view.findViewById(R.id.tvMakeCredit);
        consumeView = view.findViewById(R.id.tvConsume);

        bindClicks();
        init();

    }
}
