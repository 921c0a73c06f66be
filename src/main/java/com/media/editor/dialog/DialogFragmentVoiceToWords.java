/*
 * Shows a bottom-anchored choice between a normal and a real-time speech-to-text mode, with a line
 * describing the credit cost. newInstance stores the per-minute credit cost in the arguments.
 * onViewCreated reads it, binds the views, attaches click listener objects built with this
 * fragment to both options, and then init chooses between the credit and free presentations.
 * onStart sizes the window and lets a touch outside cancel it. onDestroy calls the
 * VoiceToWordsListener's destroy, so the caller is told the dialog is gone however it was closed.
 */
package com.media.editor.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;

/*
    一键转字
*/
public class DialogFragmentVoiceToWords extends DialogFragment {
    private final String TAG = "DialogFragmentVoiceToWords";

    private RelativeLayout normalLayout;
    private RelativeLayout realTimeLayout;
    private TextView creditText;
    private ImageView creditIcon;
    private ImageView freeIcon;


    VoiceToWordsListener listener;

    /**
     * Per-minute credit cost; zero or less selects the free presentation in init.
     */
    private int consumeCredit = 0;

    public interface VoiceToWordsListener {
        void onNormalSelected();
        void onRealTimeSelected();
        void destroy();
    }

    private void setClickListeners() {
        normalLayout.setOnClickListener(new VoiceNormalClickListener(this));
        realTimeLayout.setOnClickListener(new VoiceRealTimeClickListener(this));
    }

    /**
     * Example: a cost of 3 shows the credit icon, hides the free icon with INVISIBLE (its space is
     * kept) and renders the sentence with "3" in red. A cost of 0 swaps the icons and shows the
     * quick_transfer string resource.
     */
    private void init() {
        if(consumeCredit > 0) {
            creditIcon.setVisibility(View.VISIBLE);
            freeIcon.setVisibility(View.INVISIBLE);
            // Html.fromHtml turns the font tag into a color span, so only the number is coloured.
            Spanned text_credit =Html.fromHtml("超快出字，无需排队！每分钟消耗<font color= '#fa323c'>"+consumeCredit+"</font>积分");
            creditText.setText(text_credit);
        } else {
            creditIcon.setVisibility(View.INVISIBLE);
            freeIcon.setVisibility(View.VISIBLE);
            creditText.setText(ResourceUtil.getStringResource(R.string.quick_transfer));
        }
    }

    public static DialogFragmentVoiceToWords newInstance(int consumeCredit) {
        Bundle args = new Bundle();
        args.putSerializable("consumeCredit", consumeCredit);
        DialogFragmentVoiceToWords fragment = new DialogFragmentVoiceToWords();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(VoiceToWordsListener listener) {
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
        View view = inflater.inflate(R.layout.dialog_voice_to_word, container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy for every destruction, including cancelling by an outside
        // touch, but only if a listener was set.
        if(listener != null) {
            listener.destroy();
        }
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

        // Set here, once the dialog exists, so a touch outside the window cancels and then
        // destroys the fragment.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
            consumeCredit = getArguments().getInt("consumeCredit");
        }

        normalLayout = (RelativeLayout) view.findViewById(R.id.rlNormal);
        realTimeLayout = (RelativeLayout) view.findViewById(R.id.rlRealT);
        creditText = (TextView) view.findViewById(R.id.tvCredit);
        creditIcon = (ImageView) view.findViewById(R.id.ivCredit);
        freeIcon = (ImageView) view.findViewById(R.id.ivFree);

        setClickListeners();
        init();
    }
}
