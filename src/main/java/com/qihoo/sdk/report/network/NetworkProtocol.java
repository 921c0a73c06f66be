package com.qihoo.sdk.report.network;

import android.content.Context;

/**
 * One way of sending a package to the stats server.
 */
interface NetworkProtocol {

    long getId();

    SendResult send(Context context, String request);
}
