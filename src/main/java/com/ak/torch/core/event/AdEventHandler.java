package com.ak.torch.core.event;

import android.app.Activity;
import android.view.View;

import com.ak.torch.base.bean.ReportBuilder;
import com.ak.torch.core.report.ReportEvent;

/**
 * Reports what happens to one network ad: shown (once), clicked, closed, and its video's states.
 */
public class AdEventHandler {
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLICK = 2;
    public static final int EVENT_CLOSE = 3;
    public static final int EVENT_VIDEO = 8;

    protected final String spaceId;
    protected final ReportBuilder tk;
    protected final int sourceType;
    private boolean shown;
    private int clicks;

    public AdEventHandler(String spaceId, ReportBuilder tk, int sourceType) {
        this.spaceId = spaceId;
        this.tk = tk;
        this.sourceType = sourceType;
    }

    /**
     * @param reportCts how many times the show already was reported elsewhere
     */
    public void onAdShowed(View view, boolean isReported, int reportCts) {
        if (shown || isReported) {
            return;
        }
        shown = true;
        new ReportEvent(tk, EVENT_SHOW, sourceType, reportCts).send();
    }

    /**
     * A show the network itself saw (its exposure callback).
     */
    public void onAdShowedOther(View view, boolean isReported, int reportCts) {
        onAdShowed(view, isReported, reportCts);
    }

    public void onAdClick(Activity activity, View view) {
        new ReportEvent(tk, EVENT_CLICK, sourceType, clicks++).send();
    }

    public void onAdClosed(int reportCts) {
        new ReportEvent(tk, EVENT_CLOSE, sourceType, reportCts).send();
    }

    public void onAdClosed(int closeType, String closeDesc, int reportCts) {
        new ReportEvent(tk, EVENT_CLOSE, sourceType, reportCts).setType(closeType).setError(0, closeDesc).send();
    }

    /**
     * @param state 81 load, 82 start, 83 pause, 84 resume, 85 complete
     */
    public void onVideoChanged(int state, int curTime, int reportCts) {
        new ReportEvent(tk, EVENT_VIDEO, state, reportCts).setStep(curTime).send();
    }
}
