// Stand-in for Hermes (xiaofei.library.hermes.wrapper.ObjectWrapper): the object (by its class) a call goes to. The
// app only hands it on; nothing here makes one.
package xiaofei.library.hermes.wrapper;

public class ObjectWrapper extends BaseWrapper {
}
