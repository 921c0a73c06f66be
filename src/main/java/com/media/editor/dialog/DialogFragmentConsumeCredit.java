/*
 * A bottom sheet shows a credit cost and the current balance, with cancel and exchange buttons and
 * a checkbox row. newInstance packs the cost, the balance and, when the first optional flag is
 * true, a juheMark entry into the arguments. onViewCreated reads them and finds the views. When
 * the flag is set, it swaps the consume name for another string resource and hides the checkbox
 * row. It then binds both handlers and fills the numbers in init. juheMode and checkBox are
 * package-visible, and the listener's exchange takes that flag as its parameter.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

public class DialogFragmentConsumeCredit extends DialogFragment {
    private final String TAG = "DialogFragmentConsumeCredit";
    ConsumeCreditListener listener;
    private TextView cancelView;
    private TextView exchangeView;
    /**
     * The initial 5 is overwritten whenever arguments exist, and newInstance always stores this
     * key.
     */
    private int consumeCredit = 5;
    private int totalCredit;
    private TextView consumeCreditView;
    private TextView creditBalanceView;
    private TextView titleView;
    private TextView consumeNameView;
    boolean juheMode;

    private void bindClicks() {
        cancelView.setOnClickListener(new ConsumeCreditCancelClick(this));
        exchangeView.setOnClickListener(new ConsumeCreditExchangeClick(this));
    }

    /**
     * Varargs make the flag optional: newInstance(10, 50) and newInstance(10, 50, false) store no
     * juheMark, while newInstance(10, 50, true) stores it. Only the first flag is read.
     */
    public static DialogFragmentConsumeCredit newInstance(int consumeCredit, int totalCredit, boolean... isMerge) {
        Bundle args = new Bundle();
        // putSerializable boxes the ints, and getInt reads them back because the stored objects
        // are Integers.
        args.putSerializable("consumeCredit", consumeCredit);
        args.putSerializable("totalCredit", totalCredit);
        if (isMerge != null && isMerge.length > 0 && isMerge[0]) {
            args.putSerializable("juheMark", true);
        }
        DialogFragmentConsumeCredit fragment = new DialogFragmentConsumeCredit();
        fragment.setArguments(args);
        return fragment;
    }

    private String consumeName;

    public void setData() {

    }

    private void init() {

        // A cost of 0 or less leaves the layout's text; a cost of 5 shows as " 5 " followed by the
        // score unit.
        if (consumeCredit > 0) {
            consumeCreditView.setText(" " + consumeCredit + " " + ResourceUtil.getStringResource(R.string.score));
        }
        // Any non-negative balance, 0 included, is shown; a negative balance keeps the layout's
        // text.
        if (totalCredit >= 0) {
            creditBalanceView.setText(totalCredit + "");
        }

    }

    public void setListener(ConsumeCreditListener listener) {
        this.listener = listener;
    }

    public interface ConsumeCreditListener {
        void cancel();

        void exchange(boolean juheMark);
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
        View view = inflater.inflate(R.layout.dialog_consume_credit, container, false);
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
        // As in the activation code sheet, no outside-touch setting is made here.
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            consumeCredit = getArguments().getInt("consumeCredit");
            totalCredit = getArguments().getInt("totalCredit");
            // This reads false when newInstance stored no flag.
            juheMode = getArguments().getBoolean("juheMark", false);
        }
        titleView = view.findViewById(R.id.tvTitle);
        consumeCreditView = view.findViewById(R.id.tvConsumeCredit);
        consumeNameView = view.findViewById(R.id.tvConsumeName);
        creditBalanceView = view.findViewById(R.id.tvCreditBalance);
        cancelView = view.findViewById(R.id.tvCancel);
        exchangeView = view.findViewById(R.id.tvExchange);
        // This fills the package-visible checkBox field declared at the end of the class.
        checkBox = view.findViewById(R.id.cb);
        if (juheMode) {
            consumeNameView.setText(ResourceUtil.getStringResource(R.string.unlock_template_use_permission));
            // GONE hides the whole checkbox row by its container id and frees its space in the
            // layout.
            view.findViewById(R.id.llCheckbox).setVisibility(View.GONE);
        }

        bindClicks();
        init();

    }

    CheckBox checkBox;
}
