/*
 * Abstract base for stickers that can be tied in time to an edit page, keeping binding state
 * beside the StickerObject timing contract. The binding id and ten timestamps record the start and
 * end of the bound page and of the sticker itself, each measured against the axis, the page or the
 * sticker. buildJSON_do, parseJSON_do and deepCopyTo_do each handle the same thirteen fields. A
 * subclass can carry binding state through save, load and clone by calling them.
 */
package com.media.editor.video.data;

import com.media.editor.Course.CourseLogger;
import com.media.editor.http.HttpBaseBean;

import org.json.JSONObject;

public abstract class BothAudioSticker extends HttpBaseBean implements StickerObject{
    /**
     * All fields below must stay in step across buildJSON_do, parseJSON_do and deepCopyTo_do; a
     * field left out of one of them is lost on save, load or clone. In this class isBinding has no
     * accessor and changes only through parsing or copying.
     */
    protected boolean isBinding = true;//语音与画面时间是否绑定
    protected String bindingId = "";//与之绑定的id
    protected long binding_md_startTime_to_axis = 0;//相对坐标轴来说，绑定画面编辑页的开始时间
    protected long binding_md_startTime_to_md = 0;//相对于编辑画面来说，绑定编辑页的开始时间
    protected long binding_md_endTime_to_axis = 0;//相对坐标轴来说，绑定画面编辑页的结束时间
    protected long binding_md_endTime_to_md = 0;//相对于编辑画面来说，绑定编辑页的结束时间
    protected long binding_self_startTime_to_md = 0;//相对于编辑画面来说，绑定编辑页的开始时间
    protected long binding_self_startTime_to_self = 0;//相对于自身来说，绑定编辑页的开始时间
    protected long binding_self_endTime_to_md = 0;//相对于编辑画面来说，绑定编辑页的结束时间
    protected long binding_self_endTime_to_self = 0;//相对于自身来说，绑定画面编辑页的结束时间

    protected long binding_self_startTime_to_axis = 0;//相对坐标轴来说，绑定画面编辑页的开始时间
    protected long binding_self_endTime_to_axis = 0;//相对坐标轴来说，绑定画面编辑页的结束时间
    protected boolean bindingVideo = false; //是否包含一个视频

    /**
     * Without an override in a subclass, the sticker reports zero end, index, start, duration and
     * play offset. setStartTime and setEndTime then have no effect.
     */
    @Override
    public long getEndTime() {
        return 0;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public long getStartTime() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    public long getPlayOffsetTime() {
        return 0;
    }

    @Override
    public void setEndTime(long endTime) {

    }

    @Override
    public void setStartTime(long startTime) {

    }

    @Override
    public String getBindingId() {
        return bindingId;
    }

    /**
     * Besides storing the id, logs it through CourseLogger on every call; no check is made for
     * null or repeated ids.
     */
    @Override
    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
        CourseLogger.e("dev02","191119q-BothAudioSticker-setBindingId-bindingId->"+bindingId);
    }

    /**
     * The getters and setters below store and return values as given, with no check that start
     * precedes end or that values are non-negative.
     */
    public long getBinding_md_startTime_to_axis() {
        return binding_md_startTime_to_axis;
    }

    public void setBinding_md_startTime_to_axis(long binding_md_startTime_to_axis) {
        this.binding_md_startTime_to_axis = binding_md_startTime_to_axis;
    }

    public long getBinding_md_startTime_to_md() {
        return binding_md_startTime_to_md;
    }

    public void setBinding_md_startTime_to_md(long binding_md_startTime_to_md) {
        this.binding_md_startTime_to_md = binding_md_startTime_to_md;
    }

    public long getBinding_md_endTime_to_axis() {
        return binding_md_endTime_to_axis;
    }

    public void setBinding_md_endTime_to_axis(long binding_md_endTime_to_axis) {
        this.binding_md_endTime_to_axis = binding_md_endTime_to_axis;
    }

    public long getBinding_md_endTime_to_md() {
        return binding_md_endTime_to_md;
    }

    public void setBinding_md_endTime_to_md(long binding_md_endTime_to_md) {
        this.binding_md_endTime_to_md = binding_md_endTime_to_md;
    }

    public long getBinding_self_startTime_to_md() {
        return binding_self_startTime_to_md;
    }

    public void setBinding_self_startTime_to_md(long binding_self_startTime_to_md) {
        this.binding_self_startTime_to_md = binding_self_startTime_to_md;
    }

    public long getBinding_self_startTime_to_self() {
        return binding_self_startTime_to_self;
    }

    public void setBinding_self_startTime_to_self(long binding_self_startTime_to_self) {
        this.binding_self_startTime_to_self = binding_self_startTime_to_self;
    }

    public long getBinding_self_endTime_to_md() {
        return binding_self_endTime_to_md;
    }

    public void setBinding_self_endTime_to_md(long binding_self_endTime_to_md) {
        this.binding_self_endTime_to_md = binding_self_endTime_to_md;
    }

    public long getBinding_self_endTime_to_self() {
        return binding_self_endTime_to_self;
    }

    public void setBinding_self_endTime_to_self(long binding_self_endTime_to_self) {
        this.binding_self_endTime_to_self = binding_self_endTime_to_self;
    }

    public long getBinding_self_startTime_to_axis() {
        return binding_self_startTime_to_axis;
    }

    public void setBinding_self_startTime_to_axis(long binding_self_startTime_to_axis) {
        this.binding_self_startTime_to_axis = binding_self_startTime_to_axis;
    }

    public long getBinding_self_endTime_to_axis() {
        return binding_self_endTime_to_axis;
    }

    public void setBinding_self_endTime_to_axis(long binding_self_endTime_to_axis) {
        this.binding_self_endTime_to_axis = binding_self_endTime_to_axis;
    }

    public boolean isBindingVideo() {
        return bindingVideo;
    }

    public void setBindingVideo(boolean bindingVideo) {
        this.bindingVideo = bindingVideo;
    }

    /**
     * Writes each binding field under a key equal to its field name, so these keys must match
     * those read in parseJSON_do. An exception is logged and swallowed, leaving keys already put
     * in place and the rest missing.
     */
    public void buildJSON_do(JSONObject jsonObject){
        try {
            jsonObject.put("isBinding",isBinding);
            jsonObject.put("bindingId",bindingId);
            jsonObject.put("binding_md_startTime_to_axis",binding_md_startTime_to_axis);
            jsonObject.put("binding_md_startTime_to_md",binding_md_startTime_to_md);
            jsonObject.put("binding_md_endTime_to_axis",binding_md_endTime_to_axis);
            jsonObject.put("binding_md_endTime_to_md",binding_md_endTime_to_md);
            jsonObject.put("binding_self_startTime_to_md",binding_self_startTime_to_md);
            jsonObject.put("binding_self_startTime_to_self",binding_self_startTime_to_self);
            jsonObject.put("binding_self_endTime_to_md",binding_self_endTime_to_md);
            jsonObject.put("binding_self_endTime_to_self",binding_self_endTime_to_self);
            jsonObject.put("binding_self_startTime_to_axis",binding_self_startTime_to_axis);
            jsonObject.put("binding_self_endTime_to_axis",binding_self_endTime_to_axis);
            jsonObject.put("bindingVideo",bindingVideo);
        } catch (Exception e) {
            CourseLogger.e("dev02","191119q-BothAudioSticker-buildJSON_do-Exception->"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Missing keys take the same defaults as the field initializers. For example, an empty
     * JSONObject yields isBinding true, bindingVideo false and every timestamp 0, so JSON lacking
     * some keys still loads. Parsed values replace the current state rather than merging with it.
     */
    public void parseJSON_do(JSONObject jsonObject){
        try {
            isBinding = jsonObject.optBoolean("isBinding",true);
            bindingId = jsonObject.optString("bindingId","");
            binding_md_startTime_to_axis =  jsonObject.optLong("binding_md_startTime_to_axis",0);
            binding_md_startTime_to_md =  jsonObject.optLong("binding_md_startTime_to_md",0);
            binding_md_endTime_to_axis = jsonObject.optLong("binding_md_endTime_to_axis",0);
            binding_md_endTime_to_md = jsonObject.optLong("binding_md_endTime_to_md",0);
            binding_self_startTime_to_md = jsonObject.optLong("binding_self_startTime_to_md",0);
            binding_self_startTime_to_self = jsonObject.optLong("binding_self_startTime_to_self",0);
            binding_self_endTime_to_md = jsonObject.optLong("binding_self_endTime_to_md",0);
            binding_self_endTime_to_self = jsonObject.optLong("binding_self_endTime_to_self",0);
            binding_self_startTime_to_axis = jsonObject.optLong("binding_self_startTime_to_axis",0);
            binding_self_endTime_to_axis = jsonObject.optLong("binding_self_endTime_to_axis",0);
            bindingVideo = jsonObject.optBoolean("bindingVideo",false);
        } catch (Exception e) {
            CourseLogger.e("dev02","191119q-BothAudioSticker-parseJSON_do-Exception->"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Copies field by field into newSticker, overwriting all of its binding state; the bindingId
     * String reference is shared between both stickers.
     */
    protected void deepCopyTo_do(BothAudioSticker newSticker, boolean cloneMedia) {
        newSticker.isBinding = this.isBinding;
        newSticker.bindingId = this.bindingId ;
        newSticker.binding_md_startTime_to_axis = this.binding_md_startTime_to_axis;
        newSticker.binding_md_startTime_to_md = this.binding_md_startTime_to_md;
        newSticker.binding_md_endTime_to_axis = this.binding_md_endTime_to_axis;
        newSticker.binding_md_endTime_to_md = this.binding_md_endTime_to_md;
        newSticker.binding_self_startTime_to_md = this.binding_self_startTime_to_md ;
        newSticker.binding_self_startTime_to_self = this.binding_self_startTime_to_self ;
        newSticker.binding_self_endTime_to_md = this.binding_self_endTime_to_md;
        newSticker.binding_self_endTime_to_self = this.binding_self_endTime_to_self;
        newSticker.binding_self_startTime_to_axis= this.binding_self_startTime_to_axis;
        newSticker.binding_self_endTime_to_axis = this.binding_self_endTime_to_axis;
        newSticker.bindingVideo = this.bindingVideo;
    }

}
