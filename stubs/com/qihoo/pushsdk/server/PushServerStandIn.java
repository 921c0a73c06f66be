// Stand-in for the push server the push SDK (PushClient) keeps a socket to: a plain loopback
// server speaking the SDK's wire form (MessageCodec) that binds clients, answers pings and
// can send a message.
package com.qihoo.pushsdk.server;

import com.qihoo.pushsdk.b.ConfigDispatcher;
import com.qihoo.pushsdk.c.MessageCodec;
import com.qihoo.pushsdk.message.PushMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * start() listens on a free loopback port and points the SDK at it (system property
 * {@value ConfigDispatcher#ADDRESS_PROPERTY}). A bind (type 2) is answered with a bind ack
 * (3, r=0), a ping (0) with a pong (1), an alias (17) or device token (16) with its ack;
 * send(...) pushes a message (6) to every bound client. received() lists what clients sent.
 */
public class PushServerStandIn {

    private static ServerSocket server;
    private static final List<OutputStream> clients = Collections.synchronizedList(new ArrayList<OutputStream>());
    private static final List<PushMessage> received = Collections.synchronizedList(new ArrayList<PushMessage>());
    private static final MessageCodec codec = new MessageCodec();

    /** Starts the server (once); returns its "host:port". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (server != null && !server.isClosed()) {
                        try {
                            final Socket s = server.accept();
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    serve(s);
                                }
                            }, "push-standin-client");
                            t.setDaemon(true);
                            t.start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "push-standin");
            accept.setDaemon(true);
            accept.start();
        }
        String address = "127.0.0.1:" + server.getLocalPort();
        System.setProperty(ConfigDispatcher.ADDRESS_PROPERTY, address);
        return address;
    }

    public static synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        server = null;
        clients.clear();
    }

    /** What the clients sent so far (binds, pings, message acks...). */
    public static List<PushMessage> received() {
        return new ArrayList<PushMessage>(received);
    }

    /** The number of bound clients. */
    public static int boundClients() {
        return clients.size();
    }

    /**
     * Sends a notification message to every bound client; data is the app's JSON (e.g.
     * {"videoId":"123"}). The client acks it with type 4 and ack=id.
     */
    public static void send(String id, String title, String description, String data) {
        PushMessage message = new PushMessage((short) 5, 6);
        message.put("id", id);
        message.put("ack", id);
        message.put("title", title);
        message.put("desc", description);
        message.put("data", data);
        synchronized (clients) {
            for (OutputStream out : clients) {
                write(out, message);
            }
        }
    }

    private static void serve(Socket socket) {
        OutputStream out = null;
        try {
            InputStream in = socket.getInputStream();
            out = socket.getOutputStream();
            PushMessage message;
            while ((message = codec.decode(in)) != null) {
                received.add(message);
                switch (message.getType()) {
                    case 2:
                        PushMessage bindAck = new PushMessage((short) 5, 3);
                        bindAck.put("r", "0");
                        write(out, bindAck);
                        clients.add(out);
                        break;
                    case 0:
                        write(out, new PushMessage((short) 5, 1));
                        break;
                    case 17:
                        PushMessage aliasAck = new PushMessage((short) 5, 17);
                        aliasAck.put("f", "0");
                        aliasAck.put("sa", message.getValue("sa"));
                        write(out, aliasAck);
                        break;
                    case 16:
                        write(out, new PushMessage((short) 5, 16));
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                clients.remove(out);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(OutputStream out, PushMessage message) {
        try {
            synchronized (out) {
                out.write(codec.encode(message));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }
}
