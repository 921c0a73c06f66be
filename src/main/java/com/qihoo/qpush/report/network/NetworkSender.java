package com.qihoo.qpush.report.network;

import android.content.Context;

import com.qihoo.sdk.report.network.NetworkUploader;

import org.json.JSONObject;

/** Sends one package to the stats server now. */
public class NetworkSender {

    public static boolean send(Context context, JSONObject json) {
        return NetworkUploader.upload(context, json);
    }
}
