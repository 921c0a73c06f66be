package com.ak.torch.base.util;

/**
 * A host-side helper class (by name) that handles the SDK's inner actions.
 */
public class InnerActionUtil {
    private final String className;

    public InnerActionUtil(String className) {
        this.className = className;
    }
}
