// Stand-in for the mini-game SDK's LogPrintListener (com.qihoo.minigame.sdk.listener): told each
// message the page sends through the JS bridge.
package com.qihoo.minigame.sdk.listener;

public interface LogPrintListener {

    void print(String msg);
}
