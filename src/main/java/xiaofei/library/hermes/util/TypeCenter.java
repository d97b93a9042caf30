package xiaofei.library.hermes.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import xiaofei.library.hermes.wrapper.BaseWrapper;
import xiaofei.library.hermes.wrapper.MethodWrapper;

/**
 * Type center manages all custom classes and custom types.
 *
 */
public class TypeCenter {

    private static volatile TypeCenter sInstance = null;

    private ConcurrentHashMap<String, Class<?>> mRawClasses;

    private ConcurrentHashMap<String, Class<?>> mAnnotatedClasses;

    /**
     * Concurrent maps let registration and lookups run on different threads without locking this
     * object.
     */
    private ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>> mRawMethods;

    private ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>> mAnnotatedMethods;

    // Binds the native members of this class through the hotfix helper.
    static {
        fixHelper.fixfunc(new int[]{2510, 2511, 2512, 2513, 2514, 2515, 2516});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Double-checked locking; volatile on sInstance keeps other threads from seeing a partly built
     * TypeCenter.
     */
    public static TypeCenter getInstance() {
        if (sInstance == null) {
            synchronized (TypeCenter.class) {
                if (sInstance == null) {
                    sInstance = new TypeCenter();
                }
            }
        }
        return sInstance;
    }

    private TypeCenter() {
    }

    /**
     * No Java code here calls the private registerClass or registerMethod.
     */
    public native void register(Class<?> clazz);

    public native Class<?> getClassType(BaseWrapper wrapper) throws HermesException;

    public native Class<?>[] getClassTypes(BaseWrapper[] wrappers) throws HermesException;

    /**
     * Lookups declare HermesException, so callers must handle a failed resolution.
     */
    public native Method getMethod(Class<?> clazz, MethodWrapper wrapper) throws HermesException;

    private native void registerClass(Class<?> clazz);

    private native void registerMethod(Class<?> clazz);
}
