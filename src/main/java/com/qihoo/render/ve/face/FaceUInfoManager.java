/*
 * Loads a face effect package's config from assets or the file system, copies its texture layers
 * into private records, and builds for each layer the list of frame image paths that exist on
 * disk. A load first parses, then builds paths. Callers then ask getUrlList for one path per layer
 * at a running frame index, which wraps per layer. Per-layer getters fold indexes past the end
 * back with a modulo. clear empties the lists so the object can load again; release nulls them,
 * after which it cannot.
 */
package com.qihoo.render.ve.face;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;

import common.logger.Logger2;
import com.qihoo.render.common.mediatools.MTFileUtils;
import com.qihoo.render.common.mediatools.MTPathUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FaceUInfoManager {
    private static final String TAG = "MTFaceUInfoManager";
    private String effectId;
    private int effectType;
    private String effectName;
    private int loopCount;
    /**
     * One record per parsed texture layer, in config order; its size is the layer count.
     */
    List<FrameInfo> frameInfos = null;
    private String musicPath;
    /**
     * Entry i holds only the paths of layer i whose files exist, so it can be shorter than
     * getFrameCountAt(i).
     */
    private List<Object> urlList = null; // array of array of url string
    private AssetManager assets = null;
    private String basePath = null;
    /**
     * Set by pause and reset only by clear; while set, getUrlList returns null.
     */
    private boolean paused = false;
    private int counter = 0;

    /**
     * Throws NullPointerException after release, since frameInfos is then null.
     */
    public int getFrameCount() {
        return frameInfos.size();
    }

    public FaceUInfoManager() {
        frameInfos = new ArrayList<FrameInfo>();
        urlList = new ArrayList<Object>();
    }

    /**
     * Reads localPath/config from the app assets, then parses and builds paths. Returns 0 on
     * success, -65553 on a read error, parseConfig's error code, or -17 when no path list was
     * built.
     */
    @TargetApi(11)
    public int loadFromAssets(Context context, String localPath) {
        String path = MTPathUtils.joinPath(localPath, "config");

        String sze;
        assets = context.getAssets();
        try {
            InputStreamReader reader = new InputStreamReader(assets.open(path));
            BufferedReader is = new BufferedReader(reader);
            sze = "";

            // Lines are joined without separators; JSON allows this between tokens, but a line
            // break inside a string value is lost.
            for (String strLine = is.readLine(); strLine != null; strLine = is.readLine()) {
                sze = sze + strLine;
            }

            is.close();
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return -65553;
        }

        this.basePath = localPath;
        int errCode = this.parseConfig(sze);
        if (errCode != 0) {
            return errCode;
        } else {
            // Call clear before loading again: parseConfig appends to frameInfos, and buildUrlList
            // returns an existing non-empty list unchanged.
            this.urlList = this.buildUrlList();
            errCode = this.urlList == null ? -17 : 0;
            return errCode;
        }
    }

    /**
     * Same steps as loadFromAssets, reading a plain file path instead; a failed path build returns
     * -65556 here.
     */
    public int loadFromFile(String localPath) {
        String path = MTPathUtils.joinPath(localPath, "config");

        String sze;
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(path));
            BufferedReader is = new BufferedReader(reader);
            sze = "";

            for (String strLine = is.readLine(); strLine != null; strLine = is.readLine()) {
                sze = sze + strLine;
            }

            is.close();
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return -65553;
        }

        this.basePath = localPath;
        int errCode = this.parseConfig(sze);
        if (errCode != 0) {
            return errCode;
        } else {
            this.urlList = this.buildUrlList();
            errCode = this.urlList == null ? -65556 : 0;
            return errCode;
        }
    }

    /**
     * Always returns 0; only clear sets the flag back.
     */
    public int pause() {
        this.paused = true;
        return 0;
    }

    /**
     * Empties every inner path list, then the outer list and the layer records. The lists stay
     * allocated so a later load can refill them.
     */
    public void clear() {
        if (this.urlList != null) {
            for (int i = 0; i < this.urlList.size(); ++i) {
                ((List) this.urlList.get(i)).clear();
            }

            this.urlList.clear();
        }

        if (this.frameInfos != null) {
            this.frameInfos.clear();
        }

        this.paused = false;
    }

    public void release() {
        this.clear();
        this.frameInfos = null;
        this.urlList = null;
        this.basePath = null;
        this.assets = null;
    }

    /**
     * Empty text returns -65554. FaceEffectConfig swallows its own JSON errors and leaves frames
     * null on bad JSON or a missing texture array; the size() call then throws and is caught as
     * -65555. Each non-null layer is copied field by field and appended.
     */
    private int parseConfig(String config) {
        if (config.isEmpty()) {
            return -65554;
        } else {
            try {
                FaceEffectConfig effectConfig = new FaceEffectConfig(config);
                effectName = effectConfig.Name;
                effectId = effectConfig.ID;
                effectType = effectConfig.type;
                loopCount = effectConfig.loop;
                musicPath = effectConfig.musicPath;

                for (int i = 0; i < effectConfig.frames.size(); ++i) {
                    FrameInfo frameInfo = new FrameInfo();
                    FaceFrameConfig frameConfig = effectConfig.frames.get(i);
                    if (frameConfig != null) {
                        frameInfo.expressionType = frameConfig.expressionType;
                        frameInfo.frameCount = frameConfig.frameCount;
                        frameInfo.radiusType = frameConfig.radiusType;
                        frameInfo.radius = frameConfig.radius;
                        frameInfo.midType = frameConfig.midType;
                        frameInfo.scaleType = frameConfig.scaleType;
                        frameInfo.scaleRatio = frameConfig.scaleRatio;
                        frameInfo.anchorOffsetX = frameConfig.anchorOffsetX;
                        frameInfo.anchorOffsetY = frameConfig.anchorOffsetY;
                        frameInfo.asizeOffsetX = frameConfig.asizeOffsetX;
                        frameInfo.asizeOffsetY = frameConfig.asizeOffsetY;
                        frameInfo.faceCount = frameConfig.faceCount;
                        frameInfo.imageName = frameConfig.imageName;
                        frameInfo.midX = frameConfig.midX;
                        frameInfo.midY = frameConfig.midY;
                        frameInfo.skipCount = frameConfig.skipCount;
                        frameInfo.blendType = frameConfig.blendType;
                        this.frameInfos.add(frameInfo);
                    }
                }

                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -65555;
            }
        }
    }

    /**
     * For each layer with at least one existing file, takes the path at index modulo that list's
     * length, so index 7 with 3 files gives the path at 1. Layers with no files are left out, so
     * result positions need not match layer numbers. A negative index becomes 0; null is returned
     * with no layers, no list, or while paused.
     */
    public List<String> getUrlList(int index) {
        if (index < 0) {
            index = 0;
        }

        if (this.frameInfos.size() != 0 && this.urlList != null && !this.paused) {
            ArrayList result = new ArrayList();

            for (int i = 0; i < this.urlList.size(); ++i) {
                List frames = (List) this.urlList.get(i);
                if (frames != null && !frames.isEmpty()) {
                    String frame = (String) frames.get(index % frames.size());
                    result.add(frame);
                }
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns null with no layers and the existing list if it is non-empty; otherwise builds a
     * fresh one. For each layer, j runs over frameCount plus skipCount, forming
     * basePath/imageName/imageName + j + .png, so base fx and image star give fx/star/star3.png
     * for j 3. Missing files are logged and skipped.
     */
    public List<Object> buildUrlList() {
        if (frameInfos == null) {
            return null;
        } else if (frameInfos.isEmpty()) {
            return null;
        } else if (urlList != null && !urlList.isEmpty()) {
            return urlList;
        } else {
            int texCount = this.getFrameCount();
            ArrayList urlList = new ArrayList();

            for (int i = 0; i < texCount; ++i) {
                ArrayList urlListArray = new ArrayList();
                urlList.add(urlListArray);

                for (int j = 0; j < this.getFrameCountAt(i); ++j) {
                    String url = this.basePath + "/" + this.getImageName(i, j) + "/" + this.getFrameFileName(i, j);
                    if (!MTFileUtils.exists(url)) {
                        Logger2.e(TAG, "getUrlListArray file not exist:" + url);
                    } else {
                        urlListArray.add(url);
                    }
                }
            }

            return urlList;
        }
    }

    /**
     * Unlike the At getters, frameIndex is not wrapped and must be below the layer count.
     */
    public String getImageName(int frameIndex, int subIndex) {
        FrameInfo frame = this.frameInfos.get(frameIndex);
        return frame.imageName;
    }

    /**
     * Indexes at or above the layer count wrap, so 5 with 3 layers reads layer 2; negative indexes
     * are not wrapped. The result adds skipCount to frameCount, matching the number of file names
     * buildUrlList tries.
     */
    public int getFrameCountAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).frameCount + (this.frameInfos.get(frameIndex)).skipCount;
    }

    /**
     * No zero padding: star with subIndex 12 gives star12.png.
     */
    public String getFrameFileName(int frameIndex, int subIndex) {
        FrameInfo frame = this.frameInfos.get(frameIndex);
        String fileNameBase = frame.imageName;
        return fileNameBase + subIndex + ".png";
    }

    public String getImageNameAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).imageName;
    }

    public int getAnchorOffsetXAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).anchorOffsetX;
    }

    public int getAnchorOffsetYAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).anchorOffsetY;
    }

    public int getAsizeOffsetXAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).asizeOffsetX;
    }

    public int getAsizeOffsetYAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).asizeOffsetY;
    }

    public int getExpressionTypeAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).expressionType;
    }

    public int getBlendTypeAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).blendType;
    }

    public int getSkipCountAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).skipCount;
    }

    public int getRadiusTypeAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).radiusType;
    }

    public int getRadiusAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).radius;
    }

    public int getMidTypeAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).midType;
    }

    public int getScaleTypeAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).scaleType;
    }

    public float getScaleRatioAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).scaleRatio;
    }

    public int getFaceCountAt(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).faceCount;
    }

    public float getMidX(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).midX;
    }

    public float getMidY(int frameIndex) {
        if (frameIndex >= this.frameInfos.size()) {
            frameIndex %= this.frameInfos.size();
        }

        return this.frameInfos.get(frameIndex).midY;
    }

    /**
     * Largest frameCount alone, without skipCount, unlike getFrameCountAt; 0 when there are no
     * layers.
     */
    public int getMaxFrameNum() {
        int maxNum = 0;

        for (int i = 0; i < this.frameInfos.size(); ++i) {
            if (maxNum < this.frameInfos.get(i).frameCount) {
                maxNum = this.frameInfos.get(i).frameCount;
            }
        }

        return maxNum;
    }

    /**
     * Sum of frameCount plus skipCount over all layers.
     */
    public int getTotalFrames() {
        int total = 0;

        for (int i = 0; i < this.getFrameCount(); ++i) {
            total += this.getFrameCountAt(i);
        }

        return total;
    }

    /**
     * Copy of one FaceFrameConfig, filled only by parseConfig.
     */
    private class FrameInfo {
        private int expressionType;
        private int frameCount;
        private String imageName;
        private int radiusType;
        private int radius;
        private int midType;
        public float midX;
        public float midY;
        private int scaleType;
        private float scaleRatio;
        private int anchorOffsetX;
        private int anchorOffsetY;
        private int asizeOffsetX;
        private int asizeOffsetY;
        private int faceCount;
        public int skipCount;
        private int blendType;
    }
}
