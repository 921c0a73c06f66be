/*
 * Wraps an mp4parser track and scales its timing by factor. Sample durations and composition
 * offsets are multiplied and rounded, while the samples themselves are left as they are.
 * getDuration sums the scaled durations, so it always agrees with them, even where rounding each
 * sample differs from scaling the total.
 */
package com.qihoo.recorder.media;

import com.coremedia.iso.boxes.CompositionTimeToSample;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.WrappingTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * A track played faster or slower: every sample's duration (and composition offset) is
 * multiplied by factor, so 0.5 plays it in half the time.
 */
public class TimeScaleTrack extends WrappingTrack {
    private final double factor;

    public TimeScaleTrack(Track source, double factor) {
        super(source);
        this.factor = factor;
    }

    @Override
    public long[] getSampleDurations() {
        // The array is cloned so the source track's durations are not changed in place; for
        // example, at factor 0.5 a duration of 1000 becomes 500 and 3 rounds up to 2.
        long[] durations = super.getSampleDurations().clone();
        for (int i = 0; i < durations.length; i++) {
            durations[i] = Math.round(durations[i] * factor);
        }
        return durations;
    }

    @Override
    public long getDuration() {
        // Summed from the rounded durations rather than computed as source duration times factor,
        // so it matches the sample table exactly.
        long sum = 0;
        for (long d : getSampleDurations()) {
            sum += d;
        }
        return sum;
    }

    @Override
    public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() {
        List<CompositionTimeToSample.Entry> entries = super.getCompositionTimeEntries();
        // A track with no composition table still has none after scaling.
        if (entries == null) {
            return null;
        }
        List<CompositionTimeToSample.Entry> scaled = new ArrayList<>(entries.size());
        for (CompositionTimeToSample.Entry e : entries) {
            // The sample counts are kept; only each offset is scaled, rounded and cast to int.
            scaled.add(new CompositionTimeToSample.Entry(e.getCount(), (int) Math.round(e.getOffset() * factor)));
        }
        return scaled;
    }
}
