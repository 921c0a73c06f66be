/*
 * Wraps one native player handle behind a Java object: an open call (openLivePlayer, openVideoUrl
 * or openHls) stores the ID the native side returns in mPlayerId, and the other methods forward
 * that ID, or a caller-given one, to JPlayer. A process-wide list of open IDs, shared by all
 * instances, decides when the native library is set up and torn down. handleListInit initialises
 * it when the list is absent or empty, and close calls uninit once the list is empty again. Many
 * calls return early with a sentinel such as 0, -1 or an empty string while no ID is held, and
 * several swallow native errors instead of throwing.
 */
package com.qihoo.livecloud.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.model.MediaInformation;

import java.util.Map;
import java.util.Vector;

public class PlayerControl {

    private final static String TAG = "PlayerControl";
    /**
     * Shared by every instance and holds each open player ID as a decimal string. Its size decides
     * whether native init and uninit run, and it is created lazily inside the synchronized
     * handleListInit.
     */
    private static volatile Vector<String> handleList;

    /**
     * Upper bound applied by setPreviewDuration. A larger request, such as 450000, is clamped to
     * this value before it reaches native code.
     */
    private static final int PREVIEW_DURATION_MAX = 300000;

    private PlayerCallback mCallback;
    /**
     * The player ID that was current when the callback was last registered. setCallback compares
     * it with mPlayerId to tell a repeat registration from one made after a re-open.
     */
    private long mCallbackPlayerId = 0;

    /**
     * Session strings forwarded to openEx and setSessionEx. The empty defaults make openLivePlayer
     * refuse to open until SN, cid and sid are set through their setters.
     */
    private String mSN = "";
    private String mCid = "";
    private String mUid = "";
    private String mSid = "";
    /**
     * Passed unchanged as the URI argument of every live open and session switch.
     */
    private String mUri = "http://stream-schedule.example/streamschedule";

    /**
     * The native handle, where 0 means no player is open. This is the value most methods test
     * before calling native code.
     */
    private long mPlayerId = 0;
    private JPlayer mPlayer;
    /**
     * Source type handed to openEx and setSessionEx. Nothing in this class modifies it.
     */
    private static int SRC_TYPE = 1001;
    /**
     * Remembered from the last openLivePlayer so that multipleRegister can pass it back to native
     * code.
     */
    private int deputyId = 0;

    public PlayerControl() {
        mPlayer = new JPlayer();
    }

    public static String getNativeVersion() {
        String version = "0.0.0.0";
        try {
            version = JPlayer.getNativeVersion();
        } catch (Throwable e) {
            PlayerLogger.e(TAG, "PlayerControl, " + e.getMessage());
        }
        PlayerLogger.i(TAG, "player native version: " + version);
        return version;
    }

    /**
     * Synchronized so that concurrent opens cannot both create the list. The first call creates
     * the list and runs JPlayer.init. Later calls re-run init only when the list is empty, which
     * is the state close leaves after calling uninit, so a close followed by an open
     * re-initialises the native side.
     */
    private static synchronized void handleListInit() {
        if (handleList == null) {
            handleList = new Vector<>();
            PlayerLogger.i(TAG, "JPlayer.init");
            JPlayer.init();
        } else {
            if(handleList.size() <= 0){
                JPlayer.init();
            }
        }
    }

    /**
     * Static and independent of any open player, so it can be called without an instance. The
     * native result code is returned unchanged.
     */
    public static int generateThumbnail(String srcFilePath, String dstFilePath, int width, int height, long pos) {
        PlayerLogger.i(TAG, "JPlayer.genthumb videoPath=" + srcFilePath + " jpgPath=" + dstFilePath +
                " w=" + width + " h=" + height + " pos=" + pos);
        return JPlayer.genthumb(srcFilePath, dstFilePath, width, height, pos);
    }

    public static void setAppContext(Context appContext) {
        JPlayer.setAppContext(appContext);
    }

    /**
     * Ignored until a player is open, because the group call needs a valid native ID.
     */
    public void addToGroup(int groupId) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId,"JPlayer.addtogroup group=" + groupId);
        JPlayer.addtogroup(mPlayerId, groupId);
    }

    /**
     * Stops the player before closing it, so the native player is idle when its handle is
     * released. The ID is copied first because mPlayerId is zeroed afterwards. Only one matching
     * string is removed from the shared list, since Vector.remove drops the first occurrence.
     */
    public void close(final int closeMode) {
        if (mPlayer == null) {
            return;
        }
        long playerId = mPlayerId;
        mPlayer.stop(playerId);
        mPlayer.close(playerId,closeMode);
        if (handleList != null) {
            PlayerLogger.i(TAG, playerId,"handle list remove: " + playerId);
            handleList.remove(String.valueOf(playerId));
        }
        mPlayerId = 0;
        // Runs uninit when no IDs remain, and also when no open ever created the list. The next
        // open then re-initialises the native side through handleListInit.
        if (handleList == null || handleList.size() == 0) {
            PlayerLogger.i(TAG, mPlayerId,"JPlayer.uninit");
            JPlayer.uninit();
        }
    }

    /**
     * flags == 0 takes the plain call; a non-zero flags value is passed to the extended call.
     * Native errors are swallowed.
     */
    public void enableAnalyzeSei(long playerId, int type, int flags) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            if (flags == 0) {
                mPlayer.enableAnalyzeSei(playerId, type);
            } else {
                mPlayer.enableAnalyzeSeiEx(playerId, type, flags);
            }
        } catch (Throwable ignored) {
        }
    }

    public void enableBufferingLogic(long playerId, int flags) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            mPlayer.enableBufferingLogic(playerId, flags);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The native query uses the caller's playerId, while the guard checks this object's own ID.
     * Returns 0 both when no player is open and when the native call throws.
     */
    public int getAVSync(long playerId) {
        if (mPlayer == null || mPlayerId == 0) {
            return 0;
        }
        int avSync = 0;
        try {
            avSync = JPlayer.getAVSync(playerId);
        } catch (Throwable ignored) {
        }
        return avSync;
    }

    /**
     * Pass-through with no guard: the native side fills audioInfo and returns its own status code.
     */
    public int getAudioInfo(long playerId, AudioInfo audioInfo) {
        return JPlayer.getAudioInfo(playerId, audioInfo);
    }

    /**
     * Returns -1 when no player is open. Returns 0 when the native call throws.
     */
    public int getAudioVolumeHeight() {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        int ret = 0;
        try {
            ret = mPlayer.getAudioVolumeHeight(mPlayerId);
        } catch (Throwable ignored) {
        }
        return ret;
    }

    /**
     * Only UnsatisfiedLinkError is mapped to -1; other throwables propagate to the caller. There
     * is no ID check, so the query runs with 0 when nothing is open.
     */
    public long getCacheDuration() {
        if (mPlayer == null) {
            return -1;
        }
        long duration;
        try {
            duration = mPlayer.getCacheDuration(mPlayerId);
        } catch (UnsatisfiedLinkError linkError) {
            return -1;
        }
        return duration;
    }

    public PlayerCallback getCallback() {
        return mCallback;
    }

    /**
     * Returns an empty string both when nothing is open and when the native call throws.
     */
    public String getHwDecoderName() {
        if (mPlayer == null || mPlayerId == 0) {
            return "";
        }
        String name = "";
        try {
            name = JPlayer.getHwDecoderName(mPlayerId);
        } catch (Throwable ignored) {
        }
        return name;
    }

    /**
     * Pass-through with no guard: the native side fills mediaInformation for the given ID.
     */
    public void getMediaInformation(long playerId, MediaInformation mediaInformation) {
        JPlayer.getMediaInformation(playerId, mediaInformation);
    }

    public long getPlayerId() {
        return mPlayerId;
    }

    /**
     * Not guarded by the ID, so it returns whatever the native position call reports for the
     * current mPlayerId. The value is logged at verbose level in both decimal and hex.
     */
    public long getPosition() {
        if (mPlayer != null) {
            long duration = mPlayer.position(mPlayerId);
            PlayerLogger.v(TAG, "getPosition(pos_duration)=" + duration +
                    "---0x" + Long.toHexString(duration));
            return duration;
        }
        return -1;
    }

    public int getUseHwDecoder() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getUseHwDecoder(mPlayerId);
    }

    /**
     * Returns -1 both when nothing is open and when the native call throws. In the error case the
     * stack trace is printed.
     */
    public int getUseLent265dec(long playerId) {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        int type = 0;
        try {
            type = mPlayer.getUseLent265dec(playerId);
        } catch (Throwable e) {
            type = -1;
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Unlike getUseLent265dec, native errors here are not caught and reach the caller.
     */
    public int getUseQy265dec(long playerId) {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        return mPlayer.getUseQy265dec(playerId);
    }

    /**
     * Returns -1 when no player is open; otherwise the value comes from the static native volume
     * getter.
     */
    public float getVolume() {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        return JPlayer.getAudioVolume(mPlayerId);
    }

    public long getcurrentstreamtime() {
        if (mPlayer == null || mPlayerId == 0) {
            return 0;
        }
        return JPlayer.getcurrentstreamtime(mPlayerId);
    }

    /**
     * Returns -1 without an open player, otherwise the native status. startRecorder and
     * stopRecorder act on the same stored ID, so they need this player to still be open.
     */
    public int initRecorder(String recordVideoPath, String videoFormat, RecordConfig param) {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        PlayerLogger.i(TAG, mPlayerId,"JPlayer.initRecorder filePath=" + recordVideoPath +
                " fmt=" + videoFormat + " config=" + param);
        return mPlayer.initRecorder(mPlayerId, recordVideoPath, videoFormat, param);
    }

    /**
     * With flags 1, both the main ID and deputyId must be non-zero, otherwise 0 is returned
     * without a native call. Any other flag value is forwarded even when both IDs are 0. deputyId
     * is the one stored by the last openLivePlayer.
     */
    public int multipleRegister(int flags) {
        if (mPlayer == null) {
            return 0;
        }
        if (flags == 1 && (mPlayerId == 0 || deputyId == 0)) {
            return 0;
        }
        PlayerLogger.i(TAG, mPlayerId,"JPlayer.multipleRegister deputyId=" + deputyId +
                " value=" + flags);
        return JPlayer.multipleRegister(mPlayerId, deputyId, flags);
    }

    /**
     * Initialises the shared native state before opening. The boolean reaches native code as 1 or
     * 0, and the current mSid is forwarded unchanged, so setSid must come first if a sid is
     * wanted.
     */
    public long openHls(String url, int startSeekTo, int isPlayerHls, boolean isCallBackDecode, int mStartSeekTo) {
        handleListInit();
        if (mPlayer != null) {
            PlayerLogger.i(TAG, mPlayerId,"JPlayer.openHls url=" + url +
                    " trustPts=" + startSeekTo +
                    " seekto=" + isPlayerHls +
                    " isCallBackDecode=" + isCallBackDecode +
                    " accurateSeekTo=" + mStartSeekTo);
            mPlayerId = mPlayer.openHls(url, startSeekTo, isPlayerHls,
                    isCallBackDecode ? 1 : 0, mStartSeekTo, mSid);
        } else {
            mPlayerId = 0;
        }
        // Records only a non-zero ID, so close has a matching entry to remove.
        if (handleList != null && mPlayerId != 0) {
            handleList.add(String.valueOf(mPlayerId));
        }
        return mPlayerId;
    }

    /**
     * Refuses to open when SN, cid or sid is empty, and in that case resets mPlayerId to 0 even if
     * a player was open; uid may be empty. With no current ID it opens a new native player. With
     * one already open it switches that player's session in place and keeps whatever ID the native
     * call returns. In both cases a non-zero result is appended to the shared list.
     */
    public long openLivePlayer(int deputyId, int flags, int isPlayerHls, Map<String, Object> param) {
        if (mPlayer == null || TextUtils.isEmpty(mSN) || TextUtils.isEmpty(mCid)
                || TextUtils.isEmpty(mSid)) {
            mPlayerId = 0;
            return mPlayerId;
        }
        handleListInit();
        // Stored so that multipleRegister can reuse it later.
        this.deputyId = deputyId;
        if (mPlayerId == 0) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.open");
            mPlayerId = mPlayer.openEx(mSN, mCid, mUid, mUri, 1, SRC_TYPE, deputyId, flags,
                    mSid, isPlayerHls, param);
        } else {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.setSession");
            mPlayerId = mPlayer.setSessionEx(mPlayerId, mSN, mCid, mUid, mUri, 1, SRC_TYPE,
                    deputyId, flags, param);
        }
        if (handleList != null && mPlayerId != 0) {
            handleList.add(String.valueOf(mPlayerId));
        }
        return mPlayerId;
    }

    /**
     * Same flow as openHls: initialise, open with the current sid and a fixed 1, then record a
     * non-zero ID in the shared list.
     */
    public long openVideoUrl(String url) {
        handleListInit();
        if (mPlayer != null) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.openVideoUrl");
            mPlayerId = mPlayer.openVideoUrl(url,mSid, 1);
        } else {
            mPlayerId = 0;
        }
        if (handleList != null && mPlayerId != 0) {
            handleList.add(String.valueOf(mPlayerId));
        }
        return mPlayerId;
    }

    /**
     * Forwards flags unchanged. Returns -1 only when no JPlayer exists; the ID is not checked.
     */
    public int pause(int flags) {
        if (mPlayer != null) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.pause = " + flags);
            return mPlayer.pause(mPlayerId, flags);
        }
        return -1;
    }

    public void playSound() {
        if (mPlayer != null) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.playSound");
            mPlayer.playSound(mPlayerId);
        }
    }

    /**
     * Static native call keyed by the current ID. A null settings object is ignored.
     */
    public void playerSetting(PlayerSettings ofstting) {
        if (mPlayer == null || ofstting == null) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.playerSetting");
        JPlayer.playerSetting(mPlayerId, ofstting);
    }

    /**
     * Counterpart of stopCache. Both need an open player and return -1 otherwise.
     */
    public int resumeCache() {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.resumeCache");
        return JPlayer.resumeCache(mPlayerId);
    }

    /**
     * Plain seek. The two-argument overload takes this same path when accurate is false.
     */
    public int seekTo(int mSeekTo) {
        if (mPlayer != null) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.seekTo = " + mSeekTo);
            return mPlayer.seekTo(mPlayerId, mSeekTo);
        }
        return -1;
    }

    /**
     * With accurate true it calls seekToAccurate, passing a fixed third argument of 1. With
     * accurate false it falls back to the ordinary seek.
     */
    public int seekTo(int mSeekTo,boolean accurate) {
        if (mPlayer != null) {
            if (accurate) {
                PlayerLogger.i(TAG, mPlayerId, "JPlayer.seekToAccurate = " + mSeekTo);
                return mPlayer.seekToAccurate(mPlayerId, mSeekTo, 1);
            }
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.seekTo = " + mSeekTo);
            return mPlayer.seekTo(mPlayerId, mSeekTo);

        }
        return -1;
    }

    /**
     * Hands the cache path and its duration and size limits to native code. Ignored when no player
     * is open.
     */
    public void setCacheFilePath(String url, long duration, long size) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setCacheFilePath filePath=" + url +
                " maxCacheDuration=" + duration +
                " maxCacheFileSize=" + size);
        JPlayer.setCacheFilePath(mPlayerId, url, duration, size);
    }

    /**
     * Re-registering the same callback object for the same ID is skipped; a different one, including null,
     * replaces it. It is bound to the current ID, so setting it before an open binds it to 0.
     */
    public void setCallback(PlayerCallback callback) {
        if (mPlayer == null) {
            return;
        }
        if (mCallback != null) {
            if (mCallback == callback && mCallbackPlayerId == mPlayerId) {
                PlayerLogger.i(TAG, mPlayerId, "JPlayer.setCallback return ");
                return;
            }
        }
        mCallback = callback;
        // Recording the ID lets the same callback object be registered again after a re-open
        // changes mPlayerId, because the skip above only applies when both the object and the ID
        // match.
        mCallbackPlayerId = mPlayerId;
        mPlayer.setPlayerCallback(mPlayerId, callback);
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    /**
     * Uses the caller's ID. Native errors are swallowed, so the caller gets no signal that the key
     * was rejected.
     */
    public void setDecryptKey(long playerId, String url, int len) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            mPlayer.setDecryptKey(playerId, url, len);
        } catch (Throwable ignored) {
        }
    }

    /**
     * No ID check, so this can reach native code with ID 0 before any open.
     */
    public void setHalfDisplay(int flag) {
        if (mPlayer == null) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.halfDisplay = " + flag);
        JPlayer.halfDisplay(mPlayerId, flag);
    }

    public void setHttpHeader(long playerId, String header) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            mPlayer.setHttpHeader(playerId, header);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Ignored without an open player; the static native call receives the current ID.
     */
    public void setInBackground(boolean flag) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.inBackground = " + flag);
        JPlayer.inBackground(mPlayerId, flag);
    }

    @Deprecated
    public void setLogPrint(int am_logLevel, int av_log_flags, String av_log_path) {
        if (mPlayer == null ) {
            return;
        }

        mPlayer.setLogPrint(am_logLevel,av_log_flags,av_log_path);
    }

    /**
     * No ID check, so the native side receives the current ID even when it is 0.
     */
    public void setMute(boolean mute) {
        if (mPlayer == null) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setMute: " + mute);
        mPlayer.setMute(mPlayerId, mute);
    }

    public void setPlayBackRate(float rate) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, "JPlayer.setPlayBackRate rate=" + rate);
        mPlayer.setPlayBackRate(mPlayerId, rate);
    }

    public void setPlayMode(int playMode) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setPlayMode mode=" + playMode);
        JPlayer.setPlayMode(mPlayerId, playMode);
    }

    /**
     * Overrides the stored ID without touching the shared list. Later calls, including close, act
     * on whatever ID is set here.
     */
    public void setPlayerId(long playerId) {
        mPlayerId = playerId;
    }

    /**
     * Non-positive durations are ignored. Larger values are clamped to PREVIEW_DURATION_MAX, so
     * 450000 becomes 300000, before the call is made with the caller's playerId.
     */
    public void setPreviewDuration(long playerId, int duration) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        if (duration <= 0) {
            return;
        }
        if (duration > PREVIEW_DURATION_MAX) {
            duration = PREVIEW_DURATION_MAX;
        }

        PlayerLogger.i(TAG, mPlayerId, "setPreviewDuration: " + playerId + " , " +
                duration);
        JPlayer.setPreviewDuration(playerId, duration);
    }

    public void setReferer(long playerId, String referer) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            mPlayer.setReferer(playerId, referer);
        } catch (Throwable ignored) {

        }
    }

    public void setSN(String sn) {
        mSN = sn;
    }

    public void setSid(String sid) {
        mSid = sid;
    }

    public void setStreamType(int streamType) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setStreamType streamType=" + streamType);
        JPlayer.setStreamType(mPlayerId, streamType);

    }

    /**
     * Unguarded: the surface is bound to the player passed in, which may differ from mPlayerId.
     * The tag only identifies the caller in the log.
     */
    public void setSurface(String surfaceTag, long player, Surface surface) {
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setSurface from=" + surfaceTag +
                " playerId=" + player +
                " surface=" + surface);
        JPlayer.setSurface(surfaceTag, player, surface);
    }

    /**
     * Native errors are swallowed after the protocol value is logged.
     */
    public void setTransport(int transport) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.setTransport protocol=" + transport);
            JPlayer.setTransport(mPlayerId, transport);
        } catch (Throwable ignored) {
        }
    }

    @Deprecated
    public void setTransportLog(String transport) {
        if (mPlayer == null ) {
            return;
        }

        mPlayer.setTransportLog(transport);
    }

    public void setTrustPts(int trustPts) {
        if (mPlayer != null) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.trustPts trustPts = " + trustPts);
            mPlayer.trustPts(mPlayerId, trustPts);
        }
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * Guarded only by the JPlayer instance, so it can run before an open with ID 0. Native errors
     * are logged instead of thrown.
     */
    public void setUseHwDecoderPriority(int flags,int alg,String metadata) {
        if (mPlayer == null) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setUseHwDecoderPriority flags=" + flags +
                " hwDecodeType=" + alg +
                " packageNames=" + metadata);

        try {
            mPlayer.setUseHwDecoderPriorityEx(mPlayerId,flags,alg,metadata);
        } catch (Throwable e) {
            PlayerLogger.e(TAG, "JPlayer.setUseHwDecoderPriority. " + e.getMessage());
        }
    }

    /**
     * Both this call and setUseLent265dec use the caller's ID, print the stack trace of any native
     * error, and return normally.
     */
    public void setUseLent265SoPath(long playerId, String lent265soPath) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.setUseLent265SoPath playerId=" + playerId +
                    " lent265soPath=" + lent265soPath);
            mPlayer.setUseLent265SoPath(playerId, lent265soPath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setUseLent265dec(long playerId, int usePreviewTime) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        try {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.setUseLent265dec playerId=" + playerId +
                    " flags=" + usePreviewTime);
            mPlayer.setUseLent265dec(playerId, usePreviewTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the Lent265 setters, errors from this native call are not caught.
     */
    public void setUseQy265dec(long playerId, int use) {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.setUseQy265dec flags=" + use);
        mPlayer.setUseQy265dec(playerId, use);
    }

    /**
     * Only applies when a player is open; otherwise the call is silently skipped.
     */
    public void setVolume(float volume) {
        if (mPlayer != null && mPlayerId != 0) {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.setAudioVolume volume=" + volume);
            JPlayer.setAudioVolume(mPlayerId, volume);
        }
    }

    /**
     * Returns false only when no JPlayer exists; otherwise the native result is returned.
     */
    public boolean snapshot(String snapshotFilepath) {
        if (mPlayer == null) {
            return false;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.snapshot path = " + snapshotFilepath);
        return mPlayer.snapshot(mPlayerId, snapshotFilepath);
    }

    /**
     * Native errors are swallowed and the current ID is returned regardless. A non-zero result
     * therefore means only that a player was open, not that the start succeeded.
     */
    public long startLive(Map<String, Object> map) {
        if (mPlayer == null || mPlayerId == 0) {
            return 0;
        }
        try {
            PlayerLogger.i(TAG, mPlayerId, "JPlayer.startLiveEx param=" + map);
            mPlayer.startLiveEx(mPlayerId, map);
        } catch (Throwable ignored) {
        }

        return mPlayerId;
    }

    /**
     * Skipped when no player is open or when the config object is null.
     */
    public void startRecordAAC(Object aacConfig, int aacProfile, long duration) {
        if (mPlayer == null || mPlayerId == 0 || aacConfig == null) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.startRecordAAC buffer=" + aacConfig +
                " size=" + aacProfile +
                " time=" + duration);
        JPlayer.startRecordAAC(mPlayerId, aacConfig, aacProfile, duration);
    }

    public int startRecorder() {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.startRecorder");
        return mPlayer.startRecorder(mPlayerId);
    }

    /**
     * The stopTime array is handed to native code unchanged. Returns -1 when no player is open.
     */
    public int stopCache(long[] stopTime, int flag) {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.stopCache forceStop=" + flag);
        return JPlayer.stopCache(mPlayerId, stopTime, flag);
    }

    public void stopRecordAAC() {
        if (mPlayer == null || mPlayerId == 0) {
            return;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.stopRecordAAC");
        JPlayer.stopRecordAAC(mPlayerId);
    }

    public int stopRecorder() {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }
        PlayerLogger.i(TAG, mPlayerId, "JPlayer.stopRecorder");
        return mPlayer.stopRecorder(mPlayerId);
    }

    /**
     * Guarded by this object's ID, but the write targets the buffer described by the arguments.
     * Any throwable becomes -1, the same value as the no-player result.
     */
    public int writeStream(long userData, int type, long buffer, int size, long pts, long dts, int flags, long addrVa) {
        if (mPlayer == null || mPlayerId == 0) {
            return -1;
        }

        int result;
        try {
            result = JPlayer.writeStream(userData, type, buffer, size, pts, dts, flags, addrVa);
        } catch (Throwable throwable) {
            result = -1;
        }
        return result;
    }
}
