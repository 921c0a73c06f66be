/*
 * Shows a gift dialog with a credit amount and two actions, close and login, each wired to a
 * listener object built with this fragment. The amount is stored in the arguments by newInstance
 * and read in onViewCreated, before the views are bound and init fills them in.
 */
package com.media.editor.dialog;

import android.os.Bundle;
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

/*
    新手礼包
*/
public class DialogFragmentNoviceGift extends DialogFragment {
    private final String TAG = "DialogFragmentNoviceGift";

    Button closeButton;
    private TextView pointsView;
    private RelativeLayout loginLayout;

    /**
     * The default of 10 applies only when the fragment has no arguments; newInstance always
     * supplies a value that replaces it.
     */
    private int credit = 10;

    /**
     * A zero or negative credit leaves the layout's own text in the points view, but both click
     * listeners are still attached.
     */
    private void init() {
        if(credit > 0) {
            pointsView.setText(credit + "");
        }

        closeButton.setOnClickListener(new NoviceGiftCloseListener(this));
        loginLayout.setOnClickListener(new NoviceGiftLoginListener(this));
    }

    public static DialogFragmentNoviceGift newInstance(int credit) {
        Bundle args = new Bundle();
        // The value is stored as a boxed Integer Serializable and read back with getInt under
        // "credit".
        args.putSerializable("credit", credit);
        DialogFragmentNoviceGift fragment = new DialogFragmentNoviceGift();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogCredit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_novice_gift, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
            credit = getArguments().getInt("credit");
        }

        pointsView = (TextView) view.findViewById(R.id.tvPoints);
        closeButton = (Button) view.findViewById(R.id.btnClose);
        loginLayout = (RelativeLayout) view.findViewById(R.id.rlLogin);

        init();
    }
}
