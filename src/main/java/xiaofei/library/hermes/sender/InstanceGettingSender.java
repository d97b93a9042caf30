package xiaofei.library.hermes.sender;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import xiaofei.library.hermes.HermesService;
import xiaofei.library.hermes.util.HermesException;
import xiaofei.library.hermes.wrapper.MethodWrapper;
import xiaofei.library.hermes.wrapper.ObjectWrapper;
import xiaofei.library.hermes.wrapper.ParameterWrapper;

public class InstanceGettingSender extends Sender {

    // Left from the packer; fixHelper is a plain stand-in that binds nothing.
    static {
        fixHelper.fixfunc(new int[]{3014, 3015, 3016});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public InstanceGettingSender(Class<? extends HermesService> clazz, ObjectWrapper caller) {
        super(clazz, caller);
    }

    /**
     * Unlike the sibling senders, this one declares HermesException, so callers must handle a
     * failure to resolve the method: the instance comes from a static getter, so a method that is
     * not static is refused.
     */
    @Override
    protected MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers) throws HermesException {
        if (!Modifier.isStatic(method.getModifiers())) {
            throw new HermesException("Method " + method.getName() + " of " + method.getDeclaringClass().getName()
                    + " is not static, so it cannot get an instance.");
        }
        return new MethodWrapper(method);
    }

    /**
     * Overrides how parameter wrappers are set: a getter may take no arguments, so a missing
     * array is sent as an empty one.
     */
    @Override
    protected void setParameterWrappers(ParameterWrapper[] parameterWrappers) {
        super.setParameterWrappers(parameterWrappers == null ? new ParameterWrapper[0] : parameterWrappers);
    }
}
