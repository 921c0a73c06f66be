package com.ak.torch.core.view;

/**
 * Host customisation of the SDK's own ad UI.
 */
public interface TorchCustomUI {
}
