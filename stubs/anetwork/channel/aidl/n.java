// Stand-in for Alibaba ANet's remote response-code callback (the library's class n).
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface n {
    void a(int code, l response) throws RemoteException;
}
