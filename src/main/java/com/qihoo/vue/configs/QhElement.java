package com.qihoo.vue.configs;

import android.text.TextUtils;

import com.qihoo.qmeengine.core.media;
import com.qihoo.qmeengine.core.media_info;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Base class of movie clip / transition / audio / video and so on.
 */
public class QhElement {

    /**
     * Four hours of frames, used as the source length of a picture so it can fill any range; at 25
     * fps that is 360000 frames.
     */
    public static final long PICTURE_DEFAULT_MS = 1000 * 3600 * 4;
    // when out_ == -1, it means end of video;
    public long in_ = 0;
    public long out_ = -1;// -1 means last frame;
    // current speed
    public double speed_ = 1.0;
    // current element's frame
    public long frames_ = 0;

    public long mStartTimeInMs = 0;
    public long mEndTimeInMs = 0;
     // last element time
    public long mStartTimeInMs_last;
    public long mEndTimeInMs_last;
    public long mBeginPlaybackInMs_last;
    public long mEndPlaybackInMs_last;

    public static double FPS = 25.0;
    private String mFilePath;
    private Type mType = Type.kVideo;
    private String mId;
    private boolean LoopRemain = true; //默认是跟随模式，当不足以填充视频时候循环。
    //微影容器专用内容
    private long mBeginPlaybackInMs = 0;
    private long mEndPlaybackInMs   = 0;
    private int  playback_loop      = 0;  //1 表示播不到末尾不停地循环，小于零表示无限得循环，等于0表示正常播放

    private long total_time = 0;
    public long total_time_last = 1;

    private boolean split_bg = false;

    /**
     * Whole milliseconds per frame at FPS, truncated; at 25 fps this is 40.
     */
    public static int ms_of_perframe()
    {
        return (int)frame_to_ms(1, FPS);
    }

    //计算播放细粒度，同slient帧率
    private int count_fps()
    {
        // Use fps for roundingup + speed
        int count_fps =  (int)Math.round(FPS/Math.abs(speed_));

        return count_fps;
    }

    //check_frames() frame is the original frame
    private boolean check_frames() {

        try {
            if (frames_ == 0) {
                if (exists()) {
                    media_info md = new media_info();

                    media.query(this.getFilePath(), md);

                    long frames = md.getFrames();

                    switch (md.getType()) {
                        case 1: // audio
                            // Audio duration is shortened by 40 ms, one frame at 25 fps, before
                            // converting to frames.
                            frames_ = ms_to_frame((md.getDuration() - 40), FPS);
                            break;
                        case 2: // picture
                            frames_ = ms_to_frame(PICTURE_DEFAULT_MS, FPS);
                            break;
                        case 0: // video
                            // Video frames are rescaled from the file's rounded frame rate to FPS,
                            // so 300 frames at 30 fps become 250.
                            frames_ = frame_to_frame(frames, Math.rint(md.getFps()), FPS);
                            break;
                        default:
                            break;
                    }
                    //防止源数据改变导致越界
                    if ((in_ == -1) && (frames_ > 0)) {
                        in_ = 0;
                    }
                    if ((out_ == -1) && (frames_ > 0)) {
                        out_ = frames_ - 1;
                    }
                }
            }
            return frames_ > 0;
        } catch (Exception e) {
            return false;
        }

    }

    public boolean exists() {
        if(TextUtils.isEmpty(mFilePath))
            return false;
        File file = new File(mFilePath);
        return file.exists();
    }

    public enum Type {
        kVideo,
        kAudio,
        kPicture,
        kFilter,
        kLayer,
        kTransition,
        kTrack,
        kMultitrack,
    }

    public Type type() {
        return getType();
    }

    public boolean isVideo() {
        return this instanceof QhVideo;
    }

    public boolean isPicture() {
        return getType() == Type.kPicture;
    }

    public boolean isAudio() {
        return this instanceof QhAudio;
    }

    /**
     * The in frame of the clip.
     *
     * @return the in frame, or -1 if the frame count is unknown
     */
    public long in() {
        if (!check_frames()) {
            return -1;
        }

        return in_;
    }

    /**
     * The out frame of the clip.
     *
     * @return the out frame, or -1 if the frame count is unknown
     */
    public long out() {
        if (!check_frames()) {
            return -1;
        }
        return out_;
    }

    /**
     * @return the frame count of the source, or 0 if it is unknown
     */
    public long frames() {

        if (!check_frames()) {
            return 0;
        }
        return frames_;
    }

    /**
     * It is the source's total duration in msec.
     *
     * @return the duration in milliseconds
     */
    public long duration() {

        return frame_to_ms(frames(), FPS);
    }

    /**
     * @param in  in frame at the current speed
     * @param out out frame at the current speed
     */
    private void setInAndOut(long in, long out) {

        // Input is at the speed-adjusted rate fps(); it is converted to base FPS frames before
        // clamping.
        setOriginalInAndOut(frame_to_frame(in, this.fps(), FPS), frame_to_frame(out, this.fps(), FPS));

    }

    // the time range of the source video file in milliseconds
    public void setRange(long in, long out) {
        // Millisecond positions are turned into frames at the speed-adjusted rate, not at FPS.
        setInAndOut(ms_to_frame(in, this.fps()), ms_to_frame(out, this.fps()));
    }

    // beginTime Playback begin time;
    //endTime   Playback end time;
    public void setPlayback(long beginTime, long endTime)
    {
        mBeginPlaybackInMs = beginTime;
        ms_to_frame(mBeginPlaybackInMs, FPS);
        // The end time goes ms to FPS frames, then to speed-adjusted frames, then back to ms at
        // FPS, so at 2x speed an end of 4000 ms becomes 100 frames, 52 frames, then 2080 ms.
        mEndPlaybackInMs = frame_to_ms((frame_to_frame((ms_to_frame(endTime, FPS)),FPS,this.fps())),FPS);
    }

    /**
     * @param speedIn  in frame at the base FPS
     * @param speedOut out frame at the base FPS
     */
    public void setOriginalInAndOut(long speedIn, long speedOut) {

        long range_in_ = 0;
        long range_out_ = speedOut;

        // With playback_loop equal to 1 the range is not clamped to the source length, so it may
        // run past the last frame and in_ stays 0.
        if (playback_loop != 1) {
            // Clamping to frames() - 1 keeps both ends inside the source; reversed ends are
            // swapped so in never exceeds out.
            range_in_ = Math.max(0, Math.min(speedIn, frames() - 1));
            range_out_ = Math.max(0, Math.min(speedOut, frames() - 1));
            if (range_in_ > range_out_) {
                long tmp = range_out_;
                range_out_ = range_in_;
                range_in_ = tmp;
            }
        }

        // in_ and out_ are stored in speed-adjusted frames, so the millisecond times below are at
        // FPS over the played length, not source time.
        in_ = frame_to_frame(range_in_, FPS, this.fps());
        out_ = frame_to_frame(range_out_, FPS, this.fps());

        mStartTimeInMs = frame_to_ms(in_, FPS);
        mEndTimeInMs = frame_to_ms(out_, FPS);

    }

    public void setSpeed(double speed) {

        // Don't do anything if speed has not changed
        if (this.speed_ == speed) return;

        // Preserve the original frames, we need them later
        long original_in_ = originalIn();
        long original_out_ = originalOut();

        // Set the speed
        this.speed_ = speed;

        // Set the new position
        setInAndOut(frame_to_frame(original_in_, FPS, this.fps()), frame_to_frame(original_out_, FPS, this.fps()));

    }

    public double speed() {

        return this.speed_;
    }

    /**
     * It is the beginning of the clip in the original coordinate in frames.
     */
    public long originalIn() {
        if (!check_frames()) {
            return -1;
        }
        return frame_to_frame(in_, this.fps(), FPS);
    }

    /**
     * It is the end of the clip in the original coordinate in frames.
     */
    public long originalOut() {
        if (!check_frames()) {
            return -1;
        }
        return frame_to_frame(out_, this.fps(), FPS);
    }


    /**
     * the final playing duration in msec
     */
    public long playDuration()
    {
        return frame_to_ms(playLength(), FPS);
    }

    /**
     * the final playing length in frames
     * out point to be [in_,out_]
     */
    public long playLength()
    {
        if (!check_frames()) {
            return 0;
        }

        // Both ends are inclusive, so in 0 and out 99 give 100 frames.
        return out_ - in_ + 1;
    }

    public double fps() {

        return count_fps();
    }

    public long getStartTime() {
        return mStartTimeInMs;
    }

    public long getEndTime() {
        return mEndTimeInMs;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getId() {
        return mId;
    }

    public String id() {
        return getId();
    }

    public void setId(String id) {
        this.mId = id;
    }

    public boolean getLoopRemain() {
        return LoopRemain;
    }

    public void setLoopRemain(boolean loopRemain) {
        this.LoopRemain = loopRemain;
    }

    public long getBeginPlayback(){
        return mBeginPlaybackInMs;
    }

    public long getEndPlayback(){
        return mEndPlaybackInMs;
    }

    public int getPlayback_loop() {
        return playback_loop;
    }

    public void setPlayback_loop(int n) {
        playback_loop = n;
    }

    public long getDuration(){
        return this.playDuration();
    }

    public double getSpeed(){
        return this.speed();
    }

    public long get_total_time(){
        return total_time;
    }

    public void set_total_time(long ms){
        this.total_time = ms;
    }

    public void setFrames(long frames) {
        this.frames_ = frames;
    }

    public boolean get_split_bg(){
        return split_bg;
    }
    public static double round(double value) {

        return round(value, 2);
    }

    public static double round(double value, int places) {

        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);

        bd = bd.setScale(places, RoundingMode.HALF_UP);

        return bd.doubleValue();
    }

    public static double doubleValue(double value) {

        return round(value, 2);
    }

    public static double floor(double value) {

        return floor(value, 2);
    }

    public static double floor(double value, int places) {

        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);

        bd = bd.setScale(places, RoundingMode.FLOOR);

        return bd.doubleValue();
    }

    /**
     * @param ms_frame     frame index at ms_frame_fps
     * @param ms_frame_fps frame rate of the input
     * @param fps          target frame rate
     * @return the frame index at the target frame rate
     */
    public static long frame_to_frame(long ms_frame, double ms_frame_fps, double fps) {

        // The cast to int truncates results above Integer.MAX_VALUE.
        return (int)Math.round(ms_frame * fps / ms_frame_fps);
    }

    /**
     * @param frames
     * @param fps
     * @return
     */
    public static long frame_to_ms(long frames, double fps) {

        // Floors, so 1 frame at 25 fps is 40 ms and 1 frame at 30 fps is 33 ms.
        return (long)Math.floor(frames * 1000.0 / fps);
    }

    /**
     * @param ms
     * @param fps
     * @return
     */
    public static long ms_to_frame(long ms, double fps) {
        return (long)Math.floor(ms * fps / 1000f);
    }

    /**
     * @param speed
     * @param speed_fps
     * @return
     */
    public static double speed_to_fps(double speed, double speed_fps) {
        return speed_fps / speed;
    }

    public static double volume_to_gain(float volume){

        double gain_db_max = 0;
        double gain_db_min = -50.0;

        // Volume 0..100 maps linearly to -50..+1 dB and is then capped to -50..0 dB, so volume 100
        // and 98 both give 0 dB, and volume 50 gives -24.5 dB.
        double gain_db  = Math.max(gain_db_min, Math.min(volume / 100.0f * 51.0 + gain_db_min, gain_db_max));
        // convert dB to linear gain
        double gain =  Math.pow(10.0, gain_db/20.0);

        return doubleValue(gain);
    }
}
