package xiaofei.library.hermes.sender;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.lang.reflect.Method;

import xiaofei.library.hermes.HermesService;
import xiaofei.library.hermes.wrapper.MethodWrapper;
import xiaofei.library.hermes.wrapper.ObjectWrapper;
import xiaofei.library.hermes.wrapper.ParameterWrapper;

/**
 * Sender that asks for a new instance: its method wrapper names the constructor by the types of
 * the arguments sent. The constructor only forwards its arguments to Sender.
 */
public class InstanceCreatingSender extends Sender {
    /**
     * Set by getMethodWrapper from the argument wrappers.
     */
    private Class<?>[] mConstructorParameterTypes;

    // Left from the packer; fixHelper is a plain stand-in that binds nothing.
    static {
        fixHelper.fixfunc(new int[]{2568, 2569});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public InstanceCreatingSender(Class<? extends HermesService> clazz, ObjectWrapper caller) {
        super(clazz, caller);
    }

    @Override
    protected MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers) {
        int length = parameterWrappers == null ? 0 : parameterWrappers.length;
        mConstructorParameterTypes = new Class<?>[length];
        for (int i = 0; i < length; ++i) {
            mConstructorParameterTypes[i] = parameterWrappers[i].getClassType();
        }
        return new MethodWrapper(mConstructorParameterTypes);
    }
}
