/*
 * Runnable that passes the fragment's context and searchText to z.g, catching and printing any
 * exception that call throws.
 */
package com.media.editor.maincutsame.search;

class SoftKeyboardShower implements Runnable {

    final TemplateSearchFragment fragment;

    SoftKeyboardShower(TemplateSearchFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        try {
            com.qihoo360.accounts.ui.base.c.z.g(fragment.getContext(), fragment.searchText);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
