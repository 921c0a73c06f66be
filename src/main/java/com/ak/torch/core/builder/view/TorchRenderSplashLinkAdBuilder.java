package com.ak.torch.core.builder.view;

/**
 * Builds the splash ad linked to the one just shown.
 */
public interface TorchRenderSplashLinkAdBuilder {
}
