/*
 * Shows the ticket parsed from a successful response in the fragment's ticket dialog, on the main
 * looper.
 */
package com.media.editor.homepage.my;

import com.media.editor.event.TicketModule;

class ShowTicketTask implements Runnable {

    final TicketCallback ticketCallback;
    final TicketModule ticket;

    ShowTicketTask(TicketCallback ticketCallback, TicketModule ticket) {
        this.ticketCallback = ticketCallback;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        this.ticketCallback.fragment.showTicketDialog(this.ticket);
    }
}
