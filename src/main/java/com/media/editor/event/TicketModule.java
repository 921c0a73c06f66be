package com.media.editor.event;

/**
 * A ticket dialog from the server (or built locally when fetching it failed): its texts, a button
 * and a link with where each leads, and the ticket's id (-1 and -2 mark the local dialogs).
 */
public class TicketModule {
    public String title;
    public String desc;
    public String button_word;
    public String button_jump;
    public String chain_word;
    public String chain_jump;
    public int primaryId;

    public TicketModule() {
    }

    public TicketModule(String title, String button_word, String button_jump, String chain_jump,
                        String chain_word, int primaryId, String desc) {
        this.title = title;
        this.button_word = button_word;
        this.button_jump = button_jump;
        this.chain_jump = chain_jump;
        this.chain_word = chain_word;
        this.primaryId = primaryId;
        this.desc = desc;
    }
}
