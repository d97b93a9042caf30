// Stand-in for Hermes (xiaofei.library.hermes.internal.IHermesServiceCallback): told which remote objects were
// collected (their time stamps and ids).
package xiaofei.library.hermes.internal;

import android.os.RemoteException;

import java.util.List;

public interface IHermesServiceCallback {
    void gc(List<Long> timeStamps, List<Integer> indexes) throws RemoteException;
}
