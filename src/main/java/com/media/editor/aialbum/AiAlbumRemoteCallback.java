/*
 * Receives the album service's calls through a binder stub and applies each one to the
 * AiAlbumManager singleton: titles and beans go into its album items, file-ready and scan-finished
 * flags are stored, and the file status is read from CloudConfig. Only the sleep query goes
 * through the connection's own manager. Only the file-ready call also posts an
 * AiModuleFileReadyEvent on the event bus.
 */
package com.media.editor.aialbum;

import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.scan.MediaAIBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.util.CloudConfig;

class AiAlbumRemoteCallback extends com.media.editor.scan.IAiAlbumCallback.Stub {
    final AiAlbumServiceConnection serviceHandler;
    AiAlbumRemoteCallback(AiAlbumServiceConnection handler) {
        this.serviceHandler = handler;
    }
    @Override
    public void notifySelectFragment(boolean show) throws RemoteException {
        if (AiAlbumManager.getInstance().getActivity() != null) {
            Fragment fragment = AiAlbumManager.getInstance().getActivity().getCurrentFragment();
            if (fragment != null)
                if (fragment instanceof Fragment_Select) {
                    Fragment_Select select = (Fragment_Select) fragment;
                    select.notifyAiAlbumVisible(show);
                }
        }
    }

    @Override
    public boolean addAlbumTitle(String title, MediaAIBean bean) throws RemoteException {
        Log.d("xxxxxx", "addAlbumTitle: ");
        // The wrapper's mediaBean is stored, not the wrapper itself.
        return AiAlbumManager.getInstance().addAlbumTitle(title, bean.mediaBean);
    }
    @Override
    public void setAiModuleFileReady(boolean fileReady) throws RemoteException {
        Log.d("xxxxxx", "setAiModuleFileReady: ");
        AiAlbumManager.getInstance().setFileReady(fileReady);
        // The flag is set before the event is posted, so listeners that read isFileReady see the
        // new value.
        EventBusHelper.post(new EventbusEvents.AiModuleFileReadyEvent());
    }

    @Override
    public void setAiModuleScanFinish(boolean finish) throws RemoteException {
        Log.d("xxxxxx", "setAiModuleScanFinish: ");
        AiAlbumManager.getInstance().setScanFinished(finish);
    }

    @Override
    public boolean addAiAlbumBean(String title, MediaAIBean bean) throws RemoteException {
        Log.d("xxxxxx", "addAiAlbumBean: ");
        return AiAlbumManager.getInstance().addAiAlbumBean(title, bean.mediaBean);
    }

    @Override
    public int getAiModuleFileStatus() throws RemoteException {
        Log.d("xxxxxx", "getAiModuleFileStatus: ");
        return CloudConfig.getAiModuleFileStatus();
    }
    @Override
    public boolean checkCurFragmentToSleep() throws RemoteException {
        Log.d("xxxxxx", "checkCurFragmentToSleep: ");
        return serviceHandler.albumManager.isEditingFragmentShown();
    }
}
