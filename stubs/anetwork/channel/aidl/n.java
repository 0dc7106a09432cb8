// Stand-in for Alibaba ANet's remote response-code callback (obfuscated name n).
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface n {
    void a(int code, l response) throws RemoteException;
}
