/*
 * Receives a loaded page for the fragment and posts it to the UI thread through
 * UpdateListRunnable. It carries clearFirst so that a refresh clears the old list first. Failures
 * are only logged.
 */
package com.media.editor.pc;

import java.util.List;

import common.logger.Logger2;

class PCMsgLoadCallback implements PCMsgManager.PCMsgCallback {

    final Fragment_PCMsg fragment;
    final boolean clearFirst;
    PCMsgLoadCallback(Fragment_PCMsg fragment, boolean clearFirst){
        this.fragment = fragment;
        this.clearFirst = clearFirst;
    }

    @Override
    public void onSuccess(List<PCMsgData> list) {
        fragment.getActivity().runOnUiThread(
                new UpdateListRunnable(this, list)
        );
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger2.f("Fragment_PCMsg", "code " + code + " msg " + msg);
    }
}
