package com.solradex.wukongtv.event;

/**
 * Events of the account module, posted on the app's event bus.
 */
public class WKTVLoginEvents {

    /** Posted when a user has signed in. */
    public static class LoginSuccessEvent {
        public String mChannelId;
    }
}
