// Stand-in for Hermes (xiaofei.library.hermes.wrapper.ObjectWrapper): the object (by its class) a call goes to.
package xiaofei.library.hermes.wrapper;

public class ObjectWrapper extends BaseWrapper {
    public ObjectWrapper(Class<?> clazz) {
        setName(clazz);
    }
}
