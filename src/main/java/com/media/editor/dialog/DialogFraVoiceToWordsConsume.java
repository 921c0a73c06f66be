/*
 * A bottom sheet shows a clip's length, the credits the action will cost and the current balance,
 * with cancel and exchange buttons. newInstance packs the duration in milliseconds, the cost per
 * minute and the balance into the arguments. onViewCreated reads them, finds the views, binds both
 * handlers and calls init. init formats the duration, computes consumeCredit and fills the texts.
 * consumeCredit and totalCredit are package-visible, and the listener is told destroy from
 * onDestroy.
 */
package com.media.editor.dialog;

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
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

public class DialogFraVoiceToWordsConsume extends DialogFragment {
    private final String TAG = "DialogFraVoiceToWordsConsume";
    ConsumeListener listener;
    private TextView cancelView;
    private TextView consumeView;
    private TextView exchangeView;
    private TextView creditView;
    private ImageView freeIcon;
    /**
     * These stay 0 without arguments, and init then shows 0 seconds, a cost of 0 and the free
     * icon.
     */
    private long duration = 0;
    private long minuteCredit = 0;
    long totalCredit = 0;
    int consumeCredit = 0;

    private void bindClicks() {
        cancelView.setOnClickListener(new ConsumeCancelClick(this));
        exchangeView.setOnClickListener(new ConsumeExchangeClick(this));
    }

    public static DialogFraVoiceToWordsConsume newInstance(long duration, int minuteConsumeCredit, int totalCredit) {

        Bundle args = new Bundle();
        args.putLong("duration", duration);
        args.putInt("minuteConsumeCredit", minuteConsumeCredit);
        args.putInt("totalCredit", totalCredit);
        DialogFraVoiceToWordsConsume fragment = new DialogFraVoiceToWordsConsume();
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        // A cost per minute of zero or less shows the free icon. A positive cost hides it but
        // keeps its space, because INVISIBLE is used rather than GONE.
        if (minuteCredit > 0) {
            freeIcon.setVisibility(View.INVISIBLE);
        } else {
            freeIcon.setVisibility(View.VISIBLE);
        }

        String durationStr = "";
        // Under ten minutes (600000 ms), only whole seconds are shown, truncated: 59999 ms reads
        // as 59 seconds.
        if (duration < 60 * 10 * 1000) {
            durationStr = duration / 1000 + ResourceUtil.getStringResource(R.string.second);
        } else {
            // At ten minutes or more, min is at least 10, so the modulus divisor is never zero.
            // For 754000 ms, min is 12 and 754000 % 720000 = 34000, which gives 34 seconds.
            long min = duration / (60 * 1000);
            long second = (duration % (min * 1000 * 60)) / 1000;
            durationStr = min + ResourceUtil.getStringResource(R.string.minute) + second + ResourceUtil.getStringResource(R.string.second);
        }

        // every started minute is charged in full
        int second;
        // The count held in second is whole minutes rounded up. 120000 ms counts 2 and 120001 ms
        // counts 3, so at 5 credits a minute the second case costs 15.
        if (duration % (60 * 1000) == 0) {
            second = (int) ((duration / (60 * 1000)));
        } else {
            second = (int) (duration / (60 * 1000)) + 1;
        }
        consumeCredit = (int) (minuteCredit * second);

        String txt = ResourceUtil.getStringResource(R.string.clip_duration) + durationStr + ResourceUtil.getStringResource(R.string.you_will_consume_score) + consumeCredit + ResourceUtil.getStringResource(R.string.score);
        consumeView.setText(txt);
        // Appending to an empty string turns the long balance into its decimal text.
        creditView.setText(totalCredit + "");


    }

    public void setListener(ConsumeListener listener) {
        this.listener = listener;
    }

    public interface ConsumeListener {
        void destroy();

        void onResult(int type, int result);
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
        View view = inflater.inflate(R.layout.dialog_voice_consume, container, false);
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
        // Height is fixed at 212 dp through dipConvertPx, while width and bottom offset follow the
        // same margin rule as the other sheets.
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
            duration = getArguments().getLong("duration");
            minuteCredit = getArguments().getInt("minuteConsumeCredit");
            // The balance is stored as an int argument and widened into the long field.
            totalCredit = getArguments().getInt("totalCredit");
        }
        cancelView = view.findViewById(R.id.tvCancel);
        exchangeView = view.findViewById(R.id.tvExchange);
        creditView = view.findViewById(R.id.tvCredit);
        consumeView = view.findViewById(R.id.tvConsume);
        freeIcon = view.findViewById(R.id.ivFree);

        bindClicks();
        init();

    }
}
