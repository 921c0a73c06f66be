package com.media.editor.view.cardrecycle;

/** A group card of CardScrollView and how many child cards unfold from it. */
public class CardGroup {
    private final int childCount;

    /** id is the group's index in the strip, which is also its position in the list. */
    public CardGroup(int id, int childCount) {
        this.childCount = childCount;
    }

    public int getChildCount() {
        return childCount;
    }
}
