/*
 * Handles the link button in the ticket dialog. It logs the link text, may open chain_jump in a
 * web view, and always closes the dialog.
 */
package com.media.editor.homepage.my;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.event.TicketModule;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ResourceUtil;
import com.media.editor.widget.WebViewFragment;

import java.util.HashMap;
import java.util.Map;

class TicketChainClickListener implements View.OnClickListener {

    final FragmentMyWoks fragment;
    final TicketModule ticket;

    TicketChainClickListener(FragmentMyWoks fragment, TicketModule ticket) {
        this.fragment = fragment;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        // Any exception from tracking is caught, so the link check and dismiss still run.
        try {
            if (this.fragment.getContext() != null && !MediaApplication.isStatisticsDisabled()) {
                Map<String, String> params = new HashMap<>();
                params.put("chain_word", this.ticket.chain_word);
                EventTracker.onEvent(this.fragment.getContext(), "QEdit_ticket_dialog_line_btn", params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The link opens only when chain_jump is non-empty and one of these holds: primaryId is
        // -2, primaryId is positive, or chain_jump differs from the close_dialog text. For
        // example, with primaryId 0 and chain_jump equal to the close_dialog text, the click only
        // dismisses. With primaryId 3 the same text would be opened as a URL.
        if ((this.ticket.chain_jump != null && !this.ticket.chain_jump.isEmpty()) && (this.ticket.primaryId == -2 || this.ticket.primaryId > 0 || !this.ticket.chain_jump.equals(ResourceUtil.getStringResource(R.string.close_dialog)))) {
            WebViewFragment.createForUrl(this.fragment.getContext(), this.ticket.chain_jump);
        }
        this.fragment.ticketDialog.dismiss();
    }
}
