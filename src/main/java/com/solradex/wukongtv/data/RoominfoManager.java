/*
 * Keeps the user's Roominfo record in the same way HostinfoManager keeps the host. It is a lazily
 * created singleton that loads the table from the user database and caches the first row.
 * updateData replaces that row and saves in the background through LibTaskController.
 */
package com.solradex.wukongtv.data;

import com.solradex.framework.data.GPData;
import com.solradex.framework.data.GPDataManager;
import com.solradex.manager.LibTaskController;

import java.util.List;

public class RoominfoManager extends GPDataManager {

    private static RoominfoManager mSelf = null;

    private Roominfo roomInfo;

    private RoominfoManager() {
        super(Roominfo.class);

        // 加载数据库
        openDbWithConfig(UserDataConfig.getDbConfig());
        super.loadDatas();

        List<GPData> rows = this.getDatas();

        // If there are no stored rows, roomInfo stays null, and UserDataManager passes that null
        // on to UserData.
        if (rows.size() > 0) {
            roomInfo = (Roominfo) rows.get(0);
        }
    }

    public static RoominfoManager getInstance() {
        if (mSelf == null) {
            mSelf = new RoominfoManager();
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

    public Roominfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public void updateData(GPData userData) {
        // Removing the previous record first leaves only the new room alongside the cached field.
        if(this.roomInfo!=null){
            removeData(this.roomInfo);
        }
        super.updateData(userData);

        this.roomInfo = (Roominfo) userData;

        // The save runs through LibTaskController, so the change may not be stored yet when
        // updateData returns.
        LibTaskController.run(new Runnable() {
            @Override
            public void run() {
                saveDatas();
            }
        });

    }
}
