package xiaofei.library.hermes.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

import xiaofei.library.hermes.internal.IHermesServiceCallback;

public class HermesCallbackGc {

    private static volatile HermesCallbackGc sInstance = null;

    private ReferenceQueue<Object> mReferenceQueue;

    /**
     * The map keeps each phantom reference reachable; without that, the reference could be
     * collected and never enqueued. The triple keeps the callback, timestamp and id after the
     * referent is gone.
     */
    private ConcurrentHashMap<PhantomReference<Object>, Triple<IHermesServiceCallback, Long, Integer>> mTimeStamps;

    // Binds the native members of this class through the hotfix helper.
    static {
        fixHelper.fixfunc(new int[]{7861, 7862, 7863});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Double-checked locking; volatile on sInstance keeps the unlocked null test from seeing a
     * partly built instance.
     */
    public static HermesCallbackGc getInstance() {
        if (sInstance == null) {
            synchronized (HermesCallbackGc.class) {
                if (sInstance == null) {
                    sInstance = new HermesCallbackGc();
                }
            }
        }
        return sInstance;
    }

    private HermesCallbackGc() {
    }

    public native void register(IHermesServiceCallback callback, Object object, long timeStamp, int id);

    private native void gc();
}
