/*
 * Builds and runs a paged video tutorial overlay. Each chosen course entry becomes a page with a
 * title, subtitle, thumbnail, close button and a VideoSurfaceView that starts playing its asset
 * video at once. Meanwhile a background thread per page extracts the video's first frame and posts
 * it back through bitmapHandler as the thumbnail. A ViewPager shows the pages with a dot
 * indicator, and each page selection calls onPageIdle to play the current page and stop the rest.
 * Lifecycle calls remove video surfaces and rebuild them later, tagging each emptied container
 * with its page index so addSurfaceView can recreate it.
 */
package com.media.editor.Course;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.qihoo.videocloud.QHVCPlayer;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseVideoControl {
    public static final int MODE_HIDDEN = 0x0;
    public static final int MODE_VISIBLE = 0x1;
    public static final int MODE_PLAYING = 0x2;
    public static final int MODE_PAUSED = 0x3;
    /**
     * Course catalogue filled by the initializer below. Each row holds the title, subtitle and
     * asset video path at positions 0 to 2, which fillCourseItems copies. A row's position is the
     * number callers pass in indexes.
     */
    String[][] courseData;
    {
        String[] item0 = new String[4];
        item0[0] = ResourceUtil.getStringResource(R.string.clip_video_fragment);
        item0[1] = ResourceUtil.getStringResource(R.string.two_finger_scale_axis_scissor_cut_video);
        item0[2] = "course/item_0.mp4";
        item0[3] = "xxx";

        String[] item1 = new String[4];
        item1[0] = ResourceUtil.getStringResource(R.string.adjust_scale);
        item1[1] = ResourceUtil.getStringResource(R.string.support_adjust_video_scale_fill);
        item1[2] = "course/item_1.mp4";
        item1[3] = "xxx";

        String[] item2 = new String[4];
        item2[0] = ResourceUtil.getStringResource(R.string.adjust_start_end_time);
        item2[1] = ResourceUtil.getStringResource(R.string.drag_adjust_start_end_time);
        item2[2] = "course/item_2.mp4";
        item2[3] = "xxx";

        String[] item3 = new String[4];
        item3[0] = ResourceUtil.getStringResource(R.string.change_fragment_order);
        item3[1] = ResourceUtil.getStringResource(R.string.long_click_change_order);
        item3[2] = "course/item_3.mp4";
        item3[3] = "xxx";

        courseData = new String[4][];
        courseData[0] = item0;
        courseData[1] = item1;
        courseData[2] = item2;
        courseData[3] = item3;
    }
    /**
     * Dot views in page order, kept so updateDots can reuse them when the count is unchanged.
     */
    private List<View> dotViews = new ArrayList<>();
    final List<CourseItem> courseItems = new ArrayList<>();
    /**
     * One entry per built page, in the same order as courseItems and pager positions. An entry's
     * surfaceView is null while its video surface is removed.
     */
    List<ItemViews> itemViews = new ArrayList<>();
    private List<ViewGroup> spareGroups = new ArrayList<>();
    /**
     * Containers whose surfaces dealStop removed, each tagged with its page index, waiting for
     * dealResume to rebuild them.
     */
    private List<ViewGroup> stoppedGroups = new ArrayList<>();
    private LinearLayout dotLayout;
    MViewPager viewPager;
    FrameLayout overlayFrame;
    Context mContext;
    Activity mActivity;
    boolean closable;
    LinearLayout nextContainer;
    TextView nextButton;
    /**
     * All field initializers run before this body, including nextText, nextPageListener and
     * bitmapHandler declared at the end of the class. So they are ready when pages are built and
     * listeners attached. The overlay view must contain the pager, dot row and frame ids looked up
     * here.
     */
    public CourseVideoControl(Activity activity,View overlay, int[] indexes,boolean closable,LinearLayout nextContainer,TextView nextButton){
        mContext = activity;
        mActivity = activity;
        this.closable = closable;
        this.nextContainer = nextContainer;
        this.nextButton = nextButton;
        viewPager = (MViewPager) overlay.findViewById(R.id.appguide_viewpager);
        dotLayout = (LinearLayout) overlay.findViewById(R.id.appguide_dots);
        overlayFrame = (FrameLayout) overlay.findViewById(R.id.ViewPagerOutXX);
        courseItems.clear();
        fillCourseItems(courseItems, indexes);
        buildItemViews(courseItems);
        // With one index, the close button shows on the first page and the dots are hidden. With
        // several, the next container gets the next-page text and action. In both cases nextButton
        // itself ends hidden.
        if(closable) {
            if(indexes.length == 1) {
                itemViews.get(0).closeButton.setVisibility(View.VISIBLE);
                if(nextContainer != null) {
                    nextContainer.setVisibility(View.VISIBLE);
                }
                dotLayout.setVisibility(View.GONE);
            } else {
                if(nextContainer != null) {
                    nextContainer.setVisibility(View.VISIBLE);
                    nextButton.setText(nextText);
                    nextButton.setOnClickListener(nextPageListener);
                }
            }
            View.OnClickListener closeListener = new CloseClickListener(this);
            for (int i = 0; i < itemViews.size(); i++)
                itemViews.get(i).closeButton.setOnClickListener(closeListener);
            this.nextButton.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < itemViews.size(); i++)
                itemViews.get(i).closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * One page's data copied from a catalogue row. fillCourseItems leaves thumbnail null, so a
     * page starts with no image until its preview frame arrives.
     */
    class CourseItem{
        String title;
        String subtitle;
        String videoPath;
        Bitmap thumbnail;
    }

    /**
     * Views of one page. Only surfaceView is swapped out and back by the release and restore
     * methods; the other views last as long as the page.
     */
    public class ItemViews{
        public VideoParentFrame parentFrame;
        public FrameLayout videoContainer;
        public VideoSurfaceView surfaceView;
        public ImageView thumbView;
        public ImageView closeButton;
    }

    /**
     * Rebuilds itemViews from scratch. Every page's surface is told to play right away and gets
     * its own preview thread. Each page's list position is the index passed to bindModel and the
     * frame loader.
     */
    private void buildItemViews(List<CourseItem> courseItems1) {
        itemViews.clear();
        int index = 0;
        for (CourseItem ci : courseItems1) {
            ItemViews views = new ItemViews();
            // Inflating with a null root means the layout's own root layout attributes are not
            // applied here; the pager adapter attaches the page.
            VideoParentFrame frame = (VideoParentFrame) LayoutInflater.from(mContext).inflate(R.layout.activ_course_item, null);
            TextView title = (TextView) frame.findViewById(R.id.text_a);
            title.setText(ci.title);
            TextView subtitle = (TextView) frame.findViewById(R.id.text_b);
            subtitle.setText(ci.subtitle);
            ImageView thumb = (ImageView) frame.findViewById(R.id.video_pic);
            thumb.setBackground(null);
            if (ci.thumbnail != null) {
                thumb.setImageBitmap(ci.thumbnail);
            }
            frame.setCourseVideoControl(this);
            views.closeButton = (ImageView) frame.findViewById(R.id.colse);
            views.thumbView = thumb;
            views.surfaceView = (VideoSurfaceView) frame.findViewById(R.id.mVideoSurfaceView);
            views.parentFrame = frame;
            views.videoContainer = (FrameLayout) frame.findViewById(R.id.VideoOut);
            views.surfaceView.bindModel(this, views, ci, index);
            itemViews.add(views);
            views.surfaceView.play(mContext, ci.videoPath);
            loadPreviewAsync(mContext, ci.videoPath, index);
            index ++;
        }
        initDots(itemViews.size(), 0);
        // A limit equal to the page count keeps every page attached, so the pager does not destroy
        // off-screen pages or their surfaces.
        this.viewPager.setOffscreenPageLimit(itemViews.size());
        CoursePagerAdapter adapter = new CoursePagerAdapter(itemViews);
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Removes and recycles the surfaces of the pages on either side of the current one, tags each
     * emptied container with its index and collects it for restoreVideos. Fewer than two pages
     * does nothing. Example with 4 pages: current 1 handles pages 0 and 2, while current 3 handles
     * page 2, since 4 fails the item > size - 2 check.
     */
    private void recycleNeighborVideos(List<ViewGroup> stoppedGroups) {
        if (itemViews.size() < 2) return;
        stoppedGroups.clear();
        int currentItem = viewPager.getCurrentItem();
        for (int item : new int[] { currentItem - 1, currentItem + 1 }) {
            if (item > itemViews.size() - 2 || item < 0) {
                continue;
            }
            VideoSurfaceView surfaceView = itemViews.get(item).surfaceView;
            if (surfaceView != null) {
                ViewGroup parent = (ViewGroup) surfaceView.getParent();
                parent.removeView(surfaceView);
                surfaceView.recycle();
                itemViews.get(item).surfaceView = null;
                parent.setTag(item);
                stoppedGroups.add(parent);
            }
        }
    }

    /**
     * Rebuilds a surface in each collected container from its index tag, then empties the list, so
     * another resume does nothing until the next stop.
     */
    private void restoreVideos(List<ViewGroup> stoppedGroups) {
        for (int i = 0; i < stoppedGroups.size(); i++) {
            ViewGroup stoppedGroup = stoppedGroups.get(i);
            if (stoppedGroup != null) {
                int index = (int) stoppedGroup.getTag();
                addSurfaceView(stoppedGroup, index);
            }
        }
        stoppedGroups.clear();
    }

    /**
     * Each container's tag must hold its page index, which releaseAllVideos sets during
     * hideOverlay, so this is meant to follow hideOverlay. The current thumbnail is shown before
     * recycleFrames recreates every surface.
     */
    public void showOverlay() {
        overlayFrame.setVisibility(View.VISIBLE);
        for (int i = 0; i < itemViews.size(); i++) {
            if (itemViews.get(i).surfaceView != null) {
                itemViews.get(i).surfaceView.setVisibility(View.VISIBLE);
            }
        }
        int currentItem = viewPager.getCurrentItem();
        CourseLogger.verbose("course02", "CourseVideoControl--dealLeftClick--mViewPager.getCurrentItem()->" + currentItem);
        showThumb(viewPager.getCurrentItem());
        recycleFrames();
    }

    /**
     * Hiding alone keeps players attached, so releaseAllVideos also removes and recycles every
     * surface.
     */
    public void hideOverlay() {
        overlayFrame.setVisibility(View.GONE);
        for (int i = 0; i < itemViews.size(); i++) {
            if(itemViews.get(i).surfaceView != null)
                itemViews.get(i).surfaceView.setVisibility(View.GONE);
        }
        releaseAllVideos();
    }

    /**
     * Hides and releases the surfaces of every page except the current one. Unlike
     * releaseAllVideos, it leaves them in itemViews and in their containers.
     */
    public void dealBackPressed() {
        final int position = viewPager.getCurrentItem();
        CourseLogger.verbose("course02", "CourseVideoControl--dealBackPressed--position->" + position);
        for (int i = 0; i < itemViews.size(); i++) {
            if (i != position && itemViews.get(i).surfaceView != null) {
                itemViews.get(i).surfaceView.setVisibility(View.GONE);
                itemViews.get(i).surfaceView.releaseSurface();
            }
        }
        viewPager.destroyDrawingCache();
    }

    public void dealPause() {
        CourseLogger.verbose("course02", "CourseVideoControl--dealPause--time->" + System.currentTimeMillis());
    }

    /**
     * Acts only after a dealStop has collected neighbour containers.
     */
    public void dealResume() {
        CourseLogger.verbose("course02", "CourseVideoControl--dealResume--time->" + System.currentTimeMillis());
        if (stoppedGroups.size() <= 0) return;
        restoreVideos(stoppedGroups);
    }

    /**
     * Runs MediaCleaner first, then moves neighbour surfaces out into stoppedGroups so dealResume
     * can rebuild them.
     */
    public void dealStop() {
        CourseLogger.verbose("course02", "CourseVideoControl--dealStop--time->" + System.currentTimeMillis());
        MediaCleaner.clean();
        recycleNeighborVideos(stoppedGroups);
    }

    /**
     * The current page's surface must still exist; after releaseAllVideos or recycling it is null.
     */
    public void stopCurrent() {
        int currentItem = viewPager.getCurrentItem();
        itemViews.get(currentItem).surfaceView.stop(currentItem);
    }

    public void hideThumb(int position) {
        itemViews.get(position).thumbView.setVisibility(View.INVISIBLE);
    }

    /**
     * The dot image is a selector drawable, so setSelected switches a dot's look. The 6 dp right
     * padding spaces the dots apart.
     */
    private View createDot() {
        ImageView dot = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dot.setLayoutParams(params);
        dot.setImageResource(R.drawable.selector_course_guide_dot);
        dot.setPadding(0, 0, ViewUtil.dip2px(mContext, 6.0F), 0);
        return dot;
    }

    /**
     * Recreates all dots and selects the one at currentPosition. With total 0, getChildAt returns
     * null and the resulting exception is caught and printed, leaving an empty row.
     */
    private void initDots(int total, int currentPosition) {
        try {
            dotLayout.removeAllViews();
            dotViews.clear();
            for(int i = 0; i < total; ++i) {
                View dot = createDot();
                dotViews.add(dot);
                dotLayout.addView(dot);
            }
            dotLayout.getChildAt(currentPosition).setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the stored dots when their count equals total, re-adding them with only
     * currentPosition selected. Otherwise it builds new ones as initDots does. Example: 4 existing
     * dots and position 2 keep the same views and select the third.
     */
    private void updateDots(int total, int currentPosition) {
        try {
            int childCount = dotLayout.getChildCount();
            if (total == childCount) {
                dotLayout.removeAllViews();
                for (int i = 0; i < total; i++) {
                    boolean selected = i == currentPosition;
                    View dotv = dotViews.get(i);
                    dotv.setSelected(selected);
                    dotLayout.addView(dotv);
                }
            } else {
                dotLayout.removeAllViews();
                dotViews.clear();
                for (int i = 0; i < total; i++) {
                    View dotv = createDot();
                    dotViews.add(dotv);
                    dotLayout.addView(dotv);
                }
                dotLayout.getChildAt(currentPosition).setSelected(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one new thread per call. The result arrives later through bitmapHandler, not as a
     * return value.
     */
    private void loadPreviewAsync(Context context, String path, int index) {
        new Thread(new FrameLoaderTask(this, context, path, index)).start();
    }

    /**
     * Copies the catalogue rows named by indexes, in the given order. Index 1 is skipped, and the
     * first negative or too-large index ends the loop, dropping everything after it. Example: {0,
     * 1, 3, 9, 2} yields rows 0 and 3 only, so list positions differ from catalogue indexes.
     */
    private void fillCourseItems(List<CourseItem> courseItems, int[] indexes) {
        for (int i = 0; i < indexes.length; i ++) {
            if (indexes[i] >= 0 && indexes[i] < courseData.length) {
                if(1 != indexes[i]) {
                    CourseItem item = new CourseItem();
                    item.title = courseData[indexes[i]][0];
                    item.subtitle = courseData[indexes[i]][1];
                    item.videoPath = courseData[indexes[i]][2];
                    courseItems.add(item);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Creates a full-size surface, stores it in itemViews, binds it to the page's data and starts
     * its video. index must be a valid position in both itemViews and courseItems.
     */
    private void addSurfaceView(ViewGroup parent, int index) {
        CourseLogger.verbose("course02", "CourseVideoControl--addNewVideoSurfaceView--index->" + index);
        VideoSurfaceView surface = new VideoSurfaceView(viewPager.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surface.setLayoutParams(params);
        // Inserted at child index 0 so it is drawn beneath the container's other children.
        parent.addView(surface, 0);
        itemViews.get(index).surfaceView = surface;
        surface.bindModel(this, itemViews.get(index), courseItems.get(index), index);
        surface.play(viewPager.getContext(), courseItems.get(index).videoPath);
    }

    class PageHolder extends RecyclerView.ViewHolder{
        View itemView;
        ImageView imageView;
        TextView textView;
        int position;
        public PageHolder(View view, int position) {
            super(view);
            itemView = view;
            this.position = position;
        }
    }

    /**
     * Runs on a FrameLoaderTask thread. It opens the asset through its descriptor, start offset
     * and length, so data inside the packed assets can be read. It then grabs the frame nearest
     * time 0 and sends the bitmap, with the page index in arg1, to bitmapHandler so the view is
     * updated on the handler's thread. Any failure, such as a missing asset, is printed and no
     * message is sent.
     */
    final void extractPreviewFrame(Context context, String assetPath, int index) {
        try{
            AssetFileDescriptor afd = context.getResources().getAssets().openFd(assetPath);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            Bitmap frame = mmr.getFrameAtTime(0);
            Message msg = new Message();
            msg.what = BITMAP_MESSAGE;
            msg.arg1 = index;
            msg.obj = frame;
            bitmapHandler.sendMessage(msg);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the handler's thread. A null bitmap clears the thumbnail, and an index outside
     * itemViews throws, which is caught and printed.
     */
    final void showPreviewBitmap(Message msg) {
        try{
            CourseLogger.info("course02", "CourseVideoControl--dealSetPreBitmap--01->");
            Bitmap bitmap = (Bitmap) msg.obj;
            int index = msg.arg1;
            ItemViews views = itemViews.get(index);
            views.thumbView.setImageBitmap(bitmap);
            CourseLogger.info("course02", "CourseVideoControl--dealSetPreBitmap--last--index->" + index);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the page's thumbnail visible over its video.
     */
    private void showThumb(int position) {
        ItemViews views = itemViews.get(position);
        views.thumbView.setVisibility(View.VISIBLE);
        views.thumbView.invalidate();
    }

    private void invalidateThumb(int position) {
        ItemViews views = itemViews.get(position);
        views.thumbView.invalidate();
    }

    private void startPlay(String path) {
        CourseLogger.info("course02", "CourseActivity--startPlay--path->" + path);
        QHVCPlayer player = new QHVCPlayer(mContext);
        QHVCTextureView mTextureView = null;
        mTextureView.setVisibility(View.VISIBLE);
        mTextureView.onPlay();
        mTextureView.setPlayer(player);
        player.setDisplay(null);
        try {
            // Muting is requested through the options map passed along with the data source.
            Map<String, Object> options = new HashMap<String, Object>();
            options.put("com.qihoo.videocloud.QHVCPlayer.mute", true);
            player.setDataSource(1, path, "YOUR_CHANNEL_ID", options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are attached before prepareAsync, so the prepared callback that starts
        // playback is in place before preparation can finish.
        player.setOnPreparedListener(new PreparedListener2(this, player));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnInfoListener(new InfoListener2(this, mTextureView, player));
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this, mTextureView));
        player.setOnCompletionListener(new LoopCompletionListener(this, player));
        player.prepareAsync();
        CourseLogger.info("course02", "CourseActivity--startPlay--last->");
    }

    /**
     * Recreates a surface in the current page's container first, then in every other container.
     * Each page index is read from its container's tag.
     */
    private void recycleFrames() {
        int currentItem = viewPager.getCurrentItem();
        ViewGroup currentPlayingFrame = itemViews.get(currentItem).videoContainer;
        if (currentPlayingFrame != null) {
            int tag = (int) currentPlayingFrame.getTag();
            addSurfaceView(currentPlayingFrame, tag);
        }
        for (int i = 0; i < itemViews.size(); i ++) {
            if (i != currentItem) {
                ViewGroup frame = itemViews.get(i).videoContainer;
                if (frame != null) {
                    int tag = (int) frame.getTag();
                    addSurfaceView(frame, tag);
                }
            }
        }
    }

    /**
     * Detaches and recycles every remaining surface and nulls its itemViews entry. It also tags
     * the former parent with the page index that recycleFrames later reads.
     */
    private void releaseAllVideos() {
        for (int i = 0; i < itemViews.size(); i++) {
            VideoSurfaceView surfaceView = itemViews.get(i).surfaceView;
            if (surfaceView != null) {
                ViewGroup parent = (ViewGroup) surfaceView.getParent();
                parent.removeView(surfaceView);
                surfaceView.recycle();
                itemViews.get(i).surfaceView = null;
                parent.setTag(i);
            }
        }
    }

    /**
     * Runs on every page selection. It reselects the dots, makes the current page's surface
     * visible and plays it. Every other page gets its thumbnail shown and its surface stopped.
     * Pages whose surface was removed only get thumbnail updates.
     */
    final void onPageIdle() {
        final int position = viewPager.getCurrentItem();
        initDots(itemViews.size(), position);
        final String path = courseItems.get(position).videoPath;
        CourseLogger.verbose("course02", "CourseActivity--SCROLL_STATE_IDLE--position->" + position);
        CourseLogger.verbose("course02", "CourseActivity--SCROLL_STATE_IDLE--path->" + path);
        for (int i = 0; i < itemViews.size(); i ++) {
            VideoSurfaceView surfaceView = itemViews.get(i).surfaceView;
            if (i == position) {
                invalidateThumb(i);
            } else {
                showThumb(i);
            }
            if (surfaceView != null) {
                if (i == position) {
                    surfaceView.setVisibility(View.VISIBLE);
                    surfaceView.play(mContext, path);
                    invalidateThumb(i);
                } else {
                    showThumb(i);
                    surfaceView.stop(i);
                }
            }
        }
        // Example with 3 pages: position 2 switches the button to play text and the finish action,
        // and position 0 to next-page text and action. Position 1 changes neither, so the previous
        // text and listener remain.
        if(closable) {
            itemViews.get(position).closeButton.setVisibility(View.VISIBLE);
            if(position != 0 && position == itemViews.size() -1 && nextContainer != null) {
                nextButton.setText(playText);
                nextButton.setOnClickListener(finishListener);
                nextContainer.setVisibility(View.VISIBLE);
            }
            if(position == 0 && itemViews.size() > 1 && nextContainer != null) {
                nextButton.setText(nextText);
                nextButton.setOnClickListener(nextPageListener);
                nextContainer.setVisibility(View.VISIBLE);
            }
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * dotLayoutHeight starts at -1, so the first call with any other height resizes the dot row.
     * Repeating the same height skips the layout pass.
     */
    public void setDotLayoutHeight(int height) {
        CourseLogger.verbose("course02", "CourseVideoControl--bottomDotLayoutHeight->" + height);
        try{
            if (dotLayoutHeight != height) {
                dotLayoutHeight = height;
                dotLayout.getLayoutParams().height = height;
                dotLayout.requestLayout();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles the remaining surfaces but leaves them in itemViews and in their parents.
     */
    public void recycle() {
        try{
            for(int i = 0; i < itemViews.size(); ++i) {
                if(itemViews.get(i).surfaceView != null) itemViews.get(i).surfaceView.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final String playText = ResourceUtil.getStringResource(R.string.advance_play);
    final String nextText = ResourceUtil.getStringResource(R.string.next_page);
    View.OnClickListener finishListener = new FinishClickListener(this);
    View.OnClickListener nextPageListener = new NextPageListener(this);
    /**
     * The message that BitmapHandler treats as a preview bitmap.
     */
    static final int BITMAP_MESSAGE = 1002;
    /**
     * Created on the thread that constructs this controller, so that thread's Looper receives the
     * preview bitmaps sent from loader threads.
     */
    Handler bitmapHandler = new BitmapHandler(this);
    int dotLayoutHeight = -1;
}
