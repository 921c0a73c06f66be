/*
 * Runs on the main looper and shows the fallback ticket that TicketCallback.onFailure built
 * locally.
 */
package com.media.editor.homepage.my;

import com.media.editor.event.TicketModule;

class ShowFailTicketTask implements Runnable {

    final TicketCallback ticketCallback;
    final TicketModule ticket;

    ShowFailTicketTask(TicketCallback ticketCallback, TicketModule ticket) {
        this.ticketCallback = ticketCallback;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        this.ticketCallback.fragment.showTicketDialog(this.ticket);
    }
}
