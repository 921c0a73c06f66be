/*
 * Stand-in for the socialize SDK's Douyin login item, registered with the account UI under
 * "douyin". The Douyin SDK cannot be had; the class only names the platform's item.
 */
package com.qihoo.socialize.douyin;

public class f {
}
