package com.media.editor.util.gate;

import android.content.Context;

import com.media.editor.vip.VipManager;

/**
 * Gate of the VIP-only features: tells whether the user may not use one.
 */
public class FeatureGate {
    /** True when the feature needs VIP (vipOnly) and the user is not a VIP. */
    public static boolean shouldBlock(Context context, boolean vipOnly) {
        return vipOnly && !VipManager.getInstance().isVip();
    }
}
