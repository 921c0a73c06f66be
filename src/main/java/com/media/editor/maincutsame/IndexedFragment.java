package com.media.editor.maincutsame;

/**
 * A page of the material store: knows its tab index and loads its content when first shown.
 */
public interface IndexedFragment {
    void setIndex(int index);

    int getIndex();

    void lazyLoad();
}
