// Stand-in for the mini-game SDK's SdkConfig (com.qihoo.minigame.sdk.config): debug and test
// switches, both off.
package com.qihoo.minigame.sdk.config;

public class SdkConfig {

    public static boolean isDebugMode = false;
    public static boolean testMode = false;
}
