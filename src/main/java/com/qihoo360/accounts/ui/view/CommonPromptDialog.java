/*
 * Builds an in-page prompt from the prompt layout with its title hidden, and adds a cancel and
 * then a confirm button into the button row. DialogManager adds the returned view over its
 * container. The page registers its listener through setOnClickEvent, and each button hands its
 * click to a listener object that holds this dialog.
 */
package com.qihoo360.accounts.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.tools.DialogManager;

/**
 * An in-page prompt with a message and two buttons: cancel reports 1 to the listener, accept 2.
 */
public class CommonPromptDialog extends DialogManager.DialogView {

    /** Told which button was pressed: 1 cancel, 2 accept. */
    public interface OnButtonClickListener {
        void onButtonClick(View v, int which);
    }

    /**
     * Set through setOnClickEvent; createView does not read it, so it may be set before or after
     * the view is built.
     */
    OnButtonClickListener listener;
    /**
     * Holds the message view found in the layout; createView itself puts no text in it.
     */
    TextView messageView;

    @Override
    protected View createView(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated without attaching because DialogManager adds the root to the container itself;
        // passing the container still gives the root its layout parameters.
        View root = inflater.inflate(R.layout.qihoo_accounts_dialog_prompt, container, false);
        messageView = root.findViewById(R.id.qihoo_accounts_dialog_prompt_message);
        root.findViewById(R.id.qihoo_accounts_dialog_prompt_title).setVisibility(View.GONE);
        LinearLayout buttons = root.findViewById(R.id.add_accounts_dialog_btn_layout);
        // Each button is inflated against the button row for its layout parameters and then added
        // by hand, so cancel sits before confirm.
        TextView cancel = (TextView) inflater.inflate(R.layout.prompt_dialog_btn_view, buttons, false);
        cancel.setText(ResourceUtils.getString(container.getContext(), R.string.cancel));
        // The cancel button's click goes to a PromptDialogPositiveListener bound to this dialog.
        cancel.setOnClickListener(new PromptDialogPositiveListener(this));
        buttons.addView(cancel);
        TextView accept = (TextView) inflater.inflate(R.layout.prompt_dialog_btn_view, buttons, false);
        accept.setText(ResourceUtils.getString(container.getContext(), R.string.confirm));
        // The confirm button's click goes to a PromptDialogNegativeListener bound to this dialog.
        accept.setOnClickListener(new PromptDialogNegativeListener(this));
        buttons.addView(accept);
        return root;
    }

    public void setOnClickEvent(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
