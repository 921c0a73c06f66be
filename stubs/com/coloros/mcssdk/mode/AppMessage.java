// Stand-in for OPPO's ColorOS push SDK (com.coloros.mcssdk): one of its message types.
package com.coloros.mcssdk.mode;

/** An OPPO push message. */
public class AppMessage {
}
