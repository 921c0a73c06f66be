// Stand-in for the push vendor bridge (com.qihoo.manufacturer): the message model it hands on.
package com.qihoo.manufacturer;

import java.io.Serializable;

/**
 * One push message or event as the app gets it: a notification (passThrough 0) with title,
 * description and what a click does, a pass-through message (1), or an alias/token event.
 */
public class PushMessageModel implements Serializable {

    public String messageSource;
    public String messageType;
    public String messageId;
    public String alias;
    public boolean aliasSuccess;
    public String token;
    public int passThrough;
    public String title;
    public String description;
    public String icon;
    public String notify_image;
    /** The app's own data of the message (JSON text). */
    public String jumpData;
    /** 1 open the app, 2 open the activity jumpTo, 3 open the web page jumpTo. */
    public int laterAction;
    public String jumpTo;
    public int isLight;
    public int isVibrate;
    public int isRing;
    public int isClearable = 1;
}
