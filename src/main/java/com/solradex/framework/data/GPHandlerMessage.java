package com.solradex.framework.data;

/**
 * A result handed from a network message or data manager to the broadcast receivers.
 */
public class GPHandlerMessage {
}
