package com.ak.torch.base.listener;

/**
 * Told when the user skips a splash ad.
 */
public interface OnSkipClickListener {
}
