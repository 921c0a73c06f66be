/*
 * Extends a clip with the settings for one overlay layer: its Type, size, rotation, scale, centre
 * and mirroring. It also holds a green-screen key colour, a crop rectangle with four corner
 * points, keyframe animation arrays and a start transition. Most members are plain getters and
 * setters. The logic lives in three places: the copy constructor, which rebuilds a clip from the
 * source's path and then copies settings one by one; getDuration, which shortens the play time by
 * the transition's frames; and setWipeColor, which splits a packed RGB value into the key colour.
 */
package com.qihoo.vue.configs;

import android.graphics.RectF;

import com.qihoo.vue.internal.utils.ObjectUtil;

public class QhVideo extends QhClip
{
    public enum Type
    {
        PipVideo ("画中画视频"),
        Subtitle ("字幕"),
        Chartlet ("贴图"),
        PipPic ("画中画图片"),
        Others ("Others");

        private Type( String name )
        {
            mName = name;
        }

        public String getName()
        {
            return mName;
        }
        private String mName;
    }

    /**
     * Defaults to PipVideo, and the no-argument and (path, begin, end) constructors keep this
     * default.
     */
    private Type  mType = Type.PipVideo;
    private int   mWidth;
    private int   mHeight;
    private float pipColorPointOx;
    private float pipColorPointOy;
    private RectF rect_front;
    private RectF rect_after;

    public int indexEffect = -1;
    public boolean bAddEffect = false;
    private QhTransition mStartTransition = QhTransition.qh_transtion_end;
    public int mFrameTransition = 0; //转场的帧数
    public int indexTransition = -1; //转场的proj下标
    public boolean bAddPixelation=false;
    public String strIdPixelation;
    public  boolean mbFaceMode = false;

    private float   mAngle = 0;
    private float   scale_w = 1.0f;
    private float   scale_h = 1.0f;
    private int     mirrorDirection = 0;    //0不镜像 1水平镜像  2垂直镜像

    private float   centreX_Per = 0.5f;    //中心点
    private float   centreY_Per = 0.5f;
    private boolean mGreenEnabled = false;
    /**
     * Starts non-null. setWipeColor replaces it with a new object, and the copy constructor
     * replaces it with ObjectUtil.clone of the source's.
     */
    private GreenInfo   mGreenInfo = new GreenInfo();

    //剪辑信息
    private float   clipLeft = 0;                 //左边百分比
    private float   clipTop = 0;                  //上边百分比
    private float   clipRight = 0;                //右边百分比
    private float   clipBottom = 0;               //下边百分比
    private float   clipCenterX = 0.5f;              //中点x
    private float   clipCenterY = 0.5f;              //中点y
    private float   clipPointLeftTop_x = 0;            //左上角x
    private float   clipPointLeftTop_y = 0;            //左上角y
    private float   clipPointRightTop_x = 0;           //右上角x
    private float   clipPointRightTop_y = 0;           //右上角y
    private float   clipPointLeftBottom_x = 0;         //左下角x
    private float   clipPointLeftBottom_y = 0;         //左下角y
    private float   clipPointRightBottom_x = 0;        //右下角x
    private float   clipPointRightBottom_y = 0;        //右下角y
    private float   clipWidth = 1.0f;
    private float   clipHeight = 1.0f;
    private float   clipWidthOrigin = 1.0f;
    private float   clipHeightOrigin = 1.0f;
    //剪辑、动画信息
    private float[] clip_start = new float[18];     //起始位置
    private float[] clip_end = new float[18];       //结束位置
    private int     clip_alpha = 0;                 //从多少帧开始动画
    private int     clip_rotate = 0;                //动画的旋转角度
    private boolean template = false;               //动画 是否使用模板
    private int     clip_anima_frame = 0;           //动画帧数
    private int     clip_anima_frame_two = 0;       //第二组动画帧数 (动画用图的tag为float)
    private boolean clip_move_scale_have = false;   //第二组：移动 缩放 旋转 透明度
    public  String  mStrFaceJsonPath;

    public QhVideo() {}

    public QhVideo( String path)
    {
        this( path, Type.PipVideo );
    }

    public QhVideo( String path, long begin, long end )
    {
        super( path, begin, end );
    }

    public QhVideo( String path, Type type)
    {
        super( path );
        mType = type;
    }

    public QhVideo( QhVideo video )
    {
        this( video, video.getSelfType() );
    }

    /**
     * Chains through this(path) to super(path), so the clip starts from the source's file path,
     * and the requested type then overwrites PipVideo. Crop and animation values, the front and
     * after rectangles, the face fields and strIdPixelation are not copied and keep their
     * defaults.
     */
    public QhVideo( QhVideo video, Type type)
    {
        this( video.getFilePath() );
        mType = type;
        setSpeedRangeInOut(video.getSpeed(),video.getStartTime(), video.getEndTime(),
                           video.in(), video.out(), video.frames());
        setId(video.getId());
        setVolume(video.getVolume());
        setPitchshift(video.getPitchshift());
        setTransition( video.getStartTransition() );

        setWidth( video.getWidth() );
        setHeight( video.getHeight() );
        setPlayback( video.getBeginPlayback(), video.getEndPlayback() );

        setColorPointOffset(video.getColorPointOx(), video.getColorPointOy());
        setPosition( video.getPosition() );
        setAngle( video.getAngle() );
        setScale( video.getScale_w(), video.getScale_h() );
        setCentrePer( video.getCentreX_Per(), video.getCentreY_Per() );
        setMirrorDirection( video.getMirrorDirection() );
        setGreenEnabled( video.mGreenEnabled );
        mGreenInfo = ObjectUtil.clone(video.getGreenInfo());
        setLut( video.getLut() );
        setFrameTransition(video.getFrameTransition());
        setLayerCombine( video.getLayerCombine() );
        setLayerIntensity( video.getLayerIntensity() );
        setLayerAdjust( video.getLayerAdjust() );
        setEffect( video.getEffect() );
        setBeauty( video.getBeauty() );
        setPixelationValue( video.isPixelation() );
        setRecorderSubtitles(video.getRecorderSubtitles());
        setFocusType( video.getFocusType());
        setFocusIntensity(video.getFocusIntensity());
        // Together with setTransition and setFrameTransition above, this carries the whole
        // transition state over to the copy.
        indexTransition = video.indexTransition;

    }

    //判断是否是动态贴图
    public boolean isDynamicChartlet()
    {
        // Always false for QhVideo.
        return false;
    }

    //判断是否存在转场效果
    public boolean   isExistTransition() {
        // Needs both a positive frame count and a real transition kind. qh_transtion_end marks no
        // transition, so 12 frames with qh_transtion_end still counts as none.
        return mFrameTransition > 0 && mStartTransition != QhTransition.qh_transtion_end;
    }

    /**
     * Resets all three transition fields together, so isExistTransition turns false and
     * indexTransition no longer points at a proj entry.
     */
    public void clearTransition() {
        indexTransition = -1;
        mFrameTransition = 0;
        mStartTransition = QhTransition.qh_transtion_end;
    }

    public void setTransition(QhTransition transition) {
        mStartTransition = transition;
    }

    public QhTransition getStartTransition() {
        return mStartTransition;
    }

    public void setFrameTransition(int frame) {
        mFrameTransition = frame;
    }

    public int getFrameTransition() {
        return mFrameTransition;
    }

    /**
     * Pictures report 0. Otherwise the play duration is returned, minus the transition's frames
     * converted by frame_to_ms at FPS when isExistTransition holds. For example, 5000 ms with a
     * transition converting to 500 ms gives 4500. A zero play duration returns 0 without
     * subtracting.
     */
    @Override
    public long getDuration() {
        if (getType() == QhElement.Type.kPicture ) {
            return 0;
        } else {
            long duration = playDuration();
            if (duration == 0) {
                return 0;
            }
            if (isExistTransition()) {
                duration = duration - frame_to_ms(mFrameTransition, FPS);
            }
            return duration;
        }
    }

    public boolean isGreenEnabled()
    {
        // Needs both the flag and a key object. setXMirror and setYMirror likewise do nothing when
        // the key is null.
        return mGreenEnabled && mGreenInfo != null;
    }

    public GreenInfo getGreenInfo()
    {
        return mGreenInfo;
    }

    private void setGreenEnabled( boolean b )
    {
        mGreenEnabled = b;
    }

    public int getWidth(){
      return mWidth;
    }
    public int getHeight(){
        return mHeight;
    }

    public float getColorPointOx() {
        return pipColorPointOx;
    }
    public float getColorPointOy() {
        return pipColorPointOy;
    }

    public void setWidth( int width){
         mWidth = width;
    }
    public void setHeight(int height){
        mHeight = height;
    }

    public void setColorPointOffset(float ox, float oy) {
        pipColorPointOx = ox;
        pipColorPointOy=oy;
    }

    /**
     * Each array must hold at least four values in left, top, right, bottom order. Both rectangles
     * stay null until this is called.
     */
    public void setPositionAnima(float[] front,float[]after){
        rect_front=new RectF( front[0],front[1],front[2],front[3]);
        rect_after=new RectF(after[0],after[1],after[2],after[3]);
    }
    public RectF   getFrontRectF(){
        return rect_front;
    }
    public RectF   getAfterRectF(){
        return rect_after;
    }
    public float   getAngle(){
        return mAngle;
    }
    public float   getScale_w(){
        return scale_w;
    }
    public float   getScale_h(){
        return scale_h;
    }
    public float   getCentreX_Per(){
        return centreX_Per;
    }
    public float   getCentreY_Per(){
        return centreY_Per;
    }
    public int     getMirrorDirection(){
        return mirrorDirection;
    }

    public void    setAngle(float angle){
        mAngle=angle;
    }
    public void    setScale(float w,float h){
        scale_w=w;
        scale_h=h;
    }

    /**
     * Writes the inherited speed, time range and in, out and frame fields directly, with no checks
     * between them.
     */
    public void setSpeedRangeInOut( double speed_, long startTime, long endTime, long in_, long out_, long frames_ ) {
        this.speed_ = speed_;
        this.mStartTimeInMs = startTime;
        this.mEndTimeInMs = endTime;
        this.in_ = in_;
        this.out_ = out_;
        this.frames_ = frames_;
    }

    public void    setCentrePer(float x_Per,float y_Per){
        centreX_Per=x_Per;
        centreY_Per=y_Per;
    }
    public void    setMirrorDirection(int direction){
        mirrorDirection=direction;
    }
    public void    setXMirror(int x_mirror){
        if (mGreenInfo != null) {
            mGreenInfo.x_mirror = x_mirror;
        }
    }
    /**
     * Any value other than -1 builds a fresh GreenInfo, which returns threshold, difference limits
     * and mirror flags to their defaults. It then takes the low three bytes as red, green and blue
     * and enables keying; the top byte is ignored. For 0x336699: r = 0x33 = 51, g = 0x66 = 102, b
     * = 0x99 = 153. A value of -1 only disables keying and keeps the old GreenInfo.
     */
    public void    setWipeColor( int rgb ){
        if( rgb!=-1 ){
            mGreenInfo = new GreenInfo();
            mGreenInfo.r = 0xff&(rgb>>16);
            mGreenInfo.g = 0xff&(rgb>>8);
            mGreenInfo.b = 0xff&(rgb>>0);
            setGreenEnabled( true );
        }
        else{
            setGreenEnabled( false );
        }
    }
    public void    setYMirror(int y_mirror){
        if (mGreenInfo != null) {
            mGreenInfo.y_mirror = y_mirror;
        }
    }

    /**
     * Green-screen key values: an RGB colour set by setWipeColor, an alpha, a threshold, a
     * difference range, and two mirror flags set by setXMirror and setYMirror.
     */
    public class GreenInfo
    {
        public int r = 27;
        public int g = 157;
        public int b = 14;
        public int a = 1;
        public float threshold = 1.0f;
        public float diff_min = 0.1f;
        public float diff_max = 0.1f;
        public int x_mirror = 1;
        public int y_mirror = 1;
    }

    /**
     * Takes the crop edges, centre, four corner points and sizes in exactly the order getClipInfo
     * returns them. The parameter clip_point__y supplies the right-top y.
     */
    public void setClipInfo( float left, float top, float right, float bottom, float clip_center_x, float clip_center_y,
                             float clip_point_leftTop_x, float clip_point_LeftTop_y, float clip_point_RightTop_x, float clip_point__y,
                             float clip_point_LeftBottom_x, float clip_point_LeftBottom_y, float clip_point_RightBottom_x, float clip_point_RightBottom_y,
                             float width, float height, float widthOrigin, float heightOrigin)
    {
        clipLeft           = left;
        clipTop            = top;
        clipRight          = right;
        clipBottom         = bottom;
        clipCenterX        = clip_center_x;
        clipCenterY        = clip_center_y;

        clipPointLeftTop_x     = clip_point_leftTop_x;
        clipPointLeftTop_y     = clip_point_LeftTop_y;
        clipPointRightTop_x     = clip_point_RightTop_x;
        clipPointRightTop_y     = clip_point__y;
        clipPointLeftBottom_x   = clip_point_LeftBottom_x;
        clipPointLeftBottom_y   = clip_point_LeftBottom_y;
        clipPointRightBottom_x  = clip_point_RightBottom_x;
        clipPointRightBottom_y   = clip_point_RightBottom_y;

        clipWidth            = width;
        clipHeight           = height;
        clipWidthOrigin      = widthOrigin;
        clipHeightOrigin     = heightOrigin;
    }

    //动画   剪辑
    public void setClipAnimaInfo( int animaFrame, int animaFrameTwo, boolean template, boolean have, float[] start, float[] end, int alpha, int rotate){
        clip_anima_frame        =animaFrame;
        clip_anima_frame_two    =animaFrameTwo;
        this.template               =template;
        clip_move_scale_have    =have;
        clip_start              =start;
        clip_end                =end;
        clip_alpha              =alpha;
        clip_rotate             =rotate;
    }

    /**
     * The pixel edges come from the corners: left and top from the left-top point, right and
     * bottom from the right-bottom point. The other two corners are not used.
     */
    public float getPixelLeft() {
        return clipPointLeftTop_x;
    }

    public float getPixelTop() {
        return clipPointLeftTop_y;
    }
    public float getPixelRight() {
        return clipPointRightBottom_x;
    }

    public float getPixelBottom() {
        return clipPointRightBottom_y;
    }
    //动画   剪辑
    public int      getClip_anima_frame(){
        return clip_anima_frame;
    }
    public int      getClip_anima_frame_two(){
        return clip_anima_frame_two;
    }

    public boolean  getTemplate(){
        return template;
    }

    public boolean  isClip_move_scale_have(){
        return clip_move_scale_have;
    }
    public float[]  getClip_start(){
        return clip_start;
    }
    public float[]  getClip_end(){
        return clip_end;
    }
    public int      getClip_alpha(){
        return clip_alpha;
    }
    public int      getClip_rotate(){
        return clip_rotate;
    }

    /**
     * Returns a new 18-slot array on each call. Slots 0-3 hold the edges and 4-5 the centre. Slots
     * 6-13 hold the corners as x,y pairs in the order left-top, right-top, left-bottom,
     * right-bottom. Slots 14-17 hold width, height and their origin values. Writing to the array
     * does not change this video.
     */
    public float[]  getClipInfo()
    {
        float[] clipInfo = new float[18];
        clipInfo[0] = clipLeft;
        clipInfo[1] = clipTop;
        clipInfo[2] = clipRight;
        clipInfo[3] = clipBottom;
        clipInfo[4] = clipCenterX;
        clipInfo[5] = clipCenterY;

        clipInfo[6] = clipPointLeftTop_x;
        clipInfo[7] = clipPointLeftTop_y;
        clipInfo[8] = clipPointRightTop_x;
        clipInfo[9] = clipPointRightTop_y;
        clipInfo[10] = clipPointLeftBottom_x;
        clipInfo[11] = clipPointLeftBottom_y;
        clipInfo[12] = clipPointRightBottom_x;
        clipInfo[13] = clipPointRightBottom_y;

        clipInfo[14] = clipWidth;
        clipInfo[15] = clipHeight;
        clipInfo[16] = clipWidthOrigin;
        clipInfo[17] = clipHeightOrigin;
        return clipInfo;
    }

    /**
     * Returns this class's own Type, which is separate from the inherited getType() that
     * getDuration checks for kPicture.
     */
    public Type getSelfType() {
        return mType;
    }
}
