package com.media.editor.maincutsame;

/**
 * The collapsed title's search: opens the template search page like the search box.
 */
class BindSearchClickListener extends SearchClickListener {

    BindSearchClickListener(Fragment_MainTemplate fragment) {
        super(fragment);
    }
}
