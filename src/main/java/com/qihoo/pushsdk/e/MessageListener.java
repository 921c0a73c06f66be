package com.qihoo.pushsdk.e;

import java.nio.channels.SocketChannel;

/** Told of the connection's events: connected, lost, each kind of message received or sent. */
public interface MessageListener<T> {

    void onConnected(SocketChannel socketChannel);

    void onDisconnected();

    void onRecvAliasAck(T message);

    void onRecvBindAck(T message);

    void onRecvManufacturerTokenAck(T message);

    void onRecvMessage(T message);

    void onRecvPong(T message);

    void onRecvUnbindAck(T message);

    void onSendBind(T message, boolean sendSuccess);

    void onSendMsgAck(T message, boolean sendSuccess);

    void onSendPing(T message, boolean sendSuccess);

    void onSendUnBind(T message, boolean sendSuccess);
}
