/*
 * Lets the user drop a pixelation mark into one of four corners of the preview and turns it into a
 * PIP video sticker that is added to the editor. setData must run before any corner click: it
 * stores the start time, clip index, SubtitleView and its size, and any existing sticker, which
 * decides creatingMark. A corner click in onClick selects one button, builds or moves the sticker
 * through applyPixelation and SubtitleView.placePixelationMark, then runs the host's mRunable.
 * commit reports an event and closes the panel, while cancel puts an edited mark back at its saved
 * coordinates. One static instance is kept until onDestroy clears it.
 */
package com.media.editor.material.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.MaterialManager;
import com.media.editor.material.listener.EditListener;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.material.helper.PipControllerHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;
import com.media.editor.video.StickerController;
import com.media.editor.video.data.BaseSticker;
import com.media.editor.video.data.PIPVideoSticker;
import com.media.editor.view.SubtitleView;

import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own click listener for the four corner buttons, which onViewCreated wires to
 * onClick.
 */
public class PixelationNewFragment extends Fragment  implements View.OnClickListener{
    /**
     * Set true only in onViewCreated; until then commit returns false without reporting anything.
     */
    public boolean viewReady = false;
    /**
     * Requires onViewCreated to have bound all four TextViews, so both onClick and reset depend on
     * the view existing.
     */
    final void clearPosSelection(){
        tvLeft.setSelected(false);
        tvRight.setSelected(false);
        tvLeftDown.setSelected(false);
        tvRightDown.setSelected(false);
    }

    // pos: 1 left, 2 right, 3 left-down, 4 right-down
    @Override
    public void onClick(View v) {
        int xCenter = 0, yCenter = 0;
        float xf = 0, yf = 0;
        // Each branch sets pos and leaves only the tapped button selected; any other view id
        // returns before state changes.
        if(v.getId()==R.id.tv_pixelation_pos_left){
            pos = 1;
            xCenter = (stickerWidth-mWidth)/2;
            yCenter = (stickerHeight-mHeight)/2;
            clearPosSelection();
            tvLeft.setSelected(true);
        }else if(v.getId()==R.id.tv_pixelation_pos_right){
            pos = 2;
            xCenter = (mWidth-stickerWidth)/2;
            yCenter = (stickerHeight-mHeight)/2;
            clearPosSelection();
            tvRight.setSelected(true);
        }else if(v.getId()==R.id.tv_pixelation_pos_left_down){
            pos = 3;
            xCenter = (stickerWidth-mWidth)/2;
            yCenter = (mHeight-stickerHeight)/2;
            clearPosSelection();
            tvLeftDown.setSelected(true);
        }else if(v.getId()==R.id.tv_pixelation_pos_right_down){
            pos = 4;
            xCenter = (mWidth-stickerWidth)/2;
            yCenter = (mHeight-stickerHeight)/2;
            clearPosSelection();
            tvRightDown.setSelected(true);
        }else{
            return;
        }
        int w, h;
        if (stickerWidth > 0 && stickerHeight > 0) {
            w = stickerWidth;
            h = stickerHeight;
        } else {
            w = 0;
            h = 0;
        }



        if(pos == 1){
            xf = (w/2) - (mWidth /2);
            yf = (h/2) - (mHeight /2);
        }else if(pos == 2){
            xf = mWidth - (w/2) - (mWidth /2);
            yf = (h/2) - (mHeight /2);
        }else if(pos == 3){
            xf = (w/2) - (mWidth /2);
            yf = mHeight - (h/2) - (mHeight /2);
        }else if(pos == 4){
            xf = mWidth - (w/2) - (mWidth /2);
            yf = mHeight - (h/2) - (mHeight /2);
        }
        xf = stickerWidth;
        yf = stickerHeight;
        CourseLogger.d("Pixel","190419px-PixelationFragment-onClick--createMark->"+creatingMark+"-xf->"+xf+"-yf->"+yf);




        // creatingMark is true when setData received no sticker, so the sticker is built first and
        // only then is its mark placed.
        if (creatingMark) {
            applyPixelation(stickerWidth, stickerHeight, xf, yf, pos);

            // The current childView is passed in and the result stored, so later clicks reuse and
            // move the same mark view.
            childView = subtitleView.placePixelationMark(xf, yf,  pos, this, childView);
            mRunable.run();
            // dir copies pos into a local the delayed Runnable can capture, so the retry uses the
            // corner of this click even if pos changes.
            int dir = pos;
            // 界面上还没有已显示的标记时，稍后再定位一次
            if (childView == null || !markReady) {
                // The retry runs 10 ms later on the main looper; cancel drops any pending retry
                // through removeCallbacksAndMessages.
                final float markX = xf, markY = yf;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        childView = subtitleView.placePixelationMark(markX, markY, dir, PixelationNewFragment.this, childView);
                    }
                }, 10);
            }
        } else {
            // Editing an existing sticker only moves its mark; no new sticker is created.
            childView = subtitleView.placePixelationMark(xf, yf, pos, this, childView);
            mRunable.run();
        }

        // Highlights the sticker in SubtitleView by its index; nothing happens while sticker is
        // still null.
        syncStickerSelection(true);
    }

    /**
     * Bound to the main looper so delayed mark placement and RightClickRunnable touch views on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * On the first call for a new mark this creates the PIP sticker, sets its range, size and
     * translation and adds it to the editor; when a sticker already exists it only repositions the
     * mark.
     */
    private void applyPixelation(int width, int height, float xf, float yf, int dir) {
        List<MediaData> datas = EditorController.getInstance().getClipList();
        boolean add = false;
        long sclipStartTime = 0;
        // Sums endTime of the clips before clipIndex as this clip's start on the timeline; with
        // clipIndex still -1 the loop is skipped and the sum stays 0.
        for (int i = 0; i < clipIndex; ++i) {
            sclipStartTime += datas.get(i).endTime;
        }
        long clipEndTime = 0;
        if (clipIndex >= 0 && clipIndex < datas.size()) {
            clipEndTime = datas.get(clipIndex).endTime;
        }
        if (sticker == null) {
            sticker = new PIPVideoSticker(); add = true;
        }
        PIPVideoSticker stk = (PIPVideoSticker)sticker;
        stk.setType(PIPVideoSticker.class.getName());
        if (add) {
            // a new pixelation starts with a fixed duration of 3 s

            stk.setRange(startTime, startTime + 3000);
            // Offset of the pixelation inside its clip: clips with endTime 4000 and 5000 and
            // clipIndex 2 give 9000, so startTime 10500 yields 1500, and startTime 8000 is clamped
            // to 0.
            long pixBeginDis = startTime - sclipStartTime;
            if (pixBeginDis < 0L) pixBeginDis = 0L;
            stk.setPixelBeginDis(pixBeginDis);
            stk.setWidth(width);
            stk.setHeight(height);
            stk.setPixelation(true);

            int w, h;
            // A non-positive width or height collapses both to 0, so the translation then places
            // the sticker's centre on the view's corner.
            if (width > 0 && height > 0) {
                w = width; h = height;
            } else {
                w = 0;
                h = 0;
            }
            // Translation is measured from the view centre with integer division; for a 300x200
            // sticker in a 1080x1920 view, dir 1 gives (-390, -860) and dir 4 gives (390, 860).
            // Any other dir leaves (0, 0), the centre.
            float x = 0, y = 0;
            if (dir == 1) {
                x = (w/2) - (mWidth/2);
                y = (h/2) - (mHeight/2);
            } else if (dir == 3) {
                x = (w/2) - (mWidth/2);
                y = mHeight - (h/2) - (mHeight/2);
            } else if (dir == 2) {
                x = mWidth - (w/2) - (mWidth/2);
                y = (h/2) - (mHeight/2);
            } else if (dir == 4) {
                x = mWidth - (w/2) - (mWidth/2);
                y = mHeight - (h/2) - (mHeight/2);
            }

            stk.setTranslateX(x); stk.setTranslateY(y);

            CourseLogger.i("pix02","190419px-PixelationNewFragment-preview-width->"+width+"-height->"+height+"-xf->"+xf+"-yf->"+yf+"-TranslateX->"+x+"-TranslateY->"+y);
        }
        CourseLogger.i("pix02","190419px-PixelationNewFragment-preview-b-width->"+width+"-height->"+height+"-xf->"+xf+"-yf->"+yf);
        // A reused sticker only has its mark moved; a new one is registered with the editor
        // instead of placing a mark here.
        if (add == false) {
            childView = subtitleView.placePixelationMark(xf, yf, dir, this, childView);
        } else {
            addStickerToEditor(add);
        }
    }

    public PixelationNewFragment(){

    }
    /**
     * Lazily creates the shared fragment; first is true only on the call that created it and false
     * on every later call.
     */
    public static PixelationNewFragment getInstance(){
        if(instance==null)
        {
            instance = new PixelationNewFragment();
            instance.first = true;
        }else
            instance.first = false;
        return instance;
    }
    /**
     * Cleared in onDestroy, so the next getInstance builds a fresh fragment.
     */
    public static PixelationNewFragment instance;
    public boolean first = false;

    private EditTitleBarHolder titleBar;
    private BgDialog dialog;
    private long startTime = 0L;
    SubtitleView.BaseChildView childView;
    BaseSticker sticker;
    private int clipIndex = -1;
    /**
     * Defaults to 20; setData copies it from an existing sticker and forces anything outside 1..20
     * back to 20.
     */
    private int pixelationBlock = 20;
    private String label = "";
    private Fragment_Edit editFragment;
    private EditListener editListener;
    private PipControllerHelper materialHelper;
    /**
     * SubtitleView size captured in setData; it stays 0 until then, which collapses every corner
     * translation.
     */
    private int mWidth = 0, mHeight = 0;
    /**
     * Defaults used when setData receives no sticker; otherwise the sticker's size plus twice the
     * half action box width.
     */
    private int stickerWidth = 300, stickerHeight = 200;
    /**
     * Four floats filled by SubtitleView.copyPixelationPosition when an existing sticker is
     * edited; cancel restores the mark from the first two.
     */
    private float[] savedCoords;
    private boolean hasStickerData = false;
    SubtitleView subtitleView;
    private TextView tvLeft, tvLeftDown, tvRightDown;
    TextView tvRight;
    private boolean showOnCreate;
    Runnable mRunable;
    private Runnable cancelRunnable;

    /**
     * Unhooking the close callback keeps later SubtitleView closes from reaching this fragment
     * after it is done.
     */
    private void dismissAndReset(){
        if(dialog!=null)
            dialog.dismiss();
        if(subtitleView!=null)
            subtitleView.setClosePixelationBack(null);
    }

    /**
     * Forgets the mark and sticker so the next corner click starts from nothing; creatingMark is
     * left unchanged.
     */
    public void reset(){
        childView = null;
        sticker = null;
        markReady = false;
        clearPosSelection();
    }

    /**
     * Returns true only when a mark view exists; the reported "type" is 0 without a mark and
     * otherwise the corner number 1 to 4.
     */
    public boolean commit() {
        // Unhooks the close callback before the viewReady check, so this happens even when false
        // is returned early.
        if (subtitleView != null) subtitleView.setClosePixelationBack(null);
        if(viewReady == false)
            return false;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if(childView == null) hashMap.put("type", "0");
        else hashMap.put("type", "" + pos);
        if (MediaApplication.isEventReportDisabled() == false)
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_pixelation_add", hashMap);

        dismissAndReset();

        if (mRunable != null) mRunable.run();
        if(childView!=null)
            return true;
        return false;

    }
    /**
     * Call before the first corner click; subtitleView must already be laid out, or its width and
     * height are read as 0.
     */
    public void setData(long start, PIPVideoSticker sticker, SubtitleView subtitleView, int index, EditListener listener){
        startTime = start;
        clipIndex = index;
        editListener = listener;
        editFragment = (Fragment_Edit)editListener;

        this.subtitleView = subtitleView;
        mWidth = subtitleView.getWidth();
        mHeight = subtitleView.getHeight();

        if (subtitleView != null) subtitleView.setClosePixelationBack(closeCallback);
        CourseLogger.i("pix02","190419px-PixelationFragment-setData-sticker->"+sticker);
        if(sticker!=null)
        {
            // Both sizes are 0 here, so the sticker size becomes the padding alone. Otherwise the
            // padding is added to the sticker's own size.
            if (sticker.getWidth() == 0 && sticker.getHeight() == 0) {
                int padding = subtitleView.getResources().getDimensionPixelSize(R.dimen.subtitle_action_box_width_half) * 2;
                stickerWidth = sticker.getWidth() + padding;
                stickerHeight = sticker.getHeight() + padding;
            } else {
                int padding = subtitleView.getResources().getDimensionPixelSize(R.dimen.subtitle_action_box_width_half) * 2;
                stickerWidth = sticker.getWidth() + padding;
                stickerHeight = sticker.getHeight() + padding;
            }
            hasStickerData = true;
            this.sticker = sticker;
            this.pixelationBlock = this.sticker.getPixelationBlock();
            if (pixelationBlock < 1 || pixelationBlock > 20) this.pixelationBlock = 20;
            // An existing sticker means onClick only moves its mark instead of creating one.
            creatingMark = false;
            savedCoords = new float[4];
            // Snapshot of the current mark position so cancel(false) can put the mark back.
            subtitleView.copyPixelationPosition(savedCoords);
        } else {
            creatingMark = true; // 新建水印
        }
    }

    /**
     * mRunable runs after each mark placement and on commit; cancel is run by cancel() for a new
     * sticker that was already created.
     */
    public void setCallbacks(Runnable r, Runnable cancel) {
        mRunable = r;
        cancelRunnable = cancel;
    }

    /**
     * @param removeSticker 为false时，按保存的坐标恢复标记
     */
    public void cancel(boolean removeSticker) {
        CourseLogger.i("pix02", "PixelationFragment-cancel-01-removeMark->" + removeSticker);
        // dir -1 restores the mark from the saved coordinates instead of one of the four corners.
        if (!removeSticker && savedCoords != null) {
            childView = subtitleView.placePixelationMark(savedCoords[0], savedCoords[1], -1, PixelationNewFragment.this, childView);
            mRunable.run();
        }

        subtitleView.setClosePixelationBack(null);
        // Drops pending delayed placements and a pending RightClickRunnable so they cannot fire
        // after cancelling.
        mHandler.removeCallbacksAndMessages(null);
        dismissAndReset();
        // Only a new mark reaches these callbacks; editing an existing sticker ends with the
        // restore above.
        if (creatingMark) {

            if (hasStickerData) {
                if (mRunable != null) mRunable.run();
            } else if (sticker != null) { // 是新建
                if (cancelRunnable != null) cancelRunnable.run();
            }
        }

        CourseLogger.i("pix02", "PixelationFragment-cancel-99->");
    }

    public void setShowOnCreate(boolean show){
        showOnCreate = show;
    }

    /**
     * Selects or unselects the sticker in SubtitleView by its index; both directions do nothing
     * while subtitleView or sticker is null.
     */
    public void syncStickerSelection(boolean enable) {
        if (enable) {
            if (subtitleView != null && sticker != null) subtitleView.setSelectedSticker(sticker.getIndex());
        } else {
            if (subtitleView != null && sticker != null) subtitleView.unselectSticker(sticker.getIndex());
        }
    }

    /**
     * When add is true the sticker is registered with StickerController and as a PIP sticker at
     * clipIndex; when false nothing happens.
     */
    private void addStickerToEditor(boolean add){
        if(add)
        {
            StickerController.getInstance().addSticker(sticker, false);
            MaterialManager.getInstance().addPipStickerAt(clipIndex, (PIPVideoSticker)sticker, false, false);
        }
    }

    boolean markReady = false;
    private boolean creatingMark = false; // true表示新建

    /**
     * Installed on SubtitleView in setData; for a new mark reset runs first, so cancel then sees a
     * null sticker and runs neither host callback.
     */
    Runnable closeCallback = new Runnable() {
        @Override
        public void run() {
            if (creatingMark) reset();
            cancel(false);
            markReady = false;
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pixelation_dialog_fragment, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        if (MediaApplication.isEventReportDisabled() == false)
            EventTracker.onEvent(MediaApplication.getContext(),"qhme_video_pixelation_click");
        // Giving both containers a click listener makes them consume taps, so touches on the panel
        // do not reach views underneath.
        view.findViewById(R.id.rlPixelation).setOnClickListener(new NoopClick());
        view.findViewById(R.id.pixeldialog).setOnClickListener(new SecondNoopClick());

        tvLeft = view.findViewById(R.id.tv_pixelation_pos_left);
        tvRight = view.findViewById(R.id.tv_pixelation_pos_right);
        tvLeftDown = view.findViewById(R.id.tv_pixelation_pos_left_down);
        tvRightDown = view.findViewById(R.id.tv_pixelation_pos_right_down);
        view.findViewById(R.id.tv_pixelation_pos).setVisibility(View.GONE);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvLeftDown.setOnClickListener(this);
        tvRightDown.setOnClickListener(this);

        titleBar = new EditTitleBarHolder(view);

        titleBar.setTitle("");
        titleBar.getCancelView().setOnClickListener(new CancelClick());
        titleBar.getConfirmView().setOnClickListener(new EditClick());

        // Both title bar buttons are hidden, so commit and cancel must be called by the host.
        titleBar.getCancelView().setVisibility(View.GONE);
        titleBar.getConfirmView().setVisibility(View.GONE);
        if(mRunable != null && sticker!=null && creatingMark)
           addStickerToEditor(false);
        // When setShowOnCreate(true) was called, the right corner is chosen automatically 500 ms
        // after the view is created.
        if(showOnCreate&&mHandler!=null)
            mHandler.postDelayed(new RightClickRunnable(),500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    class EditClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            commit();
        }
    }
    class CancelClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            cancel(false);
        }
    }

    class NoopClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
        }
    }
    class SecondNoopClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * 0 until the first corner click, then 1 to 4 as set in onClick; commit reports it.
     */
    int pos = 0;

    /**
     * Simulates a tap on the right button, so onClick runs with pos 2.
     */
    class RightClickRunnable implements Runnable{
        @Override
        public void run() {
            tvRight.callOnClick();
        }
    }
}
