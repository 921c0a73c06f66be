/*
 * Sends outgoing signalling data through MqttManager.sendData and returns its result. It holds the
 * QHVCNetGodSees class lock, which also guards delivery of incoming messages to listeners.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.MqttManager;

    final class SignallingSendDataSender
            implements QHVCNetGodSees.OnGodSeesSignallingSendDataListener {
        @Override
        public int onGodSeesSignallingSendData(String topic, String data) {
            synchronized (QHVCNetGodSees.class) {
                return MqttManager.sendData(topic, data);
            }
        }
    }
