/*
 * Background thread that clears a directory through Fragment_KeyframesAxis.clearDirectory; setFile
 * must be called before start, and any Throwable is caught and ignored.
 */
package com.media.editor.material;

import java.io.File;

class FileCleanTask extends Thread {
   final Fragment_KeyframesAxis axis;
   File mFile;

   FileCleanTask(Fragment_KeyframesAxis axis) {
      this.axis = axis;
   }

   /**
    * Returns this, so the call can be chained straight into start.
    */
   Thread setFile(File file) {
      mFile = file;
      return this;
   }

   @Override
   public void run() {
      try {
         Fragment_KeyframesAxis.clearDirectory(mFile);
      } catch (Throwable e) {
      }

   }
}
