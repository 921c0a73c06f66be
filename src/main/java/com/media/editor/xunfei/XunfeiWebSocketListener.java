/*
 * Adapts OkHttp WebSocket callbacks to a SocketEventListener. Text messages are forwarded, a
 * normal close reports a plain connection end, and a failure reports an end flagged as poor
 * network. Binary frames are only logged. setListener must be called before the socket opens,
 * because the forwarding calls use the listener without a null check.
 */
package com.media.editor.xunfei;

import common.logger.Logger2;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class XunfeiWebSocketListener extends WebSocketListener {

    private String TAG = XunfeiWebSocketListener.class.getSimpleName();

    private SocketEventListener listener;

    public void setListener(SocketEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Logger2.e(TAG, "onClosed: " + code + "/" + reason);
        listener.onConnectionEnd(false);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answering the peer's close with status 1000 completes the close handshake, after which
        // onClosed runs.
        webSocket.close(1000, null);
        Logger2.e(TAG, "onClosing: " + code + "/" + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logger2.e(TAG, "onFailure: " + t.getMessage());
        listener.onConnectionEnd(true);
    }

    // 接收文本
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logger2.e(TAG, "onMessage: " + text);
        listener.onMessage(webSocket, text);
    }

    // 接收字节
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Logger2.e(TAG, "onMessage byteString: " + bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger2.e(TAG, "onOpen: " + response.body().toString());
    }
}
