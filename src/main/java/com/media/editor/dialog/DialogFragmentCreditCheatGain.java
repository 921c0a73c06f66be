/*
 * Shows a dialog with a title and a credit amount given at creation, and wires a "get" area and a
 * close button to listener objects that are each built with this fragment. newInstance puts both
 * values in the arguments bundle. onViewCreated reads them back, binds the four views and then
 * calls init, so the views are filled only after inflation. A CheatGainListener supplied through
 * setListener is kept in a package-visible field.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.R;

public class DialogFragmentCreditCheatGain extends DialogFragment {
    private final String TAG = "DialogFragmentCreditCheatGain";

    private TextView titleView;
    private TextView pointsView;
    private Button closeButton;
    private RelativeLayout getLayout;
    CheatGainListener listener;

    private String title;

    private int credit;

    public interface CheatGainListener {
        void onClick(View view);
    }

    /**
     * The values go into the arguments bundle rather than fields so they survive the system
     * recreating the fragment; onViewCreated reads them back under the same "title" and "credit"
     * keys.
     */
    public static DialogFragmentCreditCheatGain newInstance(String title, int credit) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("credit", credit);
        DialogFragmentCreditCheatGain fragment = new DialogFragmentCreditCheatGain();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns before touching any view when the title is null or empty, so no text is set and
     * neither click listener is attached. The credit is shown as its decimal string, e.g. 25
     * becomes "25".
     */
    private void init() {
        if(TextUtils.isEmpty(title)) {
            return;
        }

        titleView.setText(title);
        pointsView.setText(credit + "");
        getLayout.setOnClickListener(new CheatGainLayoutClickListener(this));
        closeButton.setOnClickListener(new CheatGainCloseListener(this));
    }

    public void setListener(CheatGainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the default dialog frame, so the inflated layout and the
        // DialogCredit theme set the whole appearance.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCredit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_credit_cheat_gain, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, title stays null, and init then returns before wiring anything.
        if(getArguments() != null) {
            title = getArguments().getString("title");
            credit = getArguments().getInt("credit");
        }

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        pointsView = (TextView) view.findViewById(R.id.tvPoints);
        closeButton = (Button) view.findViewById(R.id.btnClose);
        getLayout = (RelativeLayout) view.findViewById(R.id.rlGet);

        // Must come after the four lookups above, because init dereferences those views.
        init();
    }
}
