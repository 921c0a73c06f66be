/*
 * Models a chapter progress bar: an ordered list of chapters, each with a label and an end time,
 * where each chapter starts at the previous chapter's end and the first starts at 0. The sticker's
 * own end time and the last chapter's end are kept in step with the project's total duration as
 * content is removed or lengthened, or a transition is added. Several of these edits post a
 * TimelineEvent on the default EventBus. Bar and text sizes scale by videoHeight over
 * baseVideoHeight, so a resolution change posts an event flagged resolutionChanged. Colors, sizes
 * and chapters round-trip through buildJSON and parseJSON.
 */
package com.media.editor.video.data;

import android.app.Activity;

import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.EditorHelper;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.video.PlayerLayoutControler;
import com.qihoo.vue.internal.utils.ConvertDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressSticker extends BaseSticker {
    private final String TAG = "SubtitleSticker";

    public String progressPath; 
    public String bgPath;
    public String textPath;

    public String textColor;
    public int textSize;
    public String bgColor;
    public String progressColor;
    public int progressSize;

    public int videoWidth;
    public int videoHeight;
    public int baseVideoHeight;

    private int textHeight;
    public int bgHeight;
    public int clickIndex;
    /**
     * Chapters in timeline order; each Item's endTime is the right edge of its chapter and the
     * left edge of the next chapter.
     */
    public List<Item> texts = new ArrayList<>();


    public boolean showDialog;

    public static class Item {
        public String text;
        public long endTime;

        /**
         * A JSONException is swallowed, so a partly filled object can still be returned.
         */
        public JSONObject toJSONObject(){
            JSONObject obj=new JSONObject();
            try {
                obj.put("text", text);
                obj.put("endTime", endTime);
            } catch (JSONException e) {
            }
            return obj;
        }
        public void parseJSON(JSONObject json) {
            text = json.optString("text");
            endTime = json.optLong("endTime");
        }
    }

    public ProgressSticker() {
        textColor = "#FFFFFF";
        textSize = 5;
        bgColor = "#000000";
        progressColor = "#FA2A2D";
        progressSize = 15;

        type = getClass().getName();

        // Starts with four equal chapters, numbered from 1. Example: a total duration of 10000
        // gives ends of 2500, 5000, 7500 and 10000; integer division rounds each end down.
        int size = 4;
        long duration = editor_context.getInstance().getTotalDuration();
        for(int i=0;i<size;i++){
            Item item = new Item();
            item.text = String.format("章节%d",i+1);
            item.endTime = duration * (i+1) / size;
            texts.add(item);
        }
    }

    @Override
    public int buildJSON(JSONObject serializer) {
        super.buildJSON(serializer);
        try {
            serializer.put("progressPath", progressPath);
            serializer.put("bgPath", bgPath);
            serializer.put("textPath", textPath);

            serializer.put("textColor", textColor);
            serializer.put("textSize", textSize);
            serializer.put("bgColor", bgColor);
            serializer.put("progressColor", progressColor);
            serializer.put("progressSize", progressSize);

            serializer.put("textHeight", textHeight);
            serializer.put("bgHeight", bgHeight);
            serializer.put("videoWidth", videoWidth);
            serializer.put("videoHeight", videoHeight);
            // baseVideoHeight is written under the key baseVideoWidth, and parseJSON reads that
            // same key back into baseVideoHeight, so the value round-trips.
            serializer.put("baseVideoWidth", baseVideoHeight);

            JSONArray array=new JSONArray();
            for(Item item : texts){
                array.put(item.toJSONObject());
            }
            serializer.put("text_Items", array);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 1 even when a put has failed, because the exception is only printed.
        return 1;
    }

    @Override
    public BaseSticker clone() {
        return null;
    }

    @Override
    public int parseJSON(JSONObject json) {
        super.parseJSON(json);
        try {
            progressPath = json.optString("progressPath", "");
            bgPath = json.optString("bgPath", "");
            textPath = json.optString("textPath", "");
            textColor = json.optString("textColor", "#FFFFFF");
            textSize = json.optInt("textSize", 9);
            bgColor = json.optString("bgColor", "#000000");
            progressColor = json.optString("progressColor", "#FA2A2D");
            progressSize = json.optInt("progressSize", 15);

            videoWidth = json.optInt("videoWidth", 0);
            videoHeight = json.optInt("videoHeight", 0);
            baseVideoHeight = json.optInt("baseVideoWidth", 0);
            setTextHeight(json.optInt("textHeight",0));
            bgHeight = json.optInt("bgHeight", 0);

            // If text_Items is missing, array is null and the loop throws. The catch then returns
            // 0, but the fields above are already assigned and texts is already cleared.
            JSONArray array = json.optJSONArray("text_Items");
            texts.clear();
            Item item;
            for(int i=0;i<array.length();i++){
                JSONObject obj = array.optJSONObject(i);
                item = new Item();
                item.parseJSON(obj);
                texts.add(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    public void createView(boolean show) {

    }

    public void createView() {
        createView(true);
    }

    public float getScaleY() {
        // A zero bgHeight returns 1 and avoids a division by zero; otherwise the result is the bar
        // height in pixels divided by bgHeight.
        if(bgHeight==0) return 1;
        return DensityUtil.dip2px(MediaApplication.getContext(), getProgressSize())*1.0f/(bgHeight);
    }

    public float getBottomHeightScale() {
        int h = PlayerLayoutControler.getInstance().getSurfaceViewHeight();
        // Sticker height as a fraction of the player surface height.
        return getHeight()*1.0f/(h);
    }

    public int getProgressSize() {
        // Scales progressSize + 1 by the video height over the base height, and never returns less
        // than 1. Example: progressSize 15 at videoHeight 1080 and baseVideoHeight 720 gives 24.
        int size = (int) ((progressSize + 1)*videoHeight*1.0f/baseVideoHeight);
        return size>0?size:1;
    }

    public int getRealTextSize() {
        // Same scaling with textSize + 3 and a floor of 3: textSize 5 at 1080 over 720 gives 12.
        int size = (int) ((textSize + 3)*videoHeight*1.0f/baseVideoHeight);
        return size>0?size:3;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public int getMaxHeight() {
        return Math.max(getTextHeight(), getHeight());
    }

    public void setProgressEndTime(long end) {
        // Lengthening moves only the last chapter's end. An equal end does nothing and posts no
        // event.
        if(end>getEndTime()){
            super.setEndTime(end);

            if(texts!=null && texts.size()>0)
                texts.get(texts.size()-1).endTime = end;
            EventbusEvents.TimelineEvent eventBus = new EventbusEvents.TimelineEvent();
            EventBus.getDefault().post(eventBus);
        }else if(end<getEndTime()){
            super.setEndTime(end);

            boolean remove =false;
            // Shortening clips the first chapter that ends at or past the new end and removes
            // every later one. Example: ends 2500, 5000, 7500 and 10000 cut to 6000 become 2500,
            // 5000 and 6000.
            Iterator<Item> it = texts.iterator();
            while(it.hasNext()){
                Item item = it.next();
                if(item.endTime>=end){
                    if(remove) {
                        it.remove();
                    }else{
                        item.endTime = end;
                        remove = true;
                    }
                }
            }

            EventbusEvents.TimelineEvent eventBus = new EventbusEvents.TimelineEvent();
            EventBus.getDefault().post(eventBus);
        }
    }

    public void updateTimeTo(long end){
        // Unlike setProgressEndTime, this moves only the last chapter's end, even when shortening;
        // earlier chapters are left as they are.
        if(end!=getEndTime()) {
            super.setEndTime(end);

            if(texts!=null && texts.size()>0) {
                Item item = texts.get(texts.size() - 1);
                item.endTime = end;
            }

            EventbusEvents.TimelineEvent eventBus = new EventbusEvents.TimelineEvent();
            EventBus.getDefault().post(eventBus);
        }
    }

    public void delete(int index){
        // Out-of-range indexes are ignored. The previous chapter takes over the removed chapter's
        // end, so no gap opens. When index 0 is removed, the next chapter starts at 0.
        if(index>=0 && index<texts.size()){
            ProgressSticker.Item item = texts.remove(index);
            if(index>0) {
                ProgressSticker.Item previous = texts.get(index - 1);
                previous.endTime = item.endTime;
            }
        }
    }

    /**
     * 移除一段时间后更新各分隔符的时间
     * @param comp 移除区间的开始时间
     * @param endTime 移除区间的结束时间
     */
    public boolean updateIndexForRemove(long comp, long endTime) {
        long rm = endTime - comp;
        boolean remove = false;
        Iterator<Item> it = texts.iterator();
        // The sticker end is reset to the total duration before the chapters are adjusted;
        // getEndTime with an int argument returns a chapter's end instead.
        setEndTime(editor_context.getInstance().getTotalDuration());

        long last = 0;
        // Chapters ending after the removed span shift left by its length. Chapters ending inside
        // it collapse to comp and are removed when ConvertDataUtils.convertFrameIndex of their
        // remaining length is 0 or less. Example: ends 2500, 5000, 7500 and 10000 with 4000 to
        // 6000 removed become 2500, 4000, 5500 and 8000.
        while(rm>0 && it.hasNext()){
            Item item = it.next();
            if(item.endTime>comp){
                if(item.endTime>endTime){
                    item.endTime-=rm;
                }else{
                    item.endTime = comp;
                    if(ConvertDataUtils.convertFrameIndex(item.endTime-last)<=0) {
                        it.remove();
                    }
                }
            }
            last = item.endTime;
            remove=true;
        }
        // True whenever the span is non-empty and at least one chapter exists, whether or not any
        // end changed.
        return remove;
    }

    /**
     * 总时长增加后把从index开始的分隔符向后移
     * @param index
     */
    public boolean updateIndexForAdd(int index) {
        boolean moved = false;
        long endTime = editor_context.getInstance().getTotalDuration();
        if(texts.size()>0) {
            // Read before the sticker end is reset, this is the last chapter's end, from the int
            // overload of getEndTime.
            long lastendtime = getEndTime(texts.size() - 1);
            setEndTime(editor_context.getInstance().getTotalDuration());

            if (endTime > lastendtime) {
                // The growth is absorbed by chapter index, and the chapters after it shift.
                // Example: last end 10000, new total 12000 and index 2 add 2000 to the ends of
                // chapter 2 onward.
                long move = endTime - lastendtime;
                for (int i = texts.size() - 1; i >= index; i--) {
                    ProgressSticker.Item item2 = texts.get(i);
                    item2.endTime += move;
                }
                moved = true;
            }
        }
        return moved;
    }

    /**
     * 获取某个分隔符的时间左边界
     * @param index
     * @return
     */
    public long getFirstTime(int index){
        // Index 0 starts at 0 even when the list is empty; other indexes start at the previous
        // chapter's end, and out-of-range indexes give -1.
        if(index==0) return 0;
        else if(index>0 && index<texts.size()){
            ProgressSticker.Item previous = texts.get(index - 1);
            return previous.endTime;
        }
        return -1;
    }

    /**
     * 获取某个分隔符的时间右边界
     * @param index
     * @return
     */
    public long getEndTime(int index){
        if(index>=0 && index<texts.size()){
            ProgressSticker.Item item = texts.get(index);
            return item.endTime;
        }
        return -1;
    }

    /**
     * 某个时间点是属于哪个分隔符
     * @param time
     * @return
     */
    public int getIndex(long time) {
        // Returns the first chapter whose end is after time. A time at or past the last end maps
        // to the last chapter, and an empty list gives -1. Example: with ends 2500 and 5000, both
        // 2500 and 6000 map to 1.
        for(int i=0;i<texts.size();i++){
            long time1 = texts.get(i).endTime;
            if(time<time1){
                return i;
            }else if(time>=time1 && i==texts.size()-1){
                return i;
            }
        }
        return -1;
    }

    public void addNewCopy(int index, long time) {
        if(index>=0 && index<texts.size()){
            Item item = texts.get(index);
            // Splits a chapter at time: the original now ends at time, and an inserted copy with
            // the same text covers the rest up to the old end. Example: a chapter ending at 5000
            // split at 3000 gives ends 3000 and 5000. A split exactly at the current end is
            // skipped.
            if(time==item.endTime) return;
            Item newItem = new Item();
            newItem.text = item.text;
            newItem.endTime = item.endTime;
            texts.add(index + 1, newItem);

            item.endTime = time;
        }
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    /**
     * 设置组件的时间
     * @param start 开始时间
     */
    @Override
    public void setStartTime(long start) {
        super.setStartTime(start);
    }

    public void updateForTransition(long start, long duration) {
        if(texts!=null) {
            int size = texts.size();
            Item item;
            // Walks back from the last chapter, delaying each end at or after start by duration,
            // and stops at the first chapter that ends before start.
            for(int i=size-1;i>=0;i--){
                item = texts.get(i);
                if(item.endTime<start) break;
                item.endTime+=duration;
            }
        }

        // 结束时间同步为总时长
        setEndTime(editor_context.getInstance().getTotalDuration());

        EventbusEvents.TimelineEvent eventBus = new EventbusEvents.TimelineEvent();
        EventBus.getDefault().post(eventBus);
    }

    public void showDialog(Activity activity) {
        // The flag is set before EditorHelper is asked to show the dialog.
        showDialog = true;
        EditorHelper.getInstance().showDialog(activity);
    }

    public void updateForResolution(int w, int h) {
        // Only a real change updates the stored size and posts the flagged event.
        if(w!=videoWidth || h != videoHeight) {
            videoWidth = w;
            videoHeight = h;

            EventbusEvents.TimelineEvent eventBus = new EventbusEvents.TimelineEvent();
            eventBus.resolutionChanged = true;
            EventBus.getDefault().post(eventBus);
        }
    }
}
