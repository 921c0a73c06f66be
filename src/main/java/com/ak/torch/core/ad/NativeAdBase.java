/*
 * Wraps an AdapterBase and exposes its ad data, putting a fixed default in place of null where a
 * getter uses check (an empty JSONObject, -1, "" or "-1"). checkArgs checks click points against a
 * view's size but only logs what it finds: it neither throws nor changes its arguments. An
 * optional original object can be stored and read back alongside the adapter.
 */
package com.ak.torch.core.ad;

import android.graphics.Point;
import android.view.View;

import com.ak.base.log.Log2;
import com.ak.torch.base.adapter.AdapterBase;

import org.json.JSONObject;

/**
 * Torch Native 信息流广告基础类
 */
abstract class NativeAdBase {
    /**
     * 视频开始
     */
    public static final int VIDEO_START = 81;
    /**
     * 视频暂停
     */
    public static final int VIDEO_PAUSE = 82;
    /**
     * 视频继续播放
     */
    public static final int VIDEO_CONTINUE = 83;
    /**
     * 退出
     */
    public static final int VIDEO_EXIT = 84;
    /**
     * 视频完成
     */
    public static final int VIDEO_COMPLETE = 85;

    /**
     * 广告 id
     */
    public static final int DISLIKE_ADID = 1;
    /**
     * 行业
     */
    public static final int DISLIKE_INDUSTRY = 2;
    /**
     * 下载
     */
    public static final int DISLIKE_DOWNLOAD = 3;
    /**
     * 三者全部
     */
    public static final int DISLIKE_ALL = 4;

    /**
     * Only stored by setOriginal and returned by getOriginalObj; nothing else in this class reads
     * it.
     */
    private Object mOriginal;

    protected AdapterBase mNativeAdapter;

    /**
     * Lowest valid click coordinate, so a point with x or y of 0 counts as outside the view.
     */
    private int MIN_X_OR_Y = 1;

    /**
     * 构造函数
     *
     * @param iNative 功能接口
     */
    public NativeAdBase(AdapterBase iNative) {
        this.mNativeAdapter = iNative;
    }

    /**
     * 空校验
     */
    public <T> T check(Object value, Object defaultValue) {
        // The cast is unchecked, so a value of the wrong type only fails at the caller's own cast;
        // e.g. getAPPStatus gets -1 when the adapter returns null.
        if (value == null) {
            return (T) defaultValue;
        }
        return (T) value;
    }

    protected void checkArgs(View touchableV, Point downP, Point upP) {

        // A null view gives width 0, which ends the checks at the next test.
        int touchableX = (touchableV == null) ? 0 : touchableV.getWidth();
        int touchableY = (touchableV == null) ? 0 : touchableV.getHeight();

        Log2.debug("广告点击：区域\ntouchableX:" + touchableX + "\n" + "touchableY:" + touchableY);

        // An unmeasured view with zero width or height also ends here, before the points are
        // looked at.
        if (touchableX == 0 || touchableY == 0) {
            Log2.debug("广告点击：获取不到点击区域");
            return;
        }

        Log2.debug("广告点击：位置\ndownP:" + downP + "\nupP:" + upP);
        if (downP == null || upP == null) {
            Log2.debug("广告点击：获取不到点击位置");
            return;
        }

        Log2.debug("广告点击：坐标\ndownP:" + downP.x + " " + downP.y + "\nupP:" + upP.x + " " + upP.y);
        // Both points must lie within [1, width] by [1, height], bounds included; e.g. for a
        // 100x50 view, down (0,10) fails because x < 1, while up (100,50) passes.
        if (downP.x < MIN_X_OR_Y || downP.y < MIN_X_OR_Y || downP.x > touchableX || downP.y > touchableY || upP.x < MIN_X_OR_Y || upP.y < MIN_X_OR_Y || upP.x > touchableX || upP.y > touchableY) {
            Log2.debug("广告点击：获取点击坐标错误");
            return;
        }
    }

    public JSONObject getAPPInfo() {
        // Each null result yields a new empty object, so edits to it are not kept between calls.
        return (JSONObject) check(mNativeAdapter.getAPPInfo(), new JSONObject());
    }

    public int getAPPStatus() {
        return (int) check(mNativeAdapter.getAPPStatus(), -1);
    }

    public int getActionType() {
        return (int) check(mNativeAdapter.getActionType(), -1);
    }

    /**
     * 获取广告平台的广告位id
     *
     * @return 广告平台的广告位id
     */
    public String getAdSourceSpaceId() {
        // Unlike the checked getters, spaceId is read here with no default.
        return mNativeAdapter.getPlSpace().spaceId;
    }

    /**
     * 获取广告平台的广告空间id
     *
     * @return id
     */
    @Deprecated
    public String getAdSpaceId() {
        return (String) check(mNativeAdapter.getAdSpaceId(), "");
    }

    /**
     * 获取展示所需的JSON素材
     */
    public JSONObject getContent() {
        return (JSONObject) check(mNativeAdapter.getContent(), new JSONObject());
    }

    public String getKey() {
        // The default here is the string "-1", not an empty string.
        return (String) check(mNativeAdapter.getKey(), "-1");
    }

    public Object getOriginalObj() {
        return mOriginal;
    }

    public void setOriginal(Object original) {
        this.mOriginal = original;
    }

    /**
     * 获取广告平台Torch广告位id
     *
     * @return id
     */
    public String getTorchAdSpaceId() {
        return mNativeAdapter.getTkBean().getTorchAdSpaceId();
    }
}
