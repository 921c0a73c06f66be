/* Stand-in for the Tencent GDT ad SDK (com.qq.e): no ad network here, every load answers "no ad" (onNoAD). */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
