/*
 * Resolves the type and method descriptions carried by wrappers into Class and Method objects
 * through four concurrent maps. register indexes a class by name and by ClassId, and its public
 * methods by signature key and by MethodId. getClassType loads unknown class names on demand, but
 * a ClassId resolves only after register. getMethod indexes a class's methods the first time it is
 * asked about that class. All maps use putIfAbsent, so the first entry stored under a key is the
 * one kept.
 */
package xiaofei.library.hermes.util;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.MethodId;
import xiaofei.library.hermes.wrapper.BaseWrapper;
import xiaofei.library.hermes.wrapper.MethodWrapper;

/**
 * Type center manages all custom classes and custom types.
 *
 */
public class TypeCenter {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile TypeCenter sInstance = null;

    /**
     * Keyed by Class.getName, so arrays and nested classes use their binary names.
     */
    private ConcurrentHashMap<String, Class<?>> mRawClasses;

    private ConcurrentHashMap<String, Class<?>> mAnnotatedClasses;

    /**
     * Per class: method key from getMethodKey to the public Method.
     */
    private ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>> mRawMethods;

    /**
     * Per class: MethodId value to the public Method carrying it.
     */
    private ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>> mAnnotatedMethods;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing.
    static {
        fixHelper.fixfunc(new int[]{2510, 2511, 2512, 2513, 2514, 2515, 2516});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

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
        mRawClasses = new ConcurrentHashMap<String, Class<?>>();
        // Seeded because Class.forName cannot load a primitive by name such as "int", so
        // getClassType finds these here instead.
        for (Class<?> primitive : new Class<?>[]{boolean.class, byte.class, char.class, short.class,
                int.class, long.class, float.class, double.class, void.class}) {
            mRawClasses.put(primitive.getName(), primitive);
        }
        mAnnotatedClasses = new ConcurrentHashMap<String, Class<?>>();
        mRawMethods = new ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>>();
        mAnnotatedMethods = new ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>>();
    }

    /**
     * Registers the class under its name (and its ClassId, if any) and its public methods under
     * their signatures (and their MethodId, if any).
     */
    public void register(Class<?> clazz) {
        registerClass(clazz);
        registerMethod(clazz);
    }

    /**
     * A wrapper holds either a class name (isName) or a ClassId. A class name not registered yet is
     * loaded and kept.
     */
    public Class<?> getClassType(BaseWrapper wrapper) throws HermesException {
        String name = wrapper.getName();
        if (wrapper.isName()) {
            Class<?> clazz = mRawClasses.get(name);
            if (clazz == null) {
                try {
                    clazz = Class.forName(name);
                } catch (ClassNotFoundException e) {
                    throw new HermesException("Cannot find class " + name + ".");
                }
                // Under a race the first stored class stays; the loaded one is still returned.
                mRawClasses.putIfAbsent(name, clazz);
            }
            return clazz;
        }
        // Keyed by ClassId value; only filled by register, so an unregistered id fails here.
        Class<?> clazz = mAnnotatedClasses.get(name);
        if (clazz == null) {
            throw new HermesException("Cannot find the class with ClassId " + name + ". Register it first.");
        }
        return clazz;
    }

    public Class<?>[] getClassTypes(BaseWrapper[] wrappers) throws HermesException {
        int length = wrappers == null ? 0 : wrappers.length;
        Class<?>[] classes = new Class<?>[length];
        for (int i = 0; i < length; ++i) {
            classes[i] = getClassType(wrappers[i]);
        }
        return classes;
    }

    /**
     * Lookups declare HermesException, so callers must handle a failed resolution. A wrapper holds
     * either a method name with its parameter types (isName) or a MethodId.
     */
    public Method getMethod(Class<?> clazz, MethodWrapper wrapper) throws HermesException {
        // Lazy indexing; registerMethod uses putIfAbsent, so a repeat from two threads adds
        // nothing new.
        if (!mRawMethods.containsKey(clazz)) {
            registerMethod(clazz);
        }
        String name = wrapper.getName();
        Method method;
        if (wrapper.isName()) {
            // Matching is by exact parameter types: name "post" with types resolving to Object
            // builds "post(java.lang.Object)", and a subtype argument type would not match it.
            method = mRawMethods.get(clazz).get(getMethodKey(name, getClassTypes(wrapper.getParameterTypes())));
        } else {
            // registerMethod fills both maps for a class together, so this per-class map exists.
            method = mAnnotatedMethods.get(clazz).get(name);
        }
        if (method == null) {
            throw new HermesException("Cannot find method " + name + " in class " + clazz.getName() + ".");
        }
        return method;
    }

    private void registerClass(Class<?> clazz) {
        // A second class with the same ClassId is not stored; the first keeps the id.
        mRawClasses.putIfAbsent(clazz.getName(), clazz);
        ClassId classId = clazz.getAnnotation(ClassId.class);
        if (classId != null) {
            mAnnotatedClasses.putIfAbsent(classId.value(), clazz);
        }
    }

    private void registerMethod(Class<?> clazz) {
        mRawMethods.putIfAbsent(clazz, new ConcurrentHashMap<String, Method>());
        mAnnotatedMethods.putIfAbsent(clazz, new ConcurrentHashMap<String, Method>());
        ConcurrentHashMap<String, Method> rawMethods = mRawMethods.get(clazz);
        ConcurrentHashMap<String, Method> annotatedMethods = mAnnotatedMethods.get(clazz);
        // getMethods covers public methods, inherited ones included; overloads differ by key, and
        // when two yield the same key the first returned is kept.
        for (Method method : clazz.getMethods()) {
            rawMethods.putIfAbsent(getMethodKey(method.getName(), method.getParameterTypes()), method);
            MethodId methodId = method.getAnnotation(MethodId.class);
            if (methodId != null) {
                annotatedMethods.putIfAbsent(methodId.value(), method);
            }
        }
    }

    /**
     * "name(type1,type2)", e.g. "post(java.lang.Object)".
     */
    private static String getMethodKey(String name, Class<?>[] parameterTypes) {
        // With no parameters the key is "name()"; primitives use their names, as in
        // "set(int,java.lang.String)", with no spaces.
        StringBuilder key = new StringBuilder(name).append('(');
        for (int i = 0; i < parameterTypes.length; ++i) {
            if (i > 0) {
                key.append(',');
            }
            key.append(parameterTypes[i].getName());
        }
        return key.append(')').toString();
    }
}
