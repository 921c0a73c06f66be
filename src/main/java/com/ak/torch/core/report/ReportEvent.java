package com.ak.torch.core.report;

import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.core.request.TorchServer;

/**
 * One tracking event about an ad (show, click, close, video, download), sent to the Torch server.
 */
public class ReportEvent {
    private final ReportBuilder ad;
    private final int event;
    private final int value;
    private final int count;
    private int step;
    private int type;
    private int status;
    private int errorCode;
    private String errorMsg;
    private int[] params;

    /**
     * @param event the event code (e.g. 42 download start, 43 download done, 47 download error)
     * @param value the event's value, such as a progress in 1/10000
     * @param count how many times the event already was reported
     */
    public ReportEvent(ReportBuilder ad, int event, int value, int count) {
        this.ad = ad;
        this.event = event;
        this.value = value;
        this.count = count;
    }

    public ReportEvent setStep(int step) {
        this.step = step;
        return this;
    }

    public ReportEvent setParams(int first, int second, int third) {
        this.params = new int[]{first, second, third};
        return this;
    }

    public ReportEvent setType(int type) {
        this.type = type;
        return this;
    }

    public ReportEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public ReportEvent setError(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
        return this;
    }

    public void send() {
        StringBuilder sb = new StringBuilder();
        sb.append(event).append(' ').append(value).append(' ').append(count).append(" step=").append(step)
                .append(" type=").append(type).append(" status=").append(status);
        if (params != null) {
            sb.append(" params=").append(params[0]).append(',').append(params[1]).append(',').append(params[2]);
        }
        if (errorMsg != null) {
            sb.append(" error=").append(errorCode).append(' ').append(errorMsg);
        }
        sb.append(" [").append(ad).append(']');
        TorchServer.report(sb.toString());
    }
}
