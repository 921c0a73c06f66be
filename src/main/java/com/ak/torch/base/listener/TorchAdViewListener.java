/*
 * Declares no methods, so any class can implement it without extra code.
 */
package com.ak.torch.base.listener;

public interface TorchAdViewListener {
}
