/*
 * Passes a tracked event, with its category, properties, sampling settings, label and A/B tag,
 * through to the report store after letting QHStatAgent adjust the upload level per event name.
 */
package com.qihoo.sdk.report;

import android.content.Context;

import java.util.Map;

/**
 * Resolves the event's upload level on the background thread, then hands everything to
 * ReportStore.trackEvent.
 */
final class TrackEventTask extends BackgroundTask {

    final Context context;
    final String eventName;
    /**
     * The level the caller requested. It is only an input to QHStatAgent.resolveEventLevel, and
     * the returned level is what gets stored.
     */
    final QHStatAgent.DataUploadLevel uploadLevel;
    final String category;
    final Map properties;
    final int samplingRate;
    final QHStatAgent.SamplingPlan samplingPlan;
    final String label;
    final AbTestTag abTestTag;

    TrackEventTask(Context context, String eventName, QHStatAgent.DataUploadLevel uploadLevel, String category, Map map,
                   int samplingRate, QHStatAgent.SamplingPlan samplingPlan, String label, AbTestTag abTestTag) {
        super(false);
        this.context = context;
        this.eventName = eventName;
        this.uploadLevel = uploadLevel;
        this.category = category;
        this.properties = map;
        this.samplingRate = samplingRate;
        this.samplingPlan = samplingPlan;
        this.label = label;
        this.abTestTag = abTestTag;
    }

    @Override
    public void run() {
        QHStatAgent.DataUploadLevel dataUploadLevel = QHStatAgent.resolveEventLevel(context, eventName, uploadLevel);
        // All other fields are passed on unchanged; nothing is caught here, so a failure
        // propagates out of run.
        com.qihoo.sdk.report.store.ReportStore.trackEvent(context, eventName, category, properties, samplingRate, dataUploadLevel, samplingPlan, label, abTestTag);
    }
}
