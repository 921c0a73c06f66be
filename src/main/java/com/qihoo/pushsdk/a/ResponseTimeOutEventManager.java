package com.qihoo.pushsdk.a;

import com.qihoo.pushsdk.message.PushMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The acks awaited, by the type of the message sent (a bind is answered by type 3, a ping by
 * type 1): a wait not answered in time runs its callback's timeout.
 */
public class ResponseTimeOutEventManager {

    private final Map<String, MessageAckCallback> pending = new ConcurrentHashMap<String, MessageAckCallback>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private static final MessageAckCallback NONE = new MessageAckCallback(null, 0, null);

    /** Awaits an ack under key, with no timeout of its own. */
    public void addPending(String key) {
        pending.put(key, NONE);
    }

    /** Awaits the ack of callback's message; its timeout runs when none came in time. */
    public void addPending(final MessageAckCallback callback) {
        final String key = String.valueOf(callback.message.getType());
        pending.put(key, callback);
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                if (pending.remove(key, callback) && callback.onTimeout != null) {
                    callback.onTimeout.run();
                }
            }
        }, callback.timeout, TimeUnit.MILLISECONDS);
    }

    public void onAckReceived(PushMessage ack) {
        int type = ack.getType();
        if (type == 1 || type == 3) {
            pending.remove(String.valueOf(type - 1));
        } else {
            pending.remove(String.valueOf(type));
        }
    }

    public void clearAll() {
        pending.clear();
    }
}
