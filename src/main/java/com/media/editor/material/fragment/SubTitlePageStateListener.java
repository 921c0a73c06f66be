/*
 * Page state callbacks for the subtitle fragment. A tap on the network error state or the server
 * error state reloads the data through loadData. Taps on the empty and login states do nothing.
 */
package com.media.editor.material.fragment;

import com.media.editor.commonui.PageStateLayout;

class SubTitlePageStateListener implements PageStateLayout.PageStateListener{
    final FragmentSubTitle fragment;

    SubTitlePageStateListener(FragmentSubTitle fragment){
        this.fragment=fragment;
    }

    public void onEmptyStateClick() {

    }

    public void onErrorNetStateClick() {
        // A network error and a server error both lead to the same full reload.
        fragment.loadData();
    }

    public void onErrorServerStateClick() {
        fragment.loadData();
    }

    public void onLoginStateClick() {

    }
}
