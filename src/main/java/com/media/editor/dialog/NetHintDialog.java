/*
 * Two-button prompt whose title, message, button labels and callbacks the caller sets through
 * setters before showing it. onCreateDialog inflates the layout, looks up the views, applies the
 * stored texts and then attaches click handlers. Each button calls its listener if one is set and
 * then dismisses. The setters take DiscardDialog's listener types rather than the interfaces
 * declared at the bottom of this class.
 */
package com.media.editor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.media.editor.R;

public class NetHintDialog extends DialogFragment {
    private Button   cancelButton;
    private Button   giveupButton;
    private TextView titleView;
    private TextView msgView;
    private String   titleText;
    private String   msgText;
    private String   cancelText;
    private String   giveupText;
    /**
     * Label applied to the give-up button in bindViews, or at once by setGiveupHint when the
     * button exists. applyTexts runs later, so a non-empty giveupText wins over it.
     */
    private String   giveupHint;


    DiscardDialog.CancelListener cancelListener;
    DiscardDialog.GiveupListener  giveupListener;

    public NetHintDialog() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_generate_video_giveup, null);
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(root);
        // An outside tap closes the dialog without calling either listener.
        dialog.setCanceledOnTouchOutside(true);
        bindViews(root);
        // bindViews must run first, because applyTexts and bindClickListeners use the view fields
        // it fills.
        applyTexts();
        bindClickListeners();
        return dialog;
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            }
        });

        giveupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giveupListener != null) {
                    giveupListener.onGiveup();
                }
                dismiss();
            }
        });
    }

    private void applyTexts() {
        // The title becomes visible only for non-empty text; otherwise its visibility stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        if (msgView != null) {
            msgView.setText(msgText);
        }
        // Empty or unset labels leave the layout's default button text.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(giveupText)) {
            giveupButton.setText(giveupText);
        }
    }

    private void bindViews(View root) {
        cancelButton = (Button) root.findViewById(R.id.cancel);
        giveupButton = (Button) root.findViewById(R.id.btnGiveup);
        titleView = (TextView) root.findViewById(R.id.title);
        msgView = (TextView) root.findViewById(R.id.msg);
        // Applies a hint stored before the views existed; applyTexts may overwrite it right after.
        if (giveupHint != null && giveupHint.length() > 0)
            giveupButton.setText(giveupHint);
    }


    public void setTitleText(String uxt) {
        titleText = uxt;
    }

    public void setGiveupHint(String text) {
        giveupHint = text;
        // The button exists only once onCreateDialog has run. Before that, the text is stored and
        // applied later in bindViews.
        if (giveupButton != null)
            giveupButton.setText(text);
    }

    public void setMsgText(String uxt) {
        msgText = uxt;
    }

    public void setCancel(String text, DiscardDialog.CancelListener listener) {
        // A null text keeps the earlier label, but the listener is always replaced, even by null.
        if (text != null) {
            this.cancelText = text;
        }
        this.cancelListener = listener;
    }

    public void setGiveup(String text, DiscardDialog.GiveupListener listener) {
        if (text != null) {
            this.giveupText = text;
        }
        this.giveupListener = listener;
    }

    /**
     * A separate type from DiscardDialog.CancelListener, so an object that implements only this
     * interface cannot be passed to setCancel.
     */
    public interface CancelListener {
        void onCancel();
    }

    public interface GiveupListener {
        void onGiveup();
    }
}
