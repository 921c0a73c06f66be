/*
 * Holds the server's answer to the upload-task request: the task id, the storage target, the file
 * size, the commit URL, and one BlockHead per parallel lane giving the next byte range to send. It
 * is built from JSON, written back to JSON so progress can be persisted, and passed between
 * Android components as a Parcelable. Block workers change their own lane's head by index through
 * updateBlockHeads. That method and toJson synchronize on the same instance, so a snapshot is
 * never taken halfway through an update. isValid screens a restored record before reuse, and
 * isUploadBlockComplete reports whether every lane has reached its last block.
 */
package com.qihoo.livecloud.upload.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.livecloud.upload.utils.UploadLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequestResult implements Parcelable {

    /**
     * The unit is seconds, because isValid compares it against ctime in epoch seconds: 10*24*60*60
     * = 864000 seconds, which is ten days.
     */
    private static final long VALID_TIME = 10 * 24 * 60 * 60;

    public int scid;
    public String tid; // livecloud任务ID
    public String bucket; // 文件上传到livecloud存储上的bucket
    public String fname; // 文件上传到livecloud存储上的文件名
    public String ctime; // 时间戳
    public String commit_url; // commit请求的url
    public long fsize; // 文件总长度
    public int parallel; // 文件分块数量
    public int block_num; // 分块次数
    /**
     * Holds one entry per lane, and isValid rejects the record unless the list size equals
     * parallel.
     */
    public List<BlockHead> block_heads;

    public ObjectRequestResult(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeInt(scid);
        dest.writeString(bucket);
        dest.writeString(fname);
        dest.writeLong(fsize);
        dest.writeInt(parallel);
        dest.writeString(ctime);
        dest.writeInt(block_num);
        dest.writeString(commit_url);
        // BlockHead is Serializable, so writeList stores each head as a serialized value.
        dest.writeList(block_heads);
    }

    protected ObjectRequestResult(Parcel in) {
        tid = in.readString();
        scid = in.readInt();
        bucket = in.readString();
        fname = in.readString();
        fsize = in.readLong();
        parallel = in.readInt();
        ctime = in.readString();
        block_num = in.readInt();
        commit_url = in.readString();
        // A fresh list is filled here, and BlockHead's class loader is used to deserialize the
        // entries written by writeList.
        block_heads = new ArrayList<>();
        in.readList(block_heads, BlockHead.class.getClassLoader());
    }

    public static final Creator<ObjectRequestResult> CREATOR = new Creator<ObjectRequestResult>() {
        @Override
        public ObjectRequestResult createFromParcel(Parcel in) {
            return new ObjectRequestResult(in);
        }

        @Override
        public ObjectRequestResult[] newArray(int size) {
            return new ObjectRequestResult[size];
        }
    };


    /**
     * Returns null for null input, or when any top-level key is missing or of the wrong type,
     * because getString, getInt and the other getters throw and the catch only logs. Every
     * top-level key is therefore required.
     */
    public static ObjectRequestResult fromJson(String jsonStr){
        if(jsonStr != null){
            ObjectRequestResult result = new ObjectRequestResult();
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                result.tid = jsonObj.getString("tid");
                result.scid = jsonObj.getInt("scid");
                result.bucket = jsonObj.getString("bucket");
                result.fname = jsonObj.getString("fname");
                result.fsize = jsonObj.getLong("fsize");
                result.parallel = jsonObj.getInt("parallel");
                result.ctime = jsonObj.getString("ctime");
                result.block_num = jsonObj.getInt("block_num");
                result.commit_url = jsonObj.getString("commit_url");

                // getJSONArray throws when the key is missing or is not an array, so that case
                // leaves through the catch and returns null.
                JSONArray block_heads_json = jsonObj.getJSONArray("block_heads");
                if(block_heads_json != null){
                    List<BlockHead>  block_heads = new ArrayList<>();

                    int block_heads_count = block_heads_json.length();
                    for (int idx = 0; idx < block_heads_count; idx ++){
                        BlockHead head = new BlockHead();
                        // is_last_block is required in every head. The other fields are read only
                        // for unfinished heads, so a finished head keeps a null URL and zero bid,
                        // begin and end.
                        head.is_last_block = block_heads_json.getJSONObject(idx).getBoolean("is_last_block");
                        if(!head.is_last_block){
                            head.next_block_url = block_heads_json.getJSONObject(idx).getString("next_block_url");
                            head.bid = block_heads_json.getJSONObject(idx).getInt("bid");
                            head.begin = block_heads_json.getJSONObject(idx).getLong("begin");
                            head.end = block_heads_json.getJSONObject(idx).getLong("end");
                        }
                        block_heads.add(head);
                    }
                    result.block_heads = block_heads;
                }

                return result;
            } catch (Exception e) {
                UploadLogger.w("LiveCloud_Upload", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns false at the first head that is null or not marked last. Example: heads [last,
     * unfinished] gives false at the second head. An empty list gives true, and block_heads must
     * not be null.
     */
    public boolean isUploadBlockComplete(){
        for(BlockHead head : block_heads){
            if (head != null && head.is_last_block){
                continue;
            }
            return false;
        }
        return true;
    }
    
    /**
     * 只校验了合法性 没有校验是否是本次上传的task
     */
    public boolean isValid(){
        // The checks run in a fixed order: top-level fields first, then record age, then each
        // head. The first failure logs a warning and returns false.
        if(TextUtils.isEmpty(tid) ||
                TextUtils.isEmpty(bucket) ||
                TextUtils.isEmpty(fname) ||
                TextUtils.isEmpty(ctime) ||
                TextUtils.isEmpty(commit_url) ||
                fsize <= 0 || parallel <= 0 || block_num <= 0 ||
                block_heads == null ||
                block_heads.size() != parallel){
            UploadLogger.w("LiveCloud_Upload", "ObjectRequestResult parent node invalid!");
            return false;
        }

        try {
            // 时间异常保护
            long recorderTime = Long.parseLong(ctime);
            long currTime = new Date().getTime() / 1000L;
            // Example: ctime 1000000 and now 1864000 give a difference of 864000, which is not
            // below VALID_TIME, so the record is expired. A ctime in the future gives a negative
            // difference and passes.
            if(currTime - recorderTime >= VALID_TIME){
                UploadLogger.w("LiveCloud_Upload", "recorder out of time. file recorder time: "
                        + new Date(recorderTime * 1000L).toString()
                        + " now: " + new Date(currTime * 1000L).toString());
                return false;
            }
        } catch(Exception e){
            UploadLogger.w("LiveCloud_Upload", e.getMessage());
            return false;
        }

        for(BlockHead head : block_heads){
            if(head == null){
                UploadLogger.w("LiveCloud_Upload", "recorder BlockHead is null");
                return false;
            }
            // is_last_block == false,代表需要继续上传
            if(!head.is_last_block && (head.is_last_block ||
                    TextUtils.isEmpty(head.next_block_url) ||
                    head.bid < 0 ||
                    head.begin < 0 ||
                    head.end < 0 ||
                    head.begin > head.end)){
                UploadLogger.w("LiveCloud_Upload", "recorder BlockHead invalid: " + head.toJson());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns "" if any JSON step fails. Each head's string is parsed back into a JSONObject, so a
     * head whose toJson returned "" makes the parse throw, and the whole result becomes "".
     */
    public synchronized String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int idx = 0; idx < block_heads.size(); idx ++){
                jsonArray.put(new JSONObject(block_heads.get(idx).toJson()));
            }
            jsonObject.putOpt("tid", tid).putOpt("scid", scid).putOpt("bucket", bucket).
                    putOpt("fname", fname).putOpt("fsize", fsize).putOpt("parallel", parallel).
                    putOpt("ctime", ctime).putOpt("block_num", block_num).putOpt("commit_url", commit_url).
                    putOpt("block_heads", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            UploadLogger.w("LiveCloud_Upload", e.getMessage());
            return "";
        }
    }

    /**
     * Returns false and changes nothing when the list is null or the index is outside 0..size-1.
     * Otherwise it overwrites all five fields of that head in place, under the same lock as
     * toJson.
     */
    public synchronized boolean updateBlockHeads(int index, boolean isLastBlock, String nextBlockUrl, int blockId, long begin, long end){
        if(block_heads == null || index < 0 || index >= block_heads.size()){
            return false;
        }
        block_heads.get(index).begin = begin;
        block_heads.get(index).end = end;
        block_heads.get(index).bid = blockId;
        block_heads.get(index).next_block_url = nextBlockUrl;
        block_heads.get(index).is_last_block = isLastBlock;
        return true;
    }

    /**
     * One lane's next block: its URL, id and inclusive byte range, or is_last_block once the lane
     * is done. It is Serializable so that Parcel.writeList can store it.
     */
    public static class BlockHead implements java.io.Serializable {
        public boolean is_last_block;
        public String next_block_url;
        public int bid;
        public long begin;
        public long end;

        @Override
        public String toString() {
            return "BlockHead{" +
                    "is_last_block=" + is_last_block +
                    ", next_block_url='" + next_block_url + '\'' +
                    ", bid=" + bid +
                    ", begin=" + begin +
                    ", end=" + end +
                    '}';
        }

        public String toJson(){

            JSONObject jsonObject = new JSONObject();
            try {
                // A zero bid, begin or end is only logged at debug level and is still serialized.
                // Finished heads parsed by fromJson carry zeros, so they always trigger this log.
                if(bid == 0 || begin == 0 || end == 0){
                    UploadLogger.d("LiveCloud_Upload", toString());
                }
                // putOpt drops a null next_block_url, so finished heads usually have no URL key.
                jsonObject.putOpt("is_last_block", is_last_block).
                        putOpt("next_block_url", next_block_url).
                        putOpt("bid", bid).
                        putOpt("begin", begin).
                        putOpt("end", end);

                return jsonObject.toString();
            } catch (JSONException e) {
                UploadLogger.d("LiveCloud_Upload", e.getMessage());
                return "";
            }

        }

    }
}
