package com.qihoo.sdk.report.common;

/**
 * The agent's own network-state source, used unless the app gives another.
 */
public class DefaultNetworkProvider implements ConnectivityProvider {
}
