package com.ak.torch.core.request;

/**
 * A request to one ad network (CSJ, GDT) for the slot the mediation strategy chose; it answers
 * through its AdCallback.
 */
public interface PlatformRequest {
    void request();
}
