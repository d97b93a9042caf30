// Stand-in for Hermes (xiaofei.library.hermes.HermesService): the service another process would bind to reach this
// one. The app runs in one process, so it serves nothing.
package xiaofei.library.hermes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HermesService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
