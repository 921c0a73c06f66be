package com.qihoo.pushsdk.message;

import android.text.TextUtils;
import android.util.Base64;

import com.qihoo.manufacturer.PushMessageModel;

import java.nio.charset.StandardCharsets;

/** Checks and unpacks the messages of the phone makers' channels. */
public class PushDataUtils {

    /** A notification needs a title; a pass-through message needs its data. */
    public static boolean isValidMessage(PushMessageModel model) {
        if (model == null) {
            return false;
        }
        return model.passThrough == 0 ? !TextUtils.isEmpty(model.title) : !TextUtils.isEmpty(model.jumpData);
    }

    /** The app data: sent as Base64 of its JSON text, or as the text itself. */
    public static String decodeJumpData(String jumpData) {
        if (TextUtils.isEmpty(jumpData) || jumpData.trim().startsWith("{")) {
            return jumpData;
        }
        try {
            return new String(Base64.decode(jumpData, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return jumpData;
        }
    }
}
