/*
 * Shows a bottom panel of recorded subtitle stickers, each row with its start time, editable text
 * and a button that plays that sticker's span of one shared audio file. showWithStickers stores
 * the list, audio path and confirm action and adds the fragment; onViewCreated builds the adapter
 * over that list. playMusic creates a MediaPlayer and a PlaybackController, which seeks to the
 * sticker start, plays and sets row icons, while progressUpdater polls it every 100 ms until the
 * sticker's end time. Typed text stays in the adapter until confirm writes it back to the
 * stickers. Custom list, scroll and edit views hand touches between the list and a row's text.
 */
package com.media.editor.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.base.BaseTopEditFragment;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.material.audio.music_new.PlayState;
import com.media.editor.util.FileUtil;
import com.media.editor.view.ProgressWheel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordEditDialogFragment extends BaseTopEditFragment implements BackPressHandler {
    /**
     * Shared instance handed out by getInstance; releaseResources and onDestroy set it back to
     * null, so the next getInstance builds a fresh fragment.
     */
    public static RecordEditDialogFragment instance;
    /**
     * Main-thread handler that runs progressUpdater; releaseResources clears everything queued on
     * it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stickers shown in the list; showWithStickers replaces it with the caller's list, and
     * saveEdits writes edited text into those same objects.
     */
    private List<RecordSubtitleStickerNew> stickers = new ArrayList<>();
    private int containerId;
    /**
     * True when the last getInstance call created the instance, false when it returned an existing
     * one.
     */
    public boolean first=false;
    protected Animation.AnimationListener exitAnimationListener;
    Animation.AnimationListener animationListener;
    /**
     * Chooses how the fragment is shown and removed: true uses its own transactions in show and
     * dismiss, false goes through FragmentNavigator.
     */
    public boolean isStandalone = false;
    /**
     * Set in show to the activity's support fragment manager; dismiss uses it in standalone mode,
     * so show must have run before dismiss there.
     */
    FragmentManager fragmentManager = null;
    boolean ready = true;
    MianListView listView;
    /**
     * Adapter positions of the first and last rows on screen, header rows included, kept by
     * scrollListener so updateProgress and setPlayState only touch rows that are visible.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * Run by the confirm button after edits are saved and before the panel closes.
     */
    Runnable onConfirm;
    private View cancelButton;
    private View sureButton;
    private MediaPlayer mediaPlayer;
    private String musicPath;

    PlaybackController playbackController;

    /**
     * onScrollStateChanged only logs; onScroll is the part that matters, recording the visible
     * window of rows.
     */
    private AbsListView.OnScrollListener scrollListener=new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            CourseLogger.i("dbg02","RecordEditDialogFragment-onScrollStateChanged-00->"+scrollState);
            switch (scrollState) {
                case 0://SCROLL_STATE_IDLE(空闲状态)----REST_POSITION
                    CourseLogger.i("dbg02","RecordEditDialogFragment-onScrollStateChanged-空闲状态空闲");
                    break;

                case 1://SCROLL_STATE_TOUCH_SCROLL(滚动状态)----TOUCH_STATE
                    CourseLogger.i("dbg02","RecordEditDialogFragment-onScrollStateChanged-SCROLL_STATE_TOUCH_SCROLL(滚动状态)");
                    break;

                case 2://SCROLL_STATE_FLING
                    CourseLogger.i("dbg02","RecordEditDialogFragment-onScrollStateChanged-SCROLL_STATE_FLING");
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            CourseLogger.i("dbg02","RecordEditDialogFragment-onScroll-见过-->"+firstVisibleItem+
                    "-visibleItemCount->"+visibleItemCount+"-totalItemCount->"+totalItemCount);
            RecordEditDialogFragment.this.firstVisibleItem = firstVisibleItem;
            // Example: firstVisibleItem 3 with 5 visible rows gives lastVisibleItem 7.
            RecordEditDialogFragment.this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        }
    };

    /**
     * Stops playback, drops pending progress ticks and clears the shared instance. closeDialog and
     * onDestroy both call it; a second run finds playbackController null and skips the recycle.
     */
    private void releaseResources() {
        CourseLogger.i("dbg02","RecordEditDialogFragment-dealDestroy-01->");
        if (playbackController != null){
            playbackController.recycle();
            playbackController = null;
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        RecordEditDialogFragment.instance = null;
    }

    /**
     * Returns the shared instance, creating it when none exists, and sets first so the caller can
     * tell which case happened.
     */
    public static RecordEditDialogFragment getInstance() {
        if (RecordEditDialogFragment.instance == null) {
            RecordEditDialogFragment.instance = new RecordEditDialogFragment();
            RecordEditDialogFragment.instance.first=true;
        } else {
            RecordEditDialogFragment.instance.first=false;
        }
        return RecordEditDialogFragment.instance;
    }

    /**
     * Releasing before dismiss stops playback and handler ticks before the fragment is removed.
     */
    final void closeDialog() {
        releaseResources();
        RecordEditDialogFragment.this.dismiss();
    }

    /**
     * Sets a row's progress wheel only if the row is on screen. Adapter positions count from the
     * first data row while the visible range counts header rows too, so the header count is added
     * first; with one header, data row 4 becomes list position 5 and is updated only if 5 lies
     * between firstVisibleItem and lastVisibleItem.
     */
    public void updateProgress(int position, ViewHolder holder, float progress){
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-position->" + position);
        position = position + listView.getHeaderViewsCount();
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-real-position->" + position);
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-firstVisibleItem->" + firstVisibleItem + "-lastVisibleItem->" + lastVisibleItem);
        if (position >= firstVisibleItem && position <= lastVisibleItem) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-in-per->" + progress);
            holder.progressWheel.setProgress(progress);
        }
    }
    /**
     * Same visibility check as updateProgress, then applies the state to the row's views; rows off
     * screen are left alone and getView later draws them from playingPosition.
     */
    public void setPlayState(int position, ViewHolder holder, PlayState mPlayState) {
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-position->" + position + "-mPlayState->" + mPlayState);
        position = position + listView.getHeaderViewsCount();
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-real-position->" + position);
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-firstVisibleItem->" + firstVisibleItem + "-lastVisibleItem->" + lastVisibleItem);
        if (position >= firstVisibleItem && position <= lastVisibleItem) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayState-in->");
            applyPlayState(holder, mPlayState, false);
        }
    }
    /**
     * Adapter position of the row whose sticker is playing, or -1 when nothing plays; getView uses
     * it to draw the pause icon and wheel on recycled rows.
     */
    private int playingPosition = -1;
    /**
     * Toggles playback for a row. Any current player is released and the current controller
     * recycled; if the tapped row was the one playing, that is all, so a second tap stops it.
     * Otherwise a new MediaPlayer loads musicPath and a new PlaybackController takes its prepare,
     * seek, completion and error events.
     */
    public void playMusic(Context context, ViewHolder holder) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Read before the recycle below, which resets playingPosition to -1.
        boolean processed = holder.position == playingPosition;
        if (playbackController != null){
            playbackController.recycle();
            playbackController = null;
        }
        playingPosition = -1;
        if (processed){
            return;
        }
        playingPosition = holder.position;
        mediaPlayer = new MediaPlayer();
        if (mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
        String uri_music;
        try {
            uri_music = musicPath;
            // When the file is missing, nothing is loaded and no controller is created, though
            // playingPosition already names this row.
            boolean fileExist = FileUtil.fileExists(uri_music);
            CourseLogger.i("dbg02", "RecordEditDialogFragment-playMusic-uri_music fileexist: ->" + fileExist);
            if (fileExist) {
                CourseLogger.i("dbg02", "RecordEditDialogFragment-playMusic-uri_music->" + uri_music);
                mediaPlayer.setDataSource(uri_music);
                // Preparation runs in the background; the controller's onPrepared continues the
                // chain by seeking to the sticker start.
                mediaPlayer.prepareAsync();
                // Kept for checkPlaybackEnd, which reads this sticker's start and end times on
                // each tick.
                playingSticker = holder.sticker;
                playbackController = new PlaybackController(mediaPlayer, holder);
                // Shows the loading icon on the row while the player prepares.
                playbackController.onStartLoading();
                mediaPlayer.setOnPreparedListener(playbackController);
                mediaPlayer.setOnCompletionListener(playbackController);
                mediaPlayer.setOnErrorListener(playbackController);
                mediaPlayer.setOnSeekCompleteListener(playbackController);
            }
        } catch (IOException e) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-playMusic-IOException->" + e);
            e.printStackTrace();
        }
    }

    /**
     * Listens to one MediaPlayer for one row. The order is: onPrepared seeks to the sticker's
     * start, onSeekComplete starts playback and marks the row playing, which starts
     * progressUpdater, and each tick calls updateProgress and checkPlaybackEnd until the end time,
     * completion, error or recycle. Once recycle sets abandon, each listener callback returns
     * early.
     */
    class PlaybackController implements MediaPlayer.OnCompletionListener
            , MediaPlayer.OnErrorListener
            , MediaPlayer.OnPreparedListener
            , MediaPlayer.OnSeekCompleteListener {

        private MediaPlayer player;
        private ViewHolder holder;
        /**
         * Set once the player reports prepared; updateProgress, checkPlaybackEnd and
         * progressUpdater do nothing until then, since they read position and duration from the
         * player.
         */
        public boolean prepared = false;
        /**
         * Set by recycle; listener callbacks return early once it is true.
         */
        public boolean abandon;

        public PlaybackController(MediaPlayer mediaPlayer, ViewHolder holder) {
            player = mediaPlayer;
            this.holder = holder;
            // Marks this row as the playing one as soon as the controller exists.
            playingPosition = this.holder.position;
        }

        /**
         * Reports progress as a fraction of the whole file: 30000 ms into a 120000 ms file gives
         * 0.25. It checks the outer playbackController rather than this object, so it only reports
         * while this is the current controller.
         */
        public void updateProgress() {
            if (player == null || playbackController == null || !playbackController.prepared)
                return;
            long currentPosition = player.getCurrentPosition();
            float offset = (1.0f * currentPosition / player.getDuration());
            RecordEditDialogFragment.this.updateProgress(playingPosition, holder, offset);
        }

        /**
         * Stops playback once the position reaches the sticker's end time; otherwise reports
         * progress within the sticker's own span. With start 2000 ms, end 6000 ms and position
         * 3000 ms the fraction is (3000 - 2000) / 4000 = 0.25. Each tick calls it after
         * updateProgress, so its value is the one left on the wheel.
         */
        public void checkPlaybackEnd() {
            if (player == null || playbackController == null || !playbackController.prepared)
                return;
            long currentPosition = player.getCurrentPosition();
            if (currentPosition >= playingSticker.lEndTimeInClip) {
                playbackController.recycle();
            } else {
                long time = playingSticker.lEndTimeInClip-playingSticker.lStartTimeInClip;
                float offset = ((1.0f * (currentPosition-playingSticker.lStartTimeInClip)) / time);
                RecordEditDialogFragment.this.updateProgress(playingPosition, holder, offset);
            }
        }

        public void onStartLoading() {
            if (abandon)return;
            try {
                setPlayState(playingPosition, holder, PlayState.loading);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * Starts the player and marks the row playing without seeking first, doing the same work
         * as onSeekComplete.
         */
        public void startPlayback(MediaPlayer mp) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-OnMMediaPlayerListener-onPrepared-abandon->" + abandon);
            if (abandon)return;
            prepared = true;
            try {
                if (player != null) {
                    player.start();
                }
                setPlayState(playingPosition, holder, PlayState.playing);
                checkPlaybackEnd();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-OnMMediaPlayerListener-onCompletion-abandon->" + abandon);
            if (abandon)return;
            setPlayState(playingPosition, holder, PlayState.pause);
            playingPosition = -1;
        }

        /**
         * Puts the row back to the idle icon and clears playingPosition. Returning false makes
         * MediaPlayer go on to call onCompletion, which does the same again.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-OnMMediaPlayerListener-onError-what->" + what + "-extra->" + extra);
            if (abandon)return false;
            setPlayState(playingPosition, holder, PlayState.pause);
            playingPosition = -1;
            return false;
        }

        /**
         * Seeks to the sticker's start time instead of starting at once; playback starts in
         * onSeekComplete. The start time is cast to int because seekTo takes milliseconds as an
         * int.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-OnMMediaPlayerListener-onPrepared-abandon->" + abandon);
            if (abandon)
                return;
            prepared = true;
            try {
                if (player != null)
                    player.seekTo((int) holder.sticker.lStartTimeInClip);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * Starting here, after the seek, makes playback begin at the sticker's start. The playing
         * state starts progressUpdater, and checkPlaybackEnd draws the first progress value at
         * once.
         */
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            CourseLogger.i("dbg02", "RecordEditDialogFragment-OnMMediaPlayerListener-onSeekComplete-abandon->" + abandon);
            if (abandon)return;
            prepared = true;
            try {
                if (player != null) {
                    player.start();
                }

                setPlayState(playingPosition, holder, PlayState.playing);
                checkPlaybackEnd();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        /**
         * Stops and releases the player, marks this controller abandoned, resets the row to the
         * paused look, clears playingPosition and stops progress ticks. An IllegalStateException
         * from pausing the player is caught so the flags and views are still reset.
         */
        public void recycle() {
            try {
                if (player != null) {
                    player.pause();
                    player.release();
                    player = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            abandon = true;
            setPlayState(playingPosition, holder, PlayState.pause);
            playingPosition = -1;
            stopProgressUpdates();
        }
    }

    /**
     * Must run before the view is created, because onViewCreated builds the adapter from the
     * stored list and playMusic reads the stored path.
     */
    public void showWithStickers(FragmentManager manager, String tag, String path, List<RecordSubtitleStickerNew> stickers, Runnable onConfirm) {
        this.onConfirm = onConfirm;
        this.stickers = stickers;
        this.musicPath = path;
        if (isStandalone) {
            this.show(manager, tag);
        } else {
            FragmentNavigator.addFragment(this, 0, 0, 0, 0);
        }
    }

    /**
     * Sets the bottom enter and exit animations on the given transaction; a null transaction is
     * ignored.
     */
    @Override
    public void applyAnimations(FragmentTransaction transaction) {
        if(transaction != null) {

                transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter,
                        R.anim.dialog_edit_bottom_exit);
            }
    }


    /**
     * Callback whose onItemSelected does nothing unless overridden; setCallback stores one in
     * callback.
     */
    static public class SelectionCallback {
        public void onItemSelected(int objId) {
        }
    }

    /**
     * Adapter for the sticker rows. It keeps typed text in editedTexts, indexed by row position,
     * so text survives row recycling while the list scrolls, and copies it into the stickers only
     * in saveEdits.
     */
    class PlaylistAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private ListView mListView;
        private List<RecordSubtitleStickerNew> mList = new ArrayList<>();
        /**
         * One slot per sticker; null means the row has never been shown or edited, and getView
         * then falls back to the sticker's own text.
         */
        String[] editedTexts;
        private AlphaAnimation blinkAnimation;

        /**
         * Inflates a fresh row, fills the holder with its views and hooks up the play button,
         * touch handling and text watcher; the convertView passed in is not reused. The scroll
         * view gets the list so it can switch off the list's touch handling while it scrolls.
         */
        public View createItemView(View convertView, ViewHolder holder) {
            convertView = mInflater.inflate(R.layout.dialog_record_edit_layout_item, null);
            holder.rootView = (RelativeLayout) convertView;
            holder.rootView.getLayoutParams();
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.scrollView = (MyScrollView) convertView.findViewById(R.id.mMyScrollView);
            holder.playStateIcon = (ImageView) convertView.findViewById(R.id.play_state);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.play_progress);
            holder.textEdit = (WEditText) convertView.findViewById(R.id.text);
            holder.cutLine = convertView.findViewById(R.id.line_cut);

            holder.scrollView.setMianListView(listView);
            holder.playStateIcon.setOnClickListener(clickListener);
            holder.textEdit.setOnTouchListener(mOnTouchListener);
            holder.textEdit.setWTextWatcher(textWatcher);
            holder.progressWheel.setProgress(0);
            return convertView;
        }

        /**
         * The row's holder comes from the button's tag, which getView sets on every bind.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.play_state:
                        ViewHolder holder = (ViewHolder) view.getTag();
                        playMusic(getContext(), holder);
                        break;
                }
            }
        };

        EditTextWatcher textWatcher = new EditTextWatcher() {
            @Override
            public void beforeTextChanged(EditText editText, CharSequence charSequence, int start, int count, int after) {

            }

            // Stores the current text for the row found through the edit text's tag. getView's
            // setText also fires this, so once a row is shown its slot holds the displayed text.
            @Override
            public void onTextChanged(EditText editText, CharSequence charSequence, int start, int before, int count) {
                ViewHolder holder = (ViewHolder) editText.getTag();
                editedTexts[holder.position] = charSequence + "";
            }

            @Override
            public void afterTextChanged(EditText editText, Editable editable) {

            }
        };

        /**
         * Returns the animation built in the constructor.
         */
        public AlphaAnimation getBlinkAnimation() {
            return blinkAnimation;
        }

        /**
         * Hands a gesture between the list and a row's text. ACTION_DOWN switches off the list's
         * touch handling so the row keeps the gesture; ACTION_UP falls through to ACTION_CANCEL
         * and both switch it back on. If the text itself can scroll, the parent is also asked not
         * to intercept until ACTION_UP. Returning false lets the EditText handle the event as
         * usual.
         */
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WEditText editText = null;
                if (v instanceof WEditText)
                    editText = (WEditText) v;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        listView.setScrollViewTouchMark(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        listView.setScrollViewTouchMark(true);
                    case MotionEvent.ACTION_CANCEL:
                        listView.setScrollViewTouchMark(true);
                        break;
                }
                if (canVerticalScroll(editText)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }

            // True when content height differs from visible height and the offset allows movement.
            // Example: content 300 px in 200 px visible gives a difference of 100, and scrollY 0
            // returns true since 0 < 99. A difference of 1 at scrollY 0 returns false, as does
            // content 150 px in 200 px (difference -50) at scrollY 0.
            private boolean canVerticalScroll(EditText editText) {
                //滚动的距离
                int scrollY = editText.getScrollY();
                //控件内容的总高度
                int scrollRange = editText.getLayout().getHeight();
                //控件实际显示的高度
                int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
                //控件内容总高度与实际显示高度的差值
                int scrollDifference = scrollRange - scrollExtent;

                if (scrollDifference == 0) {
                    return false;
                }

                return (scrollY > 0) || (scrollY < scrollDifference - 1);
            }

        };

        /**
         * editedTexts is sized to the list here, so the list must not grow afterwards: saveEdits
         * indexes the array by the list's current size.
         */
        public PlaylistAdapter(Context context, ListView listView, List<RecordSubtitleStickerNew> stickers) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            this.mList = stickers;
            editedTexts = new String[mList.size()];
            // Alpha stays at 1 from start to end, repeating every 300 ms without end; the
            // interpolator set last replaces the linear one and gives the same values.
            blinkAnimation = new AlphaAnimation(1, 1) {
                @Override
                public boolean getTransformation(long currentTime, Transformation outTransformation) {
                    return super.getTransformation(currentTime, outTransformation);
                }

            };
            blinkAnimation.setInterpolator(new LinearInterpolator());
            blinkAnimation.setDuration(300);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            blinkAnimation.setFillEnabled(true);
            blinkAnimation.setFillBefore(true);
            blinkAnimation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    return t;
                }
            });
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row only if its tag is a ViewHolder, otherwise inflates a new one.
         * Position and tags are set before setText because setText fires the text watcher, which
         * stores text under the holder's position; in the other order a recycled row would write
         * its new text into the old row's slot.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = createItemView(convertView, holder);
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    holder = new ViewHolder();
                    convertView = createItemView(convertView, holder);
                    convertView.setTag(holder);
                }
            }
            RecordSubtitleStickerNew sticker = mList.get(i);
            holder.sticker = sticker;
            holder.position = i;
            // lStartTimeInClip is in milliseconds; minutes and seconds are each padded to two
            // digits. Example: 125000 ms gives 2 minutes and 5 seconds, shown as 02:05. Minutes
            // wrap at 60, so 3725000 ms also shows 02:05.
            long time = (sticker.lStartTimeInClip / 1000) / 60 % 60;
            long second = sticker.lStartTimeInClip / 1000;
            second = second % 60;
            String timeStr = time < 10 ? "0" + time : time + "";
            timeStr += ":";
            timeStr += second < 10 ? "0" + second : second + "";
            holder.timeText.setText(timeStr);

            // Redraws the play look from playingPosition, since a recycled row view may still show
            // the state of the row it held before.
            if (playingPosition == i) {
                holder.playStateIcon.setImageResource(R.drawable.music_play_pause);
                holder.progressWheel.setVisibility(View.VISIBLE);
            } else {
                holder.progressWheel.clearAnimation();
                holder.progressWheel.setVisibility(View.GONE);
                holder.playStateIcon.setImageResource(R.drawable.music_play_do);
            }
            holder.playStateIcon.setTag(holder);
            holder.textEdit.setTag(holder);
            String edited = "";
            // The catch covers a position outside editedTexts; edited then stays the empty string
            // and the row shows no text.
            try {
                edited = editedTexts[holder.position];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (edited == null)
                edited = sticker.strText;
            holder.textEdit.setText(edited);

            return convertView;
        }

        /**
         * Copies each non-null edited text into its sticker; rows never shown keep their text.
         * Called only from the confirm button.
         */
        public void saveEdits() {
            if (editedTexts == null)
                return;
            for (int i = 0; i < mList.size(); i++) {
                if (editedTexts[i] == null)
                    continue;
                mList.get(i).strText = editedTexts[i];
            }
        }
    }

    /**
     * Maps a state to the row's views and to progress ticks: playing shows the pause icon and
     * wheel and starts ticks, pause shows the play icon, hides the wheel and stops ticks, loading
     * only swaps the icon. Other states change nothing.
     */
    public void applyPlayState(ViewHolder holder, PlayState mPlayState, boolean ignoreCheck) {
        CourseLogger.i("dbg02", "RecordEditDialogFragment-setPlayStateDo-position->" + holder.position + "-mPlayState->" + mPlayState);
        if (mPlayState == PlayState.playing) {
            holder.playStateIcon.setImageResource(R.drawable.music_play_pause);
            holder.progressWheel.setVisibility(View.VISIBLE);
            startProgressUpdates();
        } else if (mPlayState == PlayState.pause) {
            holder.playStateIcon.setImageResource(R.drawable.music_play_do);
            holder.progressWheel.clearAnimation();
            holder.progressWheel.setVisibility(View.GONE);
            stopProgressUpdates();
        } else if (mPlayState == PlayState.loading) {
            holder.playStateIcon.setImageResource(R.drawable.music_play_loading);
        }
    }

    /**
     * Removing first keeps at most one tick pending; the first runs 10 ms later and
     * progressUpdater then repeats every 100 ms.
     */
    public void startProgressUpdates() {
        mHandler.removeCallbacks(progressUpdater);
        mHandler.postDelayed(progressUpdater, 10);
    }

    public void stopProgressUpdates() {
        mHandler.removeCallbacks(progressUpdater);
    }

    public void setFullScreen(boolean isFullScreen) {
    }

    public int getLayoutId() {
        return R.layout.dialog_record_edit_layout;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * Consumes the back press by closing the panel, so nothing else handles it.
     */
    @Override
    public boolean onBackPressed() {
        closeDialog();
        return true;
    }

    /**
     * In standalone mode the fragment is removed with the bottom animations, and
     * exitAnimationListener, attached in onCreateAnimation, calls closeDialog when the exit
     * animation ends. The removal is committed only while the fragment is still added. Otherwise
     * FragmentNavigator removes it.
     */
    public void dismiss() {
        CourseLogger.i("dbg02", "PixelationFragment-dismiss-01->");
        if (isStandalone) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter,
                    R.anim.dialog_edit_bottom_exit);
            exitAnimationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    closeDialog();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };
            if (isAdded()) {
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
            }
        } else {
            FragmentNavigator.removeFragment(this);
        }
    }

    /**
     * Loads the animation the transaction asked for and attaches exitAnimationListener once
     * dismiss has set one. With an animation id of 0 the load throws, the exception is caught and
     * null is returned, meaning no animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (exitAnimationListener != null)
                anim.setAnimationListener(exitAnimationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    /**
     * Pan mode shifts the window so the focused text field stays above the keyboard instead of
     * resizing the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN));
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Clears the shared instance and releases playback, then hides the soft keyboard an edited row
     * may have left open.
     */
    @Override
    public void onDestroy() {
        instance = null;
        releaseResources();
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }
        super.onDestroy();
    }

    /**
     * Wires the list and buttons. The adapter is built from the stickers stored by
     * showWithStickers, so that call must come first. Cancel closes without saving; confirm saves
     * edits into the stickers, runs onConfirm, then closes.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ready = true;
        super.onViewCreated(view, savedInstanceState);
        CourseLogger.i("dbg02", "RecordEditDialogFragment-onViewCreated-01->");
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        setFullScreen(true);
        // A click listener makes the root clickable, so taps on empty parts of the panel stop here
        // instead of reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cancelButton = view.findViewById(R.id.cancel);
        sureButton = view.findViewById(R.id.sure);

        listView = (MianListView) view.findViewById(R.id.list);
        adapter = new PlaylistAdapter(getContext(), listView, stickers);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        // Scrolls to the preset row only when the index lies inside the list; the default -1
        // leaves the list at the top.
        if (initialSelection >= 0 && initialSelection < stickers.size()) {
            listView.setSelection(initialSelection);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.saveEdits();
                if (onConfirm != null)
                    onConfirm.run();
                closeDialog();
            }
        });
        if (ViewUtil.isApkDebugable(getContext())) {
            View title = view.findViewById(R.id.title);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
    /**
     * Adds the fragment to MainActivity's top container, or shows it again if already added, with
     * the bottom animations and a back stack entry. The manager argument is replaced by the
     * activity's support fragment manager, which dismiss later uses. commitAllowingStateLoss lets
     * this run even after the activity has saved its state.
     */
    public void show(FragmentManager manager, String tag) {
        View mainViewContainer= MainActivity.getInstance().findViewById(R.id.layout_top);
        FragmentActivity fragmentActivity = (FragmentActivity)
                mainViewContainer.getContext();
        containerId = mainViewContainer.getId();
        CourseLogger.i("dbg02","RecordEditDialogFragment-show-01->");

        fragmentManager = manager;
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.dialog_edit_bottom_enter,
                    R.anim.dialog_edit_bottom_exit);
        CourseLogger.i("dbg02","RecordEditDialogFragment-show-this.isAdded()->"+isAdded());
            if (isAdded()) {
                transaction.show(this);
            } else {
                transaction.add(containerId,
                        this, "RecordEditDialogFragment");
            }
        transaction.addToBackStack("RecordEditDialogFragment");
        transaction.commitAllowingStateLoss();

        CourseLogger.i("dbg02","RecordEditDialogFragment-show-99->");
    }

    PlaylistAdapter adapter;

    /**
     * Views and data of one row; position is the adapter index, set on every bind and used as the
     * key into editedTexts and playingPosition.
     */
    class ViewHolder {
        RelativeLayout rootView;
        TextView timeText;
        MyScrollView scrollView;
        ImageView playStateIcon;
        ProgressWheel progressWheel;
        RecordSubtitleStickerNew sticker;
        WEditText textEdit;
        String editedText;
        int position;
        View cutLine;
    }

    /**
     * EditText that forwards its text events to an EditTextWatcher together with itself, so one
     * shared watcher can find the changed row through the view's tag.
     */
    public static class WEditText extends EditText {
        public WEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public WEditText(Context context) {
            super(context);
            init();
        }

        public void init() {
            // Registered once at construction; setWTextWatcher only swaps the target, so binding a
            // row again never stacks listeners.
            addTextChangedListener(new InnerTextWatcher());
        }

        EditTextWatcher watcher;

        public void setWTextWatcher(EditTextWatcher watcher) {
            this.watcher = watcher;
        }

        class InnerTextWatcher implements TextWatcher {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (watcher != null)
                    watcher.beforeTextChanged(WEditText.this, charSequence, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (watcher != null)
                    watcher.onTextChanged(WEditText.this, charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (watcher != null)
                    watcher.afterTextChanged(WEditText.this, editable);
            }
        }

    }

    /**
     * Text callbacks that also carry the EditText that fired them.
     */
    public interface EditTextWatcher extends NoCopySpan {
        public void beforeTextChanged(EditText editText, CharSequence charSequence, int start, int count, int after);

        public void onTextChanged(EditText editText, CharSequence charSequence, int start, int before, int count);

        public void afterTextChanged(EditText editText, Editable editable);
    }

    /**
     * ScrollView in a row that, on touch down, switches off touch handling in the list it was
     * given and switches it back on at up or cancel, so the list does not take over a scroll
     * inside the row. setMianListView must be called before any touch, since onTouchEvent uses the
     * list.
     */
    public static class MyScrollView extends ScrollView {
        private MianListView listView;
        private boolean touchEnabled = true;

        public MyScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyScrollView(Context context) {
            super(context);
        }

        public boolean getScrollViewTouchMark() {
            return this.touchEnabled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While touchEnabled is false this view neither intercepts nor handles touches.
            if (touchEnabled)
                return super.onInterceptTouchEvent(ev);
            return false;
        }

        /**
         * Negative vertical offsets are passed on as 0; the call is skipped entirely when t and
         * oldl are both 0.
         */
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            CourseLogger.i("dbg02", "MyScrollView--onScrollChanged--t->" + t + "-oldt->" + oldt);
            if (t == 0 && oldl == 0)
                return;
            if (t <= 0)
                super.onScrollChanged(l, 0, oldl, oldt);
            else
                super.onScrollChanged(l, t, oldl, oldt);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                listView.setScrollViewTouchMark(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                listView.setScrollViewTouchMark(true);
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                listView.setScrollViewTouchMark(true);
            }
            if (touchEnabled)
                return super.onTouchEvent(ev);
            return false;
        }

        public void setScrollViewTouchMark(boolean isTouch) {
            this.touchEnabled = isTouch;
        }

        public void setMianListView(MianListView listView) {
            this.listView = listView;
        }
    }

    /**
     * ListView whose touch handling a row can switch off through setScrollViewTouchMark while the
     * row's text or scroll view is being dragged.
     */
    public static class MianListView extends ListView {

        public boolean touchEnabled = true;

        public MianListView(Context context) {
            super(context);
            init();
        }

        public MianListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }
        private void init() {
            // Rows are drawn with no divider gap.
            setDividerHeight(0);
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            return super.dispatchTouchEvent(event);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (touchEnabled)
                return super.onInterceptTouchEvent(ev);
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (touchEnabled)
                return super.onTouchEvent(ev);
            return false;
        }

        public void setScrollViewTouchMark(boolean isTouch) {
            this.touchEnabled = isTouch;
        }
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    SelectionCallback callback;

    RecordSubtitleStickerNew pendingSticker;
    /**
     * Progress tick: removes itself to avoid duplicates, stops when there is no prepared, live
     * controller, otherwise updates the row and reposts in 100 ms. When checkPlaybackEnd recycles
     * the controller, the reposted run finds abandon set and stops at the check.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(this);
            if (playbackController == null || !playbackController.prepared || playbackController.abandon)
                return;
            playbackController.updateProgress();
            playbackController.checkPlaybackEnd();
            mHandler.postDelayed(this, 100);
        }
    };
    private RecordSubtitleStickerNew playingSticker;
    /**
     * Row index to scroll to when the view is created; -1 means none.
     */
    int initialSelection = -1;
    public void setInitialSelection(int initialSelection) {
        this.initialSelection = initialSelection;
    }
}
