/*
 * Merges the controller's recorded segments into one movie on a background thread while holding
 * the controller's lock. It skips the merge when no segment change was flagged, and it reports
 * results through the controller's listener.
 */
package com.qihoo.recorder.business;

import com.googlecode.mp4parser.authoring.Movie;

class MovieBuildTask implements Runnable {
  final RecordController owner;

  MovieBuildTask(RecordController _owner) {
    owner = _owner;
  }

  @Override
  public void run() {
    synchronized (owner) {
      if (!owner.needsSegmentRefresh) {
        owner.listener.onMovieReady(true, null);
        return;
      }
      owner.needsSegmentRefresh = false;
      owner.listener.onMovieBuildStart();

      Movie result = SegmentMerger.merge(owner.segmentManager.getSegmentList(), owner.outputPath);
      owner.listener.onMovieReady(result != null, result);
    }
  }
}
