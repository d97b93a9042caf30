// Stand-in for Hermes (xiaofei.library.hermes.wrapper.ParameterWrapper): one argument of a call, its class and value.
package xiaofei.library.hermes.wrapper;

public class ParameterWrapper extends BaseWrapper {
    private final Class<?> mClass;
    private final Object mData;

    public ParameterWrapper(Class<?> clazz, Object data) {
        mClass = clazz;
        mData = data;
        setName(clazz);
    }

    public Class<?> getClassType() {
        return mClass;
    }

    public Object getData() {
        return mData;
    }
}
