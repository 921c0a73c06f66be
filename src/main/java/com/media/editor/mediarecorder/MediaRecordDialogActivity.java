package com.media.editor.mediarecorder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog-styled activity showing a finished recording: its thumbnail, duration, play icon and
 * the action button (DialogThumbnailLoader, DialogDurationUpdater, DialogShowProgressTask fill
 * them). The float windows skip it when counting started activities.
 */
public class MediaRecordDialogActivity extends Activity {
    View loadingView;
    TextView durationText;
    ImageView playIcon;
    View actionButton;
    ImageView thumbnailImage;
}
