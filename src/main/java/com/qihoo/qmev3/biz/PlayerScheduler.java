/*
 * Exposes the QME_TASK schedule constant through one static getter.
 */
package com.qihoo.qmev3.biz;

import com.qihoo.qmev3.deferred.Schedule;

public class PlayerScheduler {

    public static Schedule getSchedule() {
        return Schedule.QME_TASK;
    }
}
