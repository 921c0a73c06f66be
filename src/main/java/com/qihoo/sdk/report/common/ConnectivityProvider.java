package com.qihoo.sdk.report.common;

/**
 * A source the agent asks about the network state (reported as "dnp" in the header).
 */
public interface ConnectivityProvider {
}
