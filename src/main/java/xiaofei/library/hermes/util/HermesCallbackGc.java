/*
 * Turns the garbage collection of watched local objects into callback notices. register pairs a
 * PhantomReference to each object with its callback, time stamp and id, and before adding it,
 * drains the reference queue of objects the collector has already cleared. The drain runs only
 * inside register, so a collected object's callback is told at the next registration after it is
 * enqueued. One instance is shared through getInstance.
 */
package xiaofei.library.hermes.util;

import a.does.not.Exists0;

import android.os.Build;
import android.os.RemoteException;

import com.ali.fixHelper;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import xiaofei.library.hermes.internal.IHermesServiceCallback;

public class HermesCallbackGc {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile HermesCallbackGc sInstance = null;

    private ReferenceQueue<Object> mReferenceQueue;

    /**
     * As map keys, the phantom references stay strongly reachable; otherwise a reference could be
     * collected itself and never enqueued.
     */
    private ConcurrentHashMap<PhantomReference<Object>, Triple<IHermesServiceCallback, Long, Integer>> mTimeStamps;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing.
    static {
        fixHelper.fixfunc(new int[]{7861, 7862, 7863});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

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
        mReferenceQueue = new ReferenceQueue<Object>();
        mTimeStamps = new ConcurrentHashMap<PhantomReference<Object>, Triple<IHermesServiceCallback, Long, Integer>>();
    }

    /**
     * Watches object: once it is collected, the callback is told its time stamp and id.
     */
    public void register(IHermesServiceCallback callback, Object object, long timeStamp, int id) {
        gc();
        mTimeStamps.put(new PhantomReference<Object>(object, mReferenceQueue),
                new Triple<IHermesServiceCallback, Long, Integer>(callback, timeStamp, id));
    }

    /**
     * Takes every collected object off the queue and tells its callback.
     */
    private void gc() {
        // The lock keeps one drain at a time; each entry is removed once, so a callback is told
        // once per object.
        synchronized (mReferenceQueue) {
            Object reference;
            while ((reference = mReferenceQueue.poll()) != null) {
                Triple<IHermesServiceCallback, Long, Integer> triple = mTimeStamps.remove(reference);
                if (triple != null) {
                    try {
                        // Each notice carries one time stamp and one id, wrapped as single-element
                        // lists.
                        triple.first.gc(Collections.singletonList(triple.second), Collections.singletonList(triple.third));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
