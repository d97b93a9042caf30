package xiaofei.library.hermes.sender;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.lang.reflect.Method;

import xiaofei.library.hermes.HermesService;
import xiaofei.library.hermes.util.HermesException;
import xiaofei.library.hermes.wrapper.MethodWrapper;
import xiaofei.library.hermes.wrapper.ObjectWrapper;
import xiaofei.library.hermes.wrapper.ParameterWrapper;

public class InstanceGettingSender extends Sender {

    // Binds the native members of this class through the hotfix helper.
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
     * failure to resolve the method.
     */
    @Override
    protected native MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers) throws HermesException;

    /**
     * Overrides how parameter wrappers are set, so Sender's own version of this step does not run
     * for this sender.
     */
    @Override
    protected native void setParameterWrappers(ParameterWrapper[] parameterWrappers);
}
