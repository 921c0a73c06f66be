/*
 * Stores per-channel incentive-video state in one private SharedPreferences file: a start_end
 * number range, the time of the last unlock, and a flag that an ad was shown. Every key is the
 * channel's engName joined to a fixed suffix; unlock-time keys also carry the caller's selector
 * string, so saves and reads must pass the same channel and selector. isUnlocked and
 * isWithinUnlockWindow compare a saved unlock time against a minute or one-day window. The
 * preferences handle is cached on the shared instance after its first lookup.
 */
package com.media.editor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.IncentiveVideoChannelTypeEnum;
import com.media.editor.util.ResourceUtil;

public class IncentiveVideoChannelInfoUtils {
    private static final String TAG = IncentiveVideoChannelInfoUtils.class.getSimpleName();

    private static IncentiveVideoChannelInfoUtils instance;
    private final String channelKey = "channel";
    private final String unlockTimeKey = "unlock_time";
    private final String adKey ="ad";
    /**
     * 86,400,000 ms, the window isUnlocked uses when timeMinutes is 0.
     */
    private final long dayMillis = 24 * 60 * 60 * 1000;

    /**
     * The second null check, made inside the class lock, stops two threads that both saw null from
     * each creating an instance.
     */
    public static IncentiveVideoChannelInfoUtils getInstance(){
        if(instance == null){
            synchronized (IncentiveVideoChannelInfoUtils.class){
                if(instance == null){
                    instance = new IncentiveVideoChannelInfoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Saves the channel range for the given channel name.
     * @param channelName "template", "watermark" or "hdexport"
     * @param mode 1 stores the default range, any other positive value stores -1_-1
     */
    public void setChannelByName(String channelName, int mode) {
        // A blank name or a mode of zero or less stores nothing.
        if (TextUtils.isEmpty(channelName)) return;
        if (mode <= 0) return;
        int start = 0;
        int end = 0;

        IncentiveVideoChannelTypeEnum channelType = null;
        if ("template".equals(channelName)) {
            channelType = IncentiveVideoChannelTypeEnum.TEMPLATE;
        } else if ("watermark".equals(channelName)) {
            channelType = IncentiveVideoChannelTypeEnum.WATERMARK;
        } else if ("hdexport".equals(channelName)) {
            channelType = IncentiveVideoChannelTypeEnum.EXPORT;
        }

        // Mode 1 stores 800013_800113, the same range getChannelRange falls back to; other modes
        // store -1_-1, which ChannelRange.isInvalid rejects because start is negative.
        if (mode == 1) {
            start = 800013;
            end = 800113;
        } else {
            start = -1;
            end = -1;
        }
        // A name other than the three matched above leaves channelType null, so nothing is saved.
        if (channelType != null) {
            saveChannelRange(channelType, start, end);
        }
    }

    public void saveChannelRange(IncentiveVideoChannelTypeEnum channelType, int start, int end) {
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if(prefs == null) return;
        if (channelType == null) {
            return;
        }
        // For example, start 800013 and end 800113 give "800013_800113", stored under engName +
        // "channel" and parsed back by getChannelRange.
        String value = start + "_" + end;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(channelType.getEngName() + channelKey, value);
        editor.apply();
    }

    public void saveUnlockTime(IncentiveVideoChannelTypeEnum channelType, String channelSelector){
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if(prefs == null) return;
        if(channelType == null){
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Saving the current time starts the window that isUnlocked and isWithinUnlockWindow
        // measure from.
        editor.putLong(channelType.getEngName() + channelSelector + unlockTimeKey, System.currentTimeMillis());
        editor.apply();
    }

    public boolean isUnlocked(IncentiveVideoChannelTypeEnum channelType, String channelSelector, int timeMinutes){
        if (channelType == null) return false;
        // For -1, saved times are ignored and only the flag set by markAdShown counts.
        if(timeMinutes == -1){ //单个广告
            return isAdShown(channelType);
        }
        long unlockTime = getUnlockTime(channelType, channelSelector);
        // -1 means no unlock time was ever saved for this channel and selector.
        if(unlockTime == -1) return false;
        if(timeMinutes > 0){ //minutes
            // Elapsed time must be above zero, so an unlock time later than the clock fails, and
            // must be at most timeMinutes * 60,000 ms; 30 minutes allows 1,800,000 ms.
            if(System.currentTimeMillis() - unlockTime > 0 && (System.currentTimeMillis() - unlockTime) <= timeMinutes * 60 * 1000){
                return true;
            }
        }else if(timeMinutes == 0){ // day
            if(System.currentTimeMillis() - unlockTime > 0 && (System.currentTimeMillis() - unlockTime) <= dayMillis){
                return true;
            }
        }
        // Negative values other than -1 reach here and always return false.
        return false;
    }

    public void commitEdits(){
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if(prefs == null) return;
        // commit() writes synchronously, while the setters above use apply(), which writes in the
        // background.
        prefs.edit().commit();
    }

    private long getUnlockTime(IncentiveVideoChannelTypeEnum channelType, String channelSelector){
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if(prefs == null) return -1;
        if(channelType == null){
            return -1;
        }
        // -1 is returned when no time is stored under this key.
        return prefs.getLong(channelType.getEngName() + channelSelector + unlockTimeKey, -1);
    }
    private SharedPreferences prefs;
    /**
     * The context is used only on the first call; later calls return the cached handle.
     */
    private SharedPreferences getPrefs(Context context) {
        if ( null == prefs ) {
            prefs = context.getSharedPreferences(getSharedPreferencesName(), Context.MODE_PRIVATE);
        }
         return prefs;
    }
    
    /**
     * A subclass can point at another file by overriding this; the key names stay the same.
     */
    protected String getSharedPreferencesName() {  
        return "incentive_channel_info";
    }

    public boolean isWithinUnlockWindow(IncentiveVideoChannelTypeEnum channelType, String channelSelector, int timeMinutes){
        if (channelType == null) return false;
        long unlockTime = getUnlockTime(channelType, channelSelector);
        if(unlockTime == -1) return false;

        // Unlike isUnlocked, -1 here means unlocked whenever any unlock time was saved, and the ad
        // flag is not read.
        if(timeMinutes == -1){ //单个广告
            return true;
        }
        // With timeMinutes 0 the limit is 0 ms, so elapsed time cannot be both above zero and at
        // most zero, and the result is false.
        return System.currentTimeMillis() - unlockTime > 0 && (System.currentTimeMillis() - unlockTime) <= timeMinutes * 60 * 1000;
    }


    public static class ChannelRange{
        public int start;
        public int end;
        public boolean isInvalid(){
            // Valid only when start >= 0 and end > start: 800013/800113 passes, while -1/-1 and
            // 5/5 fail.
            return !(end - start > 0 && start >= 0 && end > 0);
        }
    }

    public ChannelRange getChannelRange(IncentiveVideoChannelTypeEnum channelType){
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if(prefs != null && channelType != null){
            String channelRange = prefs.getString(channelType.getEngName() + channelKey, "");
            if(TextUtils.isEmpty(channelRange)){
                // A missing or empty stored value is parsed as the default range.
                channelRange = "800013_800113";
            }
            try {
                if (channelRange.contains("_")) {
                    String[] split = channelRange.split("_");
                    // Only exactly two parts are parsed, so "1_2_3" falls through to the default.
                    // A part that is not a number throws, is caught, and also ends at the default.
                    if (split.length == 2) {
                        int start = Integer.valueOf(split[0]);
                        int end = Integer.valueOf(split[1]);
                        ChannelRange channelRange1 = new ChannelRange();
                        channelRange1.start = start;
                        channelRange1.end = end;
                        return channelRange1;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Every failed path returns a new 800013..800113 range, so callers never receive null.
        ChannelRange channelRange1 = new ChannelRange();
        channelRange1.start = 800013;
        channelRange1.end = 800113;
        return channelRange1;
    }

    public void markAdShown(IncentiveVideoChannelTypeEnum channelType){
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        if(prefs == null) return;
        if(channelType == null){
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Nothing in this class clears this flag once it is set.
        editor.putBoolean(channelType.getEngName() + adKey, true);
        editor.apply();
    }

    public boolean isAdShown(IncentiveVideoChannelTypeEnum channelType){
        SharedPreferences prefs = getPrefs(MediaApplication.getContext());
        // If no preferences can be opened the ad counts as shown, but a null channel counts as not
        // shown.
        if(prefs == null) return true;
        if(channelType == null){
            return false;
        }
        return prefs.getBoolean(channelType.getEngName() + adKey, false);
    }

    /**
     * Each constant holds an id, a label looked up through ResourceUtil when the enum class is
     * first initialized, and an engName string.
     */
    public enum ChannelTypeEnum{
        WATERMARK(0, ResourceUtil.getString(R.string.watermark), "watermark"),
        TEMPLATE(1, ResourceUtil.getString(R.string.template), "template"),
        EXPORT(2, ResourceUtil.getString(R.string.derive), "export"),
        SUBTITLE_TRANSFER(3, ResourceUtil.getString(R.string.subtitle_transfer), "subtitle_transfer"),
        FILTER_VIGOUR(4, ResourceUtil.getString(R.string.filter_vigour), "filter_vigour"),
        FILTER_CINEMA(5, ResourceUtil.getString(R.string.filter_cinema), "filter_cinema"),
        FILTER_FLIM(6, ResourceUtil.getString(R.string.filter_film), "filter_flim");
        private int id;
        private String name;
        private String engName;

        ChannelTypeEnum(int id,String name,String engName){
            this.id = id;
            this.name = name;
            this.engName = engName;
        }

        public String getEngName(){
            return engName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
