/*
 * Receives WebSocket text messages and connection ends; poor_network is true when the end came
 * from a failure.
 */
package com.media.editor.xunfei;

import okhttp3.WebSocket;

public interface SocketEventListener {

    void onConnectionEnd(boolean poor_network);


    void onMessage(WebSocket webSocket, String text);

}
