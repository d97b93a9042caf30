// Stand-in for Hermes (xiaofei.library.hermes.wrapper.MethodWrapper): the method a call runs, by MethodId or by name
// with its parameter types (a constructor is named "<init>").
package xiaofei.library.hermes.wrapper;

import java.lang.reflect.Method;

import xiaofei.library.hermes.annotation.MethodId;

public class MethodWrapper extends BaseWrapper {
    private final ParameterWrapper[] mParameterTypes;

    public MethodWrapper(Method method) {
        MethodId methodId = method.getAnnotation(MethodId.class);
        if (methodId != null) {
            setName(false, methodId.value());
        } else {
            setName(true, method.getName());
        }
        mParameterTypes = wrap(method.getParameterTypes());
    }

    /** A constructor taking these parameter types. */
    public MethodWrapper(Class<?>[] parameterTypes) {
        setName(true, "<init>");
        mParameterTypes = wrap(parameterTypes);
    }

    private static ParameterWrapper[] wrap(Class<?>[] types) {
        ParameterWrapper[] wrappers = new ParameterWrapper[types.length];
        for (int i = 0; i < types.length; ++i) {
            wrappers[i] = new ParameterWrapper(types[i]);
        }
        return wrappers;
    }

    public ParameterWrapper[] getParameterTypes() {
        return mParameterTypes;
    }
}
