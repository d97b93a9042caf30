// Stand-in for Hermes (xiaofei.library.hermes.sender.Sender): base of the senders that wrap a call (method and
// arguments) for the object a HermesService holds. The app runs in one process, so nothing is sent or kept.
package xiaofei.library.hermes.sender;

import java.lang.reflect.Method;

import xiaofei.library.hermes.HermesService;
import xiaofei.library.hermes.util.HermesException;
import xiaofei.library.hermes.wrapper.MethodWrapper;
import xiaofei.library.hermes.wrapper.ObjectWrapper;
import xiaofei.library.hermes.wrapper.ParameterWrapper;

public abstract class Sender {

    public Sender(Class<? extends HermesService> service, ObjectWrapper object) {
    }

    protected abstract MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers) throws HermesException;

    protected void setParameterWrappers(ParameterWrapper[] parameterWrappers) {
    }
}
