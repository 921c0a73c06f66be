package com.media.editor.homepage;

/** End of restoring a backup: handled as the backup's end (the progress dialog closes, a toast tells the result). */
class RecoveryUnZipListener extends BackupZipListener {

    RecoveryUnZipListener(FragmentMySetting fragment) {
        super(fragment);
    }
}
