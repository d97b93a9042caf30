// Stand-in for HermesEventBus (xiaofei.library.hermeseventbus.HermesEventBus), an EventBus across processes. The app
// runs in one process, so every call is handed on to org.greenrobot.eventbus.EventBus.getDefault().
package xiaofei.library.hermeseventbus;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class HermesEventBus {
    private static final HermesEventBus sInstance = new HermesEventBus();

    public static HermesEventBus getDefault() {
        return sInstance;
    }

    private HermesEventBus() {
    }

    /** Nothing to connect: there is no other process. */
    public void init(Context context) {
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
