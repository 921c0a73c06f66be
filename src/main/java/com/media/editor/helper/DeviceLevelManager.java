/*
 * Keeps one process-wide record of what the device may do, as flags and numbers taken from a
 * server reply or restored from DeviceLevelStorage. loadFromLocal restores the saved values,
 * applies the debug override from the scene settings and refreshes the editor. requestFromServer
 * sends the model and CPU name, and the reply comes back through DeviceLevelCallback into
 * parseJson. parseJson applies the debug override only when debugLevel is already true, so
 * loadFromLocal must run first for the override to affect server data.
 */
package com.media.editor.helper;

import android.util.Log;

import com.engine.logger.EngineLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DeviceInfo;
import com.media.editor.util.PreferenceUtil;
import com.qihoo.qme.biz.SceneManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceLevelManager {

    /**
     * Until loadFromLocal or parseJson runs, levelSupported is false, the other three flags are
     * true and deviceLevel is 0.
     */
    boolean levelSupported = false;
    boolean levelHighSupported = true;
    boolean weaknessOneFree = true;
    boolean weaknessTwoFree = true;
    int deviceLevel = 0;
    boolean debugLevel = false;
    private int supportProfile = 0;
    //是否支持cbr
    private int supportCbr = 0;
    //是否开启输出等级
    private int supportOutLevel = 0;

    private static DeviceLevelManager instance ;
    private DeviceLevelManager(){}
    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static DeviceLevelManager getInstance(){
        if (instance== null){
            synchronized (DeviceLevelManager.class){
                if (instance==null){
                    instance = new DeviceLevelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so only callers in this package, such as DeviceLevelCallback, feed it the
     * raw response. Missing keys read as 0 through optInt. Text that does not parse is caught by
     * the outer handler, and no field changes.
     */
    final void parseJson(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // One scratch variable is reused for profile, cbr and outlevel. Each value is stored,
            // and passed to DeviceLevelStorage, only when it differs from the current one.
            int online_profile = 0;
            try {
                online_profile = jsonObject.optInt("profile");
                EngineLogger.info("wjw02","DeviceLevelInfoManager-parseJson-profile->"+online_profile+"-supportProfile->"+supportProfile);
                if (online_profile != supportProfile){
                    supportProfile = online_profile;
                    DeviceLevelStorage.saveSupportProfile(MediaApplication.getContext(),online_profile);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            try {
                online_profile = jsonObject.optInt("cbr");
                EngineLogger.info("wjw02","DeviceLevelInfoManager-parseJson-cbr->"+online_profile+"-supportCBR->"+supportCbr);
                if (online_profile != supportCbr){
                    supportCbr = online_profile;
                    DeviceLevelStorage.saveSupportCbr(MediaApplication.getContext(),supportCbr);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            //是否开启输出等级
            try {
                online_profile = jsonObject.optInt("outlevel");
                EngineLogger.info("wjw02","DeviceLevelInfoManager-parseJson-OutLevel->"+online_profile+"-supportCBR->"+supportCbr);
                if (online_profile != supportOutLevel){
                    supportOutLevel = online_profile;
                    DeviceLevelStorage.saveOutLevel(MediaApplication.getContext(),supportOutLevel);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            int level = jsonObject.optInt("level");
            EngineLogger.info("wjw02","DeviceLevelInfoManager-parseJson-01-level->"+level+"-is_debug_1->"+debugLevel);
            // The debug override resets every flag to its permissive value and forces level 1, so
            // the mapping below marks the level supported. The weakness list can still clear the
            // two weakness flags afterwards.
            if (debugLevel) {
                // 用于测试设备等级相关逻辑
                level = 1;
                deviceLevel = 1;
                levelSupported = true;
                levelHighSupported = true;
                weaknessOneFree = true;
                weaknessTwoFree = true;
            }
            // Level 2 clears levelSupported only, level 3 clears both support flags, and any other
            // value, including 0 for a missing key, sets levelSupported. Outside the debug branch
            // levelHighSupported is never set back to true here, so a reply of 3 followed by one
            // of 1 leaves it false.
            if (level == 2) {
                levelSupported = false;
            } else if (level == 3) {
                levelSupported = false;
                levelHighSupported = false;
            } else {
                levelSupported = true;
            }

            if (level != deviceLevel){
                deviceLevel = level;
                DeviceLevelStorage.saveDeviceLevel(MediaApplication.getContext(),level);
            }

            // Entries "1" and "2" clear weaknessOneFree and weaknessTwoFree. Other entries are
            // ignored, and nothing here sets either flag true again.
            JSONArray jsonArray = jsonObject.optJSONArray("weakness");

            for (int i = 0; i < jsonArray.length(); i++) {
                String key = jsonArray.optString(i);
                if ("1".equals(key)) {
                    weaknessOneFree = false;
                }
                if ("2".equals(key)) {
                    weaknessTwoFree = false;
                }
            }

            // 解码方式配置
            try {
                // The decode type goes straight into preferences as an Integer, and is 0 when the
                // key is missing.
                int col = jsonObject.optInt("type_decode");
                PreferenceUtil.putValue(MediaApplication.getContext(), "KEY_IS_SOFT_DECODE", Integer.valueOf(col));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isWeaknessOneFree() {
        return weaknessOneFree;
    }

    public boolean isLevelSupported() {
        return levelSupported;
    }

    public boolean isLevelHighSupported() {
        return levelHighSupported;
    }

    public boolean isWeaknessTwoFree() {
        return weaknessTwoFree;
    }

    /**
     * When ViewUtil reports the forced top level, this returns 1 whatever deviceLevel holds.
     */
    public int getDeviceLevel() {

        if (ViewUtil.isForceTopLevel(MediaApplication.getContext())) {
            return 1;
        }

        return deviceLevel;
    }

    public boolean isDebugLevel() {
        return debugLevel;
    }

    /**
     * Reads the eight stored values, then lets the "device.level" setting override them. Only the
     * exact string "1" switches on debugLevel and the permissive values, and nothing here turns
     * debugLevel off again. The editor refresh is called directly on the current thread.
     */
    public void loadFromLocal() {
        levelSupported = DeviceLevelStorage.loadLevelSupported(MediaApplication.getContext());
        levelHighSupported =DeviceLevelStorage.loadLevelHighSupported(MediaApplication.getContext());
        weaknessOneFree = DeviceLevelStorage.loadWeaknessOneFree(MediaApplication.getContext());
        weaknessTwoFree = DeviceLevelStorage.loadWeaknessTwoFree(MediaApplication.getContext());
        deviceLevel = DeviceLevelStorage.loadDeviceLevel(MediaApplication.getContext());
        supportProfile = DeviceLevelStorage.loadSupportProfile(MediaApplication.getContext());
        //动态配置是否支持cbr
        supportCbr = DeviceLevelStorage.loadSupportCbr(MediaApplication.getContext());
        //是否开启输出等级
        supportOutLevel = DeviceLevelStorage.loadOutLevel(MediaApplication.getContext());
        String deviceLevelHandled = SceneManager.getInstance().getSettings().getConfig("device.level", "0");
        boolean is_debug_1 = deviceLevelHandled.equals("1");
        EngineLogger.info("wjw02","DeviceLevelInfoManager-loadFromLocal-supportProfile->"+supportProfile+"-supportCBR->"+supportCbr+"-supportOutLevel->"+supportOutLevel+"-device_level->"+is_debug_1);
        if (is_debug_1) {
            debugLevel = true;
            // 用于测试设备等级相关逻辑
            deviceLevel = 1;
            levelSupported = true;
            levelHighSupported = true;
            weaknessOneFree = true;
            weaknessTwoFree = true;
        }
        editor_context.getInstance().refreshDeviceLevel();
    }

    /**
     * If UTF-8 encoding of the CPU name fails, an empty cpu parameter is sent. The model is passed
     * unencoded.
     */
    public void requestFromServer() {
        String cpu = "";
        try {
            cpu = URLEncoder.encode(DeviceInfo.getCpuHardware(MediaApplication.getContext()), "UTF-8");
            Log.d("DeviceLevel", "cpu = " + DeviceInfo.getCpuHardware(MediaApplication.getContext()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BaseHttp.requestDeviceLevel(DeviceInfo.getModel(), cpu, new DeviceLevelCallback(this));
    }
}
