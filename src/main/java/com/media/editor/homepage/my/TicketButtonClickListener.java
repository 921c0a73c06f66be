/*
 * Handles the main button in the ticket dialog. It logs the button text, may send the user to log
 * in again, and then closes the dialog. The login path runs when button_jump is non-empty and the
 * ticket's primaryId is -1 or button_jump matches the login_page text. Otherwise the click only
 * closes the dialog.
 */
package com.media.editor.homepage.my;

import android.content.Intent;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.config.RemoteConfig;
import com.media.editor.event.TicketModule;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EventTracker;
import com.media.editor.util.ResourceUtil;
import com.solradex.wukongtv.account.UserManager;
import com.solradex.wukongtv.module.login.WKTVLoginActivity;

import java.util.HashMap;
import java.util.Map;

class TicketButtonClickListener implements View.OnClickListener {

    final FragmentMyWoks fragment;
    final TicketModule ticket;

    TicketButtonClickListener(FragmentMyWoks fragment, TicketModule ticket) {
        this.fragment = fragment;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        // Tracking is wrapped so that any exception from building or sending the event can't stop
        // the navigation and dismiss below.
        try {
            if (this.fragment.getContext() != null && !MediaApplication.isStatisticsDisabled()) {
                Map<String, String> params = new HashMap<>();
                params.put("button_word", this.ticket.button_word);
                EventTracker.onEvent(this.fragment.getContext(), "QEdit_ticket_dialog_center_btn", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a button_jump equal to the login_page text with primaryId 5 takes the
        // logout path. A button_jump of other text with primaryId 5 only dismisses, and an empty
        // button_jump only dismisses whatever the id is.
        if (this.ticket.button_jump != null && !this.ticket.button_jump.isEmpty() && (this.ticket.primaryId == -1 || this.ticket.button_jump.equals(ResourceUtil.getStringResource(R.string.login_page)))) {
            // The steps run in a fixed order: end the session, clear the stored user id, broadcast
            // the reset event, and only then open the login screen tagged with the ticket login
            // type.
            UserManager.getInstance(this.fragment.getContext()).logout();
            RemoteConfig.setUserId(MediaApplication.getContext(), null);
            EventBusHelper.post(new EventbusEvents.PcMsgResetEvent());
            this.fragment.startActivity(new Intent(this.fragment.getContext(), WKTVLoginActivity.class).putExtra("loginType", "login_for_ticket_activity"));
        }
        // The dialog is dismissed on every path, so ticketDialog must already be set when this
        // listener fires.
        this.fragment.ticketDialog.dismiss();
    }
}
