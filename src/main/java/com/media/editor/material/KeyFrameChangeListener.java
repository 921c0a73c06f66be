/*
 * Forwards each progress report to the axis's own progressListener when one is set; when none is
 * set, the report is dropped.
 */
package com.media.editor.material;

class KeyFrameChangeListener implements Fragment_KeyframesAxis.ProgressListener {
   final Fragment_KeyframesAxis axis;

   KeyFrameChangeListener(Fragment_KeyframesAxis axis) {
     this. axis = axis;
   }

   @Override
   public void onProgress(long progress) {
      if (axis.progressListener != null) {
             axis.progressListener.onProgress(progress);
         }
   }
}
