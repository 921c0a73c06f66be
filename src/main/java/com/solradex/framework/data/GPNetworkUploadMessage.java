package com.solradex.framework.data;

/**
 * A network message that sends bytes and is told how the upload goes.
 */
public abstract class GPNetworkUploadMessage extends GPNetworkMessage {

    public abstract byte[] getUploadBytes();

    public abstract void onStart();

    public abstract void onWait();

    public abstract void onLoading(long total, long current);
}
