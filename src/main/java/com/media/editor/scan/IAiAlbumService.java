package com.media.editor.scan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The AI album service's interface (the AIDL interface, written as plain Java: it serves a
 * service in this process only). The app registers its callback, tells the model file status
 * and sends its media in numbered chunks, ended by chunk -1.
 */
public interface IAiAlbumService extends IInterface {

    void registerCallback(IAiAlbumCallback callback) throws RemoteException;

    void setAiModuleFileStatus(int status) throws RemoteException;

    void sendMediaBeans(int index, List<MediaAIBean> beans) throws RemoteException;

    /** The service's side, a Binder returned from its onBind. */
    abstract class Stub extends Binder implements IAiAlbumService {
        static final String DESCRIPTOR = "com.media.editor.scan.IAiAlbumService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process, else null. */
        public static IAiAlbumService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAiAlbumService ? (IAiAlbumService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
