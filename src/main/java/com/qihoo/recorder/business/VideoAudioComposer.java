/*
 * Muxes an MP4 using the mp4parser library. It takes the video track from movie, building one from
 * inputVideo when none is passed. When inputAudio is non-empty, it crops that file's first sound
 * track to start at bmpStartMs and to run about the video's length, snapping both ends to sync
 * samples. It writes the result to outPath and reports success as true or false.
 */
package com.qihoo.recorder.business;

import android.text.TextUtils;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class VideoAudioComposer {
    /**
     * Walks the samples while summing their start times in seconds. It returns the first sync
     * sample, or any sample when there is no sync table, whose start time is at least differ, and
     * the sample count if none qualifies. For example, with 1024-sample frames at 44100 Hz and
     * differ 1.0, it returns 44, since sample 43 starts at about 0.998 s.
     */
    private static long getSampleIndexAt(Track track, double differ) {
        long[] durations = track.getSampleDurations();

        long index = 0;
        long[] syncSamples = track.getSyncSamples();
        double time = 0;
        for (int i = 0; i < durations.length; i++) {
            long delta = durations[i];
            // binarySearch relies on the sync sample numbers being in ascending order.
            if (syncSamples == null || syncSamples.length == 0 || Arrays.binarySearch(syncSamples, index + 1) >= 0) {
                // samples always start with 1 but we start with zero therefore +1
                if (time >= differ) {
                    return i;
                }
            }
            time += (double) delta / (double) track.getTrackMetaData().getTimescale();
            index++;
        }
        return index;
    }

    public static boolean composeVideoAudio(String inputAudio, long bmpStartMs, String inputVideo, String outPath, Movie movie) {
        if (movie == null) {
            try {
                movie = MovieCreator.build(inputVideo);
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            Movie videoMovie = new Movie();
            Track audioTrack = null;
            Track videoTrack = null;
            long audioDuration = 0;
            long videoDuration = 0;

            // If the movie has several video tracks, the last one wins.
            for (Track t : movie.getTracks()) {//add video track
                if (t.getHandler().equals("vide")){
                    videoTrack = t;
                    // Integer division truncates the duration to whole seconds, so 5.9 s becomes
                    // 5.
                    videoDuration = t.getDuration() / t.getTrackMetaData().getTimescale();
                }
            }
            videoMovie.addTrack(videoTrack);

            if (!TextUtils.isEmpty(inputAudio)) {
                Movie addAudioMovie;
                try {
                     addAudioMovie = MovieCreator.build(inputAudio);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                for (Track t : addAudioMovie.getTracks()) {
                    if (t.getHandler().equals("soun")) {
                        audioTrack = t;
                        break;
                    }
                }
                if (audioTrack == null) {
                    return false;
                }
                audioDuration = audioTrack.getDuration() / audioTrack.getTrackMetaData().getTimescale();
                // Converts the audio start offset from milliseconds to seconds.
                double differ = bmpStartMs / 1000.0f;

                Log.i("wjw","sr190315-VideoAudioCompose-mux-differ->" + differ + "-audioDuration->" + audioDuration);

                // Fails when the offset is at or beyond the audio's whole-second length.
                if (differ >= audioDuration) {
                    return false;
                }
                long startSample1 = getSampleIndexAt(audioTrack, differ);
                // When the offset plus the video length runs past the audio, the sample count
                // comes back, so the crop runs to the end of the audio.
                long endSample1 = getSampleIndexAt(audioTrack, differ + videoDuration);

                Log.i("wjw","sr190315-VideoAudioCompose-mux-startSample->" + startSample1 + "-endSample->" + endSample1);

                audioTrack = new CroppedTrack(audioTrack, startSample1, endSample1);
                videoMovie.addTrack(audioTrack);
            }
            Container out = new DefaultMp4Builder().build(videoMovie);
            FileOutputStream fos = new FileOutputStream(new File(outPath));
            // A write failure returns false.
            try {
                out.writeContainer(fos.getChannel());
            }catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
