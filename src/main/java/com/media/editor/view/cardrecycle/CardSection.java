package com.media.editor.view.cardrecycle;

import java.util.List;

/** A type card of CardScrollUpView with the item cards that follow it; margins are in dp. */
public class CardSection {
    private final int id;
    private final List<TypeDataItem> typeDataItems;
    public int leftMarginDp;
    public int rightMarginDp;

    public CardSection(int id, List<TypeDataItem> typeDataItems) {
        this.id = id;
        this.typeDataItems = typeDataItems;
    }

    public int getId() {
        return id;
    }

    /** The item cards, or null for a section with none. */
    public List<TypeDataItem> getTypeDataItems() {
        return typeDataItems;
    }
}
