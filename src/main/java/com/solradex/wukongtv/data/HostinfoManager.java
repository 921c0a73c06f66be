/*
 * Lazily creates one shared manager that opens the user database, loads the stored Hostinfo rows
 * and treats the first row as the current host. During loading it copies cover data out of the
 * host's photo JSON and passes the parsed status to UserHelper. updateData swaps the cached host
 * for a new one and queues a save through LibTaskController.
 */
package com.solradex.wukongtv.data;

import com.solradex.framework.data.GPData;
import com.solradex.framework.data.GPDataManager;
import com.solradex.manager.LibTaskController;
import com.solradex.wukongtv.user.UserHelper;

import java.util.List;

import org.json.JSONObject;

public class HostinfoManager extends GPDataManager {

    private static HostinfoManager mSelf = null;

    private Hostinfo hostInfo;

    private HostinfoManager() {
        super(Hostinfo.class);

        // 加载数据库
        openDbWithConfig(UserDataConfig.getDbConfig());
        // The database must be opened first, because loadDatas reads rows from it.
        super.loadDatas();

        List<GPData> rows = this.getDatas();

        // With an empty table, hostInfo stays null and getHostInfo returns null.
        if (rows.size() > 0) {
            hostInfo = (Hostinfo) rows.get(0);

            String hostPhoto = hostInfo.getPhoto();
            // One catch covers JSON parsing and parseInt together. If photo is not valid JSON, the
            // status update is skipped. If status is not numeric, the cover fields are already set
            // but UserHelper is not updated.
            try {
                JSONObject object = new JSONObject(hostPhoto);

                if(object.has("cover")) {
                    hostInfo.setCover(object.getString("cover"));
                }

                if (object.has("cover_size")) {
                    hostInfo.setCover_size(object.getString("cover_size"));
                }

                // 更新认证状态
                UserHelper.updateAuthenticateState(Integer.parseInt(hostInfo.getStatus()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static HostinfoManager getInstance() {
        if (mSelf == null) {
            mSelf = new HostinfoManager();
        }

        return mSelf;
    }

    @Override
    public GPData decryptor(GPData data) {
        return data;
    }

    @Override
    public GPData encryptor(GPData data) {
        return data;
    }

    public Hostinfo getHostInfo() {
        return hostInfo;
    }

    @Override
    public void updateData(GPData userData) {

        // Removes the old cached record before handing the new one to the base class, so the old
        // host is not left next to the new one.
        if(this.hostInfo!=null){
            removeData(this.hostInfo);
        }
        super.updateData(userData);

        // Updates the cached field only after the base class has the new record, so getHostInfo
        // matches what will be saved.
        this.hostInfo = (Hostinfo) userData;

        // saveDatas runs through LibTaskController, and updateData returns without waiting for the
        // save.
        LibTaskController.run(new Runnable() {
            @Override
            public void run() {
                saveDatas();
            }
        });
    }
}
