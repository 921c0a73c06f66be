/*
 * Joins recorded segment files into one MP4 with mp4parser. Each existing segment's video track is
 * time-scaled to that segment's recorded duration. The video tracks and the audio tracks are then
 * each appended in list order, and the result is written to output. Segment files that do not
 * exist are skipped.
 */
package com.qihoo.recorder.business;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.qihoo.recorder.media.TimeScaleTrack;
import common.logger.Logger2;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class SegmentMerger {
    private static final String TAG = "MergeSegments";
    private static Track scaleTrack(Track t,int length) {
        // Converts the track length to ms from its media time units: 90000 units at a timescale of
        // 30000 gives 3000, and a target length of 2500 then gives a factor of about 0.833.
        int old = (int) (1000L * t.getDuration() * 1.0 / (double) t.getTrackMetaData().getTimescale());
        Logger2.debug(TAG, "wsddebug scaleTrack " + old + " Vs" + length);
        return new TimeScaleTrack(t, length * 1.0 / old);
    }

    public static Movie merge(List<CombineSegment> segments, String output) {
        try {
            File outFile = new File(output);
            // Any earlier file at output is removed before writing.
            if (outFile.exists()) {
                outFile.delete();
            }

            List<Track> videoTracks = new ArrayList<Track>();
            List<Track> audioTracks = new ArrayList<Track>();

            for(CombineSegment cs : segments) {
                File fa = new File(cs.path);
                if (fa.exists()) {
                    Movie segmentMovie = MovieCreator.build(cs.path);
                    List<Track> tracks = segmentMovie.getTracks();
                    for(Track t : tracks) {
                        // "vide" and "soun" are the MP4 handler types of video and sound tracks;
                        // audio tracks are added without scaling.
                        if (t.getHandler().equals("vide")) {
                            videoTracks.add(scaleTrack(t,(int)cs.duration));
                        }
                        if (t.getHandler().equals("soun")) {
                            audioTracks.add(t);
                        }
                    }
                }
            }
            Movie out = new Movie();

            // A kind of track with no entries is left out rather than added as an empty
            // AppendTrack.
            if (videoTracks.size() > 0) {
                out.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            }
            if (audioTracks.size() > 0) {
                out.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            }

            Container mp4file = new DefaultMp4Builder().build(out);

            FileChannel fc = new RandomAccessFile(output, "rw").getChannel();
            mp4file.writeContainer(fc);
            fc.close();

            return out;
        } catch (Exception e) {
            new Exception("merge videos " + e.getMessage(), e).printStackTrace();
        }

        return null;
    }

}
