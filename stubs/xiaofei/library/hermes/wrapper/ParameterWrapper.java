// Stand-in for Hermes (xiaofei.library.hermes.wrapper.ParameterWrapper): one parameter of a call, by its class.
package xiaofei.library.hermes.wrapper;

public class ParameterWrapper extends BaseWrapper {
    private final Class<?> mClass;

    public ParameterWrapper(Class<?> clazz) {
        mClass = clazz;
        setName(clazz);
    }

    public Class<?> getClassType() {
        return mClass;
    }
}
