/*
 * Owns the logged-in user's UserData as a synchronized, lazily created singleton. Creating it
 * opens the user database, caches the first stored row, turns its share JSON strings into
 * ShareInfo objects and attaches the host and room records. Getting those records also creates
 * HostinfoManager and RoominfoManager if they do not exist yet. exitLogin clears all three
 * managers. updateData replaces every stored user with the new one. Both queue saveDatas through
 * LibTaskController.
 */
package com.solradex.wukongtv.data;

import android.text.TextUtils;

import com.solradex.framework.data.GPData;
import com.solradex.framework.data.GPDataManager;
import com.solradex.manager.LibTaskController;

import java.util.List;

import org.json.JSONObject;

public class UserDataManager extends GPDataManager {
    // 单实例
    private static UserDataManager instance = null;
    public static String Q;
    public static String T;
    // 使用全局变量, 仅仅数据更新
    private UserData mUserData;

    private UserDataManager() {
        super(UserData.class);

        // 加载数据库
        openDbWithConfig(UserDataConfig.getDbConfig());
        super.loadDatas();

        List<GPData> rows = this.getDatas();

        if (rows.size() > 0) {
            mUserData = (UserData) rows.get(0);

            String share = mUserData.getShare();
            String livingShare = mUserData.getLivintShare();
            // Must run after mUserData is assigned, because setShareInfo writes its parsed objects
            // into mUserData.
            setShareInfo(share, false);
            setShareInfo(livingShare, true);
        }

        Hostinfo hostInfo = HostinfoManager.getInstance().getHostInfo();
        Roominfo roomInfo = RoominfoManager.getInstance().getRoomInfo();
        // When no user row was loaded, the host and room records are fetched but not attached to
        // anything.
        if (mUserData != null) {
            mUserData.setHostinfo(hostInfo);
            mUserData.setRoominfo(roomInfo);
        }
    }

    public static synchronized UserDataManager getInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }

        return instance;
    }

    @Override
    public GPData decryptor(GPData data) {

        return data;
    }

    @Override
    public GPData encryptor(GPData data) {
        return data;
    }

    public UserData getCurrentUser() {
        // Returns null when the list is empty; otherwise it returns the last entry of the list,
        // while getUserData returns the cached field.
        if (this.getDataCount() <= 0) {
            return null;
        } else {
            return (UserData) this.getData(this.getDataCount() - 1);
        }
    }

    public UserData getUserData() {
        return mUserData;
    }

    public void exitLogin() {
        this.removeAllData(false);
        HostinfoManager.getInstance().removeAllData(false);
        RoominfoManager.getInstance().removeAllData(false);
        // Clears the cache at once, so getUserData returns null even before the background save
        // finishes.
        mUserData = null;
        LibTaskController.run(new Runnable() {
            @Override
            public void run() {
                saveDatas();
            }
        });
    }

    public void exitLogin(final exitCallback callback) {
        this.removeAllData(false);
        HostinfoManager.getInstance().removeAllData(false);
        RoominfoManager.getInstance().removeAllData(false);
        mUserData = null;
        LibTaskController.run(new Runnable() {
            @Override
            public void run() {
                saveDatas();
                // The callback runs on LibTaskController's path after saveDatas returns; a null
                // callback is skipped.
                if (callback != null) {
                    callback.callback();
                }
            }
        });
    }


    @Override
    public void updateData(GPData userData) {
        // Clearing every row first ensures the new user is the only UserData kept.
        removeAllData(false);
        super.updateData(userData);
        mUserData = (UserData) userData;

        LibTaskController.run(new Runnable() {
            @Override
            public void run() {
                saveDatas();
            }
        });
    }

    private void setShareInfo(String shareString, boolean isLiving) {

        // A null or empty string leaves the ShareInfo unset. Malformed JSON is dropped silently by
        // the empty catch. Missing keys leave those ShareInfo fields unset, so {"title":"a"}
        // yields a ShareInfo with only the title set.
        if (!TextUtils.isEmpty(shareString)) {
            try {
                JSONObject shareInfo = new JSONObject(shareString);
                ShareInfo share = new ShareInfo();

                if (shareInfo.has("title")) {
                    share.setTitle(shareInfo.getString("title"));
                }
                if (shareInfo.has("desc")) {
                    share.setDesc(shareInfo.getString("desc"));
                }
                if (shareInfo.has("url")) {
                    share.setUrl(shareInfo.getString("url"));
                }
                // isLiving chooses the target: true fills livingShareInfo and false fills
                // shareInfo through the setShare(ShareInfo) overload.
                if (isLiving) {
                    mUserData.setLivingShareInfo(share);
                } else {
                    mUserData.setShare(share);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Implemented by callers that need to know when the post-logout save has finished.
     */
    public interface exitCallback {
        public void callback();
    }
}
