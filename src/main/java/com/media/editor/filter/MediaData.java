/*
 * Holds one timeline clip's editable state (source path, trim times, audio settings, geometry,
 * mirroring, start transition, LUT, layer adjustment, effects, speed and beauty) and moves it to
 * and from org.json objects. build_json writes the persisted fields, storing most scalars as
 * strings, and parse reads them back into a target instance, using defaults for optional keys.
 * getDirect lazily reads the rotation through QhMediaInfo and derives a display resolution, and
 * setWH_TO_HuaFu uses that rotation once to size a box. clone gives a deep copy with a fresh id,
 * and the mirror setters flip bit flags and then call editor_context's listToFile.
 */
package com.media.editor.filter;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.media.editor.Course.CourseLogger;
import com.media.editor.uiInterface.editor_context;
import com.qihoo.vue.QhMediaInfo;
import com.qihoo.vue.configs.QhBeauty;
import com.qihoo.qme_glue.view.QhDisplayMode;
import com.qihoo.vue.configs.QhEffectFilter;
import com.qihoo.vue.configs.QhLayerAdjust;
import com.qihoo.vue.configs.QhLayerAdjustWrapper;
import com.qihoo.vue.configs.QhLut;
import com.qihoo.vue.configs.QhTransition;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import common.logger.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class MediaData implements Serializable{

    public int type; // 0 video, 1 picture
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String path;
    public String signTemp = "";
    public Bitmap thumbImage;
    /**
     * Stays -1 until set; parse requires the "index" key, so a saved clip always restores it.
     */
    public int index = -1;
    public long beginTime = 0;
    public long endTime;
    //裁剪的原始时间
    public long beginTimeOld = 0;
    public long endTimeOld = 0;
    /**
     * Serialized under the key "duration".
     */
    public long duratioin;

    public long beginCropTime = 0;
    public long endCropTime = 0;

    /**
     * Serialized as "video_volume"; parse restores 100 when that key is absent.
     */
    public int volume = 100;

    public boolean bVolumeEaseIn = false;
    public boolean bVolumeEaseOut = false;
    //视频音频调节 [0.5::2.0]
    public float pitchshift = 1.f;
    public int inflexionType = -1;
    /**
     * Starts at -2 and clearTransition resets it to -2; parse sets -1 when the key is missing.
     */
    public int cutToType =-2;
    public int cutToFrameNum = 0;
    public float cutToTime = 0.0f;
    // 图片旋转角度
    public float mAngle = 0;
    // 图片缩放比例
    public float scale_w = 1.0f;
    public float scale_h = 1.0f;

    //显示模式
    public QhDisplayMode scale_type = QhDisplayMode.Fit;

    /**
     * Bit field: bit value 1 is horizontal mirroring and 2 is vertical, so 3 means both.
     */
    public int mirrorDirection = 0;
   //缩放中心偏移
    public float centreX_Per = 0.5f;
    public float centreY_Per = 0.5f;

    // 始转场 视频适用,转场种类
    public QhTransition mStartTransition = QhTransition.qh_transtion_end;
    // 始转场 视频适用,时长
    public int mFrametransition = 0;

    /**
     * deepCopyTo copies into this existing instance, while parse replaces it with a freshly parsed
     * object when "qhlut" is present.
     */
    public QhLut qhlut = new QhLut();

    public List<QhEffectFilter> mlstEffect = new ArrayList<QhEffectFilter>();

    public QhLayerAdjustWrapper mLayerAdjust = new QhLayerAdjustWrapper();

    // 速度
    public double dbSpeed = 1.0;
    // 美肤
    public QhBeauty beauty  = new QhBeauty();



    public int FPS = 0;

    public int frame_height = 0;

    public int frame_width = 0;

    public int frames = 0;

    public int in = 0;

    public int out = 0;

    public int time = 0;

    public int video_height = 0;

    public int video_width = 0;



    public String  thumbPath;

    /**
     * -1 marks "not yet computed"; setWH_TO_HuaFu checks only height_to_HuaFu against it.
     */
    public float width_to_HuaFu = -1;

    public float height_to_HuaFu = -1;

    /**
     * Rotation in degrees as reported by QhMediaInfo; -1 means not read yet, and reInitDirect puts
     * it back to -1.
     */
    private int direct = -1;

    //按旋转方向调整后用于显示的分辨率
    public int frame_height_show = -1;

    /**
     * Remains -1 until getDirect first reads the rotation.
     */
    public int frame_width_show = -1;


    /**
     * A random UUID per instance; build_json does not write it, so parse leaves the target's id as
     * it was.
     */
    private String mId;

    /**
     * Bit for horizontal mirroring inside mirrorDirection; mirror_portait is the vertical bit.
     */
    private final int mirror_horizontal = 1;

    private final int mirror_portait = 2;

    public MediaData() {
        this.mId = UUID.randomUUID().toString();
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getId() {
        return this.mId;
    }

    /**
     * Needed after path or frame size changes, because getDirect recomputes the rotation and the
     * display sizes only while direct is -1.
     */
    public void reInitDirect(){

        direct = -1;
    }

    /**
     * Reads the rotation once and caches it, filling frame_width_show and frame_height_show on
     * that same first call; later calls return the cached value even if frame_width or
     * frame_height change.
     */
    public int getDirect(){

        if(direct== -1){
            QhMediaInfo qhMediaInfo = new QhMediaInfo(path);
            direct = qhMediaInfo.getDirect();

            frame_height_show = frame_height;
            frame_width_show = frame_width;

            // For example, a 1920x1080 frame with direct 90 shows as 1080 wide and 1920 high.
            if(direct == 90 || direct == 270){
                frame_height_show = frame_width;
                frame_width_show = frame_height;
            }
        }

        return  direct;
    }
    /**
     * Finds the smallest box with the originW:originH aspect that encloses the rotation-adjusted
     * frame, and does it only once, while height_to_HuaFu is still -1.
     */
    public  void setWH_TO_HuaFu(float originW,float originH ){

        if (height_to_HuaFu == -1){

            int direct = getDirect();

            CourseLogger.log("wjw02","MediaData-setWH_TO_HuaFu-mDirect->"+direct);

            int width_temp = frame_width;
            int  height_temp = frame_height;

            if(direct == 90 ||  direct ==270){

                width_temp = frame_height;
                height_temp = frame_width;
            }


            // Square target: both sides take the frame's larger side, e.g. 1920x1080 gives
            // 1920x1920.
            if(originW == originH){
                if(width_temp > height_temp){
                    width_to_HuaFu = width_temp;
                    height_to_HuaFu = width_temp;
                }else{

                    width_to_HuaFu = height_temp;
                    height_to_HuaFu = height_temp;
                }
            }else{

                // Compares frame and target aspects with exact float equality, so only an exact
                // match keeps the frame size unchanged.
                float xishuA = (float)width_temp/(float) height_temp;
                float xishuB = originW/originH;

                if(xishuA == xishuB){

                    width_to_HuaFu = width_temp;
                    height_to_HuaFu = height_temp;

                }else if(xishuA > xishuB){

                    width_to_HuaFu = width_temp;
                    height_to_HuaFu = width_to_HuaFu * (originH / originW);

                }else{

                    height_to_HuaFu = height_temp;
                    width_to_HuaFu = height_to_HuaFu * (originW / originH);

                }
            }


            if (originW == originH){

                if(width_temp > height_temp){

                    width_to_HuaFu =height_to_HuaFu =width_temp;
                }else{
                    width_to_HuaFu = height_to_HuaFu =height_temp;

                }
            }


            CourseLogger.log("wjw02","MediaData-setWH_TO_HuaFu-reset-width_to_HuaFu->"+width_to_HuaFu
                    +"-height_to_HuaFu->"+height_to_HuaFu);
        }

    }


    /**
     * The new instance keeps its own fresh UUID because deepCopyTo is called with IdIsChange
     * false.
     */
    @Override
    public MediaData clone(){
        MediaData mediaData = new MediaData();
        deepCopyTo(mediaData, false);
        return mediaData;
    }

    /**
     * MediaData深拷贝
     * @param ndata 目标对象
     * @param IdIsChange 为 true 时同时复制 id
     */
    private void deepCopyTo(MediaData ndata, boolean IdIsChange) {
        if (IdIsChange) {
            ndata.mId = mId;
        }
        // Fields not assigned here (signTemp, the crop times, direct, the display sizes and the
        // HuaFu sizes) keep the target's defaults, so the copy's getDirect reads the rotation
        // again.
        ndata.type = type;
        ndata.path = path;
        // The Bitmap reference is shared, not duplicated.
        ndata.thumbImage = thumbImage;
        ndata.index = index;
        ndata.beginTime = beginTime;
        ndata.endTime = endTime;
        ndata.beginTimeOld = beginTimeOld;
        ndata.endTimeOld = endTimeOld;
        ndata.duratioin = duratioin;

        ndata.FPS = FPS;
        ndata.frame_width = frame_width;
        ndata.frame_height = frame_height;
        ndata.frames = frames;
        ndata.in = in;
        ndata.out = out;
        ndata.time = time;
        ndata.video_height = video_height;
        ndata.video_width = video_width;
        ndata.thumbPath = thumbPath;

        ndata.volume = volume;
        ndata.bVolumeEaseIn = bVolumeEaseIn;
        ndata.bVolumeEaseOut = bVolumeEaseOut;
        ndata.pitchshift = pitchshift;
        ndata.inflexionType = inflexionType;
        ndata.mAngle = mAngle;
        ndata.scale_w = scale_w;
        ndata.scale_h = scale_h;
        ndata.scale_type = scale_type;

        ndata.mirrorDirection = mirrorDirection;
        ndata.centreX_Per = centreX_Per;
        ndata.centreY_Per= centreY_Per;

        ndata.mStartTransition = mStartTransition;
        ndata.mFrametransition = mFrametransition;
        ndata.cutToType = cutToType;
        ndata.cutToFrameNum = cutToFrameNum;
        ndata.cutToTime = cutToTime;

        // Nested settings are copied into the target's own objects, and effects are rebuilt with
        // the QhEffectFilter copy constructor, so editing the copy does not change this instance.
        ndata.qhlut.deepCopy(qhlut);
        ndata.mLayerAdjust.deepCopy(mLayerAdjust, false);
        ndata.mlstEffect.clear();
        for (QhEffectFilter it : this.mlstEffect) {
            ndata.mlstEffect.add(new QhEffectFilter(it));
        }
        ndata.dbSpeed = dbSpeed;

        ndata.beauty.deepCopy(beauty);
    }



    /**
     * Toggles the horizontal bit: 0 becomes 1, and 1 becomes 0; the else branch masks with
     * mirror_portait, so 3 becomes 2, keeping the vertical bit.
     */
    public void setMirrorBgHorizontal() {

        if ((mirrorDirection & mirror_horizontal) == 0) {
            mirrorDirection |= mirror_horizontal;
        }else{
            mirrorDirection &= mirror_portait;
        }

        editor_context.getInstance().listToFile();
    }

    /**
     * Toggles the vertical bit the same way: 0 becomes 2, and 3 becomes 1.
     */
    public void setMirrorBgPortait() {

        if ((mirrorDirection & mirror_portait) == 0) {
            mirrorDirection |= mirror_portait;
        }else{
            mirrorDirection &= mirror_horizontal;
        }

        editor_context.getInstance().listToFile();
    }

    public boolean isHorizontalMirror() {

        return (mirrorDirection & mirror_horizontal) != 0;
    }

    public boolean isPortaitMirror() {

        return (mirrorDirection & mirror_portait) != 0;
    }



    public long getRealDuration() {
        return this.endTime - this.beginTime;
    }

    /**
     * Subtracts the converted transition length only when isExistTransition's condition holds;
     * e.g. a span of 5000 with a converted transition of 1000 gives 4000.
     */
    public long getVaildDuration() {
        if (this.mFrametransition > 0 && this.mStartTransition != QhTransition.qh_transtion_end) {
            return endTime - beginTime- ConvertDataUtils.convertTimeStamp(this.mFrametransition);
        } else {
            return endTime - beginTime;
        }
    }

    public boolean isExistTransition() {
        boolean bExistTransition = false;
        if (this.mFrametransition > 0 && this.mStartTransition != QhTransition.qh_transtion_end) {
            bExistTransition = true;
        }
        return bExistTransition;
    }

    /**
     * 清除转场
     */
    public void clearTransition(){

        this.mStartTransition = QhTransition.qh_transtion_end;
        this.mFrametransition = 0;
        this.cutToType = -2;
        this.cutToFrameNum = 0;
    }


    /**
     * The null check matters because parse can replace qhlut with whatever fastjson returns.
     */
    public boolean isExistLut() {
        boolean bExist = false;
        if (this.qhlut != null) {
            if (this.qhlut.isExist() == true) {
                bExist = true;
            }
        }

        return bExist;
    }

    public boolean isExistLayerAdjust() {
        boolean bExist = false;
        if (this.mLayerAdjust.isExistLayerAdjust() == true) {
            bExist = true;
        }
        return bExist;
    }

    /**
     * Fills the data argument rather than this instance and returns 1 on success or 0 on any
     * exception; keys read with getInt, getLong or getString and no has() check are required, and
     * a missing one leaves data partly filled.
     */
    public int parse(JSONObject jObject, MediaData data) {
        try {
            data.FPS = jObject.getInt("FPS");
            data.frame_height = jObject.getInt("frame_height");
            data.frame_width = jObject.getInt("frame_width");
            data.frames = jObject.getInt("frames");
            data.in = jObject.getInt("in");
            data.out = jObject.getInt("out");
            data.time = jObject.getInt("time");
            data.video_height = jObject.getInt("video_height");
            data.video_width = jObject.getInt("video_width");

            data.path = jObject.getString("path");
            data.endTime = jObject.getLong("end_time");
            data.beginTime = jObject.getLong("begin_time");
            data.endTimeOld = jObject.getLong("end_time_old");
            data.beginTimeOld = jObject.getLong("begin_time_old");
            data.duratioin = jObject.getLong("duration");
            data.type = jObject.getInt("type");
            data.index = jObject.getInt("index");

            if( jObject.has("video_volume")){
                data.volume = jObject.getInt("video_volume");
            }else{
                data.volume = 100;
            }
            if(jObject.has("bVolumeEaseIn")){
                data.bVolumeEaseIn = jObject.getBoolean("bVolumeEaseIn");
            }else{
                data.bVolumeEaseIn = false;
            }
            if(jObject.has("bVolumeEaseOut")){
                data.bVolumeEaseOut = jObject.getBoolean("bVolumeEaseOut");
            }else{
                data.bVolumeEaseOut = false;
            }

            // build_json writes these values as strings, so they are read with getString and
            // parsed here.
            if(jObject.has("pitchshift")){
                data.pitchshift = Float.parseFloat(jObject.getString("pitchshift"));
            }else{
                data.pitchshift = 1.0f;
            }
            if(jObject.has("inflexionType")){
                data.inflexionType = Integer.parseInt(jObject.getString("inflexionType"));
            }else{
                data.inflexionType = -1;
            }

            if(jObject.has("cutToType")){
                data.cutToType = Integer.parseInt(jObject.getString("cutToType"));
            }else{
                data.cutToType = -1;
            }
            if(jObject.has("cutToFrameNum")){
                data.cutToFrameNum = Integer.parseInt(jObject.getString("cutToFrameNum"));
            }else{
                data.cutToFrameNum = 0;
            }
            if(jObject.has("cutToTime")){
                data.cutToTime = Float.parseFloat(jObject.getString("cutToTime"));
            }else{
                data.cutToTime = 0.0f;
            }




            if(jObject.has("mAngle")){
                data.mAngle = Float.parseFloat(jObject.getString("mAngle"));
            }else {
                data.mAngle = 0.0f;
            }


            if (jObject.has("scale_w")) {
                data.scale_w = Float.parseFloat(jObject.getString("scale_w"));
            } else {
                data.scale_w = 1.0f;
            }
            jObject.put("scale_w", scale_w);

            if (jObject.has("scale_h")) {
                data.scale_h = Float.parseFloat(jObject.getString("scale_h"));
            } else {
                data.scale_h = 1.0f;
            }


            if (jObject.has("scale_type")) {
                // An ordinal outside QhDisplayMode.values() throws, which the catch turns into a
                // return of 0.
                data.scale_type = QhDisplayMode.values()[Integer.parseInt(jObject.getString("scale_type"))];
            } else {
                data.scale_type = QhDisplayMode.Fit;
            }

            if (jObject.has("mirrorDirection")) {
                data.mirrorDirection = Integer.parseInt(jObject.getString("mirrorDirection"));
            } else {
                data.mirrorDirection = 0;
            }

            if (jObject.has("centreX_Per")) {
                data.centreX_Per = Float.parseFloat(jObject.getString("centreX_Per"));
            } else {
                data.centreX_Per = 0.5f;
            }
            if (jObject.has("centreY_Per")) {
                data.centreY_Per = Float.parseFloat(jObject.getString("centreY_Per"));
            } else {
                data.centreY_Per = 0.5f;
            }


            // No default: when the key is absent, data keeps its previous thumbPath; qhlut below
            // behaves the same way.
            if(jObject.has("thumb_path")){
                data.thumbPath = jObject.getString("thumb_path");
            }

            if (jObject.has("starttransition")) {
                // build_json writes this value as an int, and getString turns it into text.
                // Reordering QhTransition breaks saved ordinals.
                int stypeIndex = Integer.parseInt(jObject.getString("starttransition"));
                data.mStartTransition = QhTransition.values()[stypeIndex];
            } else {
                data.mStartTransition = QhTransition.qh_transtion_end;
            }

            if (jObject.has("frametransition")) {
                data.mFrametransition = Integer.parseInt(jObject.getString("frametransition"));
            }else {
                data.mFrametransition = 0;
            }

            if(jObject.has("qhlut")){

                String strVal = jObject.getString("qhlut");

                data.qhlut = JSON.parseObject(strVal,new TypeReference<QhLut>(){});
            }


            if(jObject.has("speed")){
                String strVal = jObject.getString("speed");
                data.dbSpeed = Double.parseDouble(strVal);
            }else{
                data.dbSpeed = 1.0;
            }

            // bCurLayerAdjust only reaches data when "frame_adjust" is present too, because the
            // deepCopy happens inside that branch.
            QhLayerAdjustWrapper layerAdjustWrapper = new QhLayerAdjustWrapper();

            if(jObject.has("frame_adjust_exist")){
                String strVal = jObject.getString("frame_adjust_exist");
                layerAdjustWrapper.bCurLayerAdjust = Boolean.parseBoolean(strVal);
            }

            if(jObject.has("frame_adjust")){
                String strVal = jObject.getString("frame_adjust");
                layerAdjustWrapper.setLayerAdjust(JSON.parseObject(strVal,new TypeReference<HashMap<QhLayerAdjust, Double>>(){}));
                data.mLayerAdjust.deepCopy(layerAdjustWrapper, false);
            }


            if (jObject.has("frame_effect")) {
                String strVal = jObject.getString("frame_effect");

                // Replaces the whole list with the parsed one instead of copying into the existing
                // list.
                data.mlstEffect = JSON.parseObject(strVal, new TypeReference<List<QhEffectFilter>>() {
                });
            }

            if (jObject.has("beauty")) {
                String strVal = jObject.getString("beauty");

                data.beauty = JSON.parseObject(strVal, new TypeReference<QhBeauty>() {
                });
            }

            return 1;
        } catch (Exception e) {
            Log.e("filter", "Json parsing error: " + e.getMessage());
            CourseLogger.error("error","MediaData--parse--Exception->"+e);
            return 0;
        }


    }

    /**
     * Returns 0 only for a null object; otherwise it returns 1 even when a put throws, since
     * failures are only logged and the fields after the failing put are left out.
     */
    public int  build_json(JSONObject jObject) {

        if (jObject == null) {
            return 0;
        }


        try {
            jObject.put("FPS", FPS);
            jObject.put("frame_height", frame_height);
            jObject.put("frame_width", frame_width);
            jObject.put("frames", frames);
            jObject.put("in", in);
            jObject.put("out", out);
            jObject.put("path", path);
            jObject.put("time", time);
            jObject.put("video_height", video_height);
            jObject.put("video_width", video_width);

            jObject.put("end_time", endTime);
            jObject.put("begin_time", beginTime);
            jObject.put("end_time_old", endTimeOld);
            jObject.put("begin_time_old", beginTimeOld);
            jObject.put("duration", duratioin);
            jObject.put("type", type);
            jObject.put("index", index);

            jObject.put("thumb_path", thumbPath);


            jObject.put("video_volume", volume);
            jObject.put("bVolumeEaseIn", bVolumeEaseIn);
            jObject.put("bVolumeEaseOut", bVolumeEaseOut);
            // These fields are written as text to match parse, which reads them with getString and
            // Float.parseFloat or Integer.parseInt.
            jObject.put("pitchshift", ""+pitchshift);
            jObject.put("inflexionType", ""+inflexionType);
            jObject.put("cutToType", ""+cutToType);
            jObject.put("cutToFrameNum", ""+cutToFrameNum);
            jObject.put("cutToTime", ""+cutToTime);


            jObject.put("mAngle", ""+mAngle);

            jObject.put("scale_w", "" + scale_w);
            jObject.put("scale_h", "" + scale_h);
            jObject.put("scale_type", "" + scale_type.ordinal());

            jObject.put("mirrorDirection", "" + mirrorDirection);

            jObject.put("centreX_Per", ""+centreX_Per);
            jObject.put("centreY_Per", ""+centreY_Per);



            // Written as an int ordinal; parse reads it back with getString and Integer.parseInt.
            jObject.put("starttransition", mStartTransition.ordinal());
            jObject.put("frametransition", this.mFrametransition);

            jObject.put("speed", this.dbSpeed);

            jObject.put("qhlut", JSON.toJSONString(this.qhlut));

            // The map keyed by QhLayerAdjust is written as a fastjson string, and parse reads it
            // back as HashMap<QhLayerAdjust, Double>.
            jObject.put("frame_adjust", JSON.toJSONString(this.mLayerAdjust.getMapLayerAdjust()));
            jObject.put("frame_adjust_exist", this.mLayerAdjust.bCurLayerAdjust);


            jObject.put("frame_effect", JSON.toJSONString(this.mlstEffect));

            jObject.put("beauty", JSON.toJSONString(this.beauty));
            Logger2.log("WriteToFile\t", MediaData.class.getName() + "\tbuild_json  path: " + path);
        } catch (Exception e) {
            CourseLogger.error("error","MediaData--build_json--Exception->"+e);
            e.printStackTrace();
        }

        return 1;
    }


}
