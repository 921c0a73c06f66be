package com.media.editor.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the AI album service calls back on the app (the AIDL interface, written as plain Java: it
 * serves callers in this process only).
 */
public interface IAiAlbumCallback extends IInterface {

    void notifySelectFragment(boolean show) throws RemoteException;

    boolean addAlbumTitle(String title, MediaAIBean bean) throws RemoteException;

    void setAiModuleFileReady(boolean fileReady) throws RemoteException;

    void setAiModuleScanFinish(boolean finish) throws RemoteException;

    boolean addAiAlbumBean(String title, MediaAIBean bean) throws RemoteException;

    int getAiModuleFileStatus() throws RemoteException;

    boolean checkCurFragmentToSleep() throws RemoteException;

    /** The app's side of the callback, a Binder the service receives. */
    abstract class Stub extends Binder implements IAiAlbumCallback {
        static final String DESCRIPTOR = "com.media.editor.scan.IAiAlbumCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
