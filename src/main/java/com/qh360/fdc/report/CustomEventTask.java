/*
 * Carries the arguments of one custom event to a background run, where execute passes them
 * unchanged to ReportUploader.recordEvent. The only value worked out at run time is the upload
 * level: the requested level goes through QHStatAgent.resolveUploadLevel with the context and
 * event name, and whatever that returns is what gets recorded.
 */
package com.qh360.fdc.report;

import com.qihoo.sdk.report.BackgroundTask;
import android.content.Context;

import com.qh360.fdc.report.upload.ReportUploader;

import java.util.Map;

final class CustomEventTask extends BackgroundTask {
    final Context context;
    final String eventName;
    final QHStatAgent.DataUploadLevel uploadLevel;
    final String category;
    /**
     * The map is kept by reference, not copied. Any change the caller makes before the task runs
     * is what gets recorded.
     */
    final Map properties;
    final int priority;
    final QHStatAgent.SamplingPlan samplingPlan;
    final String eventLabel;
    final AbTestTag abTestTag;

    CustomEventTask(Context context, String eventName, QHStatAgent.DataUploadLevel uploadLevel, String category, Map properties, int priority, QHStatAgent.SamplingPlan samplingPlan, String eventLabel, AbTestTag abTestTag) {
        super(false);
        this.context = context;
        this.eventName = eventName;
        this.uploadLevel = uploadLevel;
        this.category = category;
        this.properties = properties;
        this.priority = priority;
        this.samplingPlan = samplingPlan;
        this.eventLabel = eventLabel;
        this.abTestTag = abTestTag;
    }

    @Override
    public final void execute() {
        // The level passed on is the return value of resolveUploadLevel, not the raw uploadLevel
        // field.
        ReportUploader.recordEvent(this.context, this.eventName, this.category, this.properties, this.priority, QHStatAgent.resolveUploadLevel(this.context, this.eventName, this.uploadLevel), this.samplingPlan, this.eventLabel, this.abTestTag);
    }
}
