package com.ak.torch.common.bridge;

/**
 * A call bridge between SDK parts: an action code and its arguments.
 */
public interface BridgeObject {
    Object invoke(int code, Object[] args);
}
