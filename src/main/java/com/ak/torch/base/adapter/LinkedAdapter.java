package com.ak.torch.base.adapter;

/**
 * A splash ad that links to a follow-up ad (its image shows after the splash).
 */
public interface LinkedAdapter {
    boolean isLinked();

    String getLinkedImage();
}
