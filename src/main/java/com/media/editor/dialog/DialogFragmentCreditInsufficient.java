/*
 * Shows a bottom-anchored dialog with the user's credit balance, a gain option and a cancel
 * option. newInstance stores the balance in the arguments. onViewCreated reads it back, binds the
 * three text views, attaches click listener objects built with this fragment, and then fills in
 * the balance. onStart resizes the window each time the dialog starts so it spans the screen width
 * minus a margin. Callers register an InsufficientListener with setListener and can dismiss the
 * dialog with close.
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
    积分不足
*/
public class DialogFragmentCreditInsufficient extends DialogFragment {
    private final String TAG = "DialogFragmentCreditInsufficient";

    private TextView balanceView;
    private TextView gainView;
    private TextView cancelView;
    InsufficientListener listener;

    private int totalCredit;

    public interface InsufficientListener {
        void gainCredit();
    }
    public void setData(){
    }
    /**
     * Both views must already be bound; onViewCreated calls this only after its findViewById
     * lookups.
     */
    private void setClickListeners() {
        cancelView.setOnClickListener(new InsufficientCancelListener(this));
        gainView.setOnClickListener(new InsufficientGainListener(this));
    }

    /**
     * A negative balance leaves the layout's own text in place; zero and above are shown as
     * decimal text, e.g. 0 shows "0".
     */
    private void init() {
        if(totalCredit >= 0) {
            balanceView.setText(totalCredit + "");
        }
    }

    public static DialogFragmentCreditInsufficient newInstance(int totalCredit) {
        Bundle args = new Bundle();
        // The int is boxed and stored as a Serializable; onViewCreated reads it with getInt under
        // the same "totalCredit" key.
        args.putSerializable("totalCredit", totalCredit);
        DialogFragmentCreditInsufficient fragment = new DialogFragmentCreditInsufficient();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(InsufficientListener listener) {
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
        View view = inflater.inflate(R.layout.dialog_credit_insufficient, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Adjusting the window after super.onStart applies the size and position each time the
        // dialog becomes visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Example: if 10 dp converts to 30 px on a 1080 px wide screen, the width becomes 1080 -
        // 60 = 1020 px, and lp.y lifts the window 30 px above the bottom edge chosen by BOTTOM
        // gravity.
        int margin = ScreenUtil.dipConvertPx(MediaApplication.getContext(), 10);
        lp.width =  ScreenUtil.getScreenWidth(MediaApplication.getContext()) - (margin*2);
        lp.y = margin;
        lp.gravity = Gravity.BOTTOM;

        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, totalCredit keeps its default of 0, which init displays as "0".
        if(getArguments() != null) {
            totalCredit = getArguments().getInt("totalCredit");
        }

        gainView = (TextView) view.findViewById(R.id.tvGainCredit);
        balanceView = (TextView) view.findViewById(R.id.tvCreditBalance);
        cancelView = (TextView) view.findViewById(R.id.tvCancel);

        setClickListeners();
        init();
    }
}
