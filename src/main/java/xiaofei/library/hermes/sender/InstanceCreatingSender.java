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
 * Sender whose method wrapper is produced by native code; the constructor only forwards its
 * arguments to Sender.
 */
public class InstanceCreatingSender extends Sender {
    /**
     * No Java code in this class assigns this field.
     */
    private Class<?>[] mConstructorParameterTypes;

    // Binds the native members of this class through the hotfix helper.
    static {
        fixHelper.fixfunc(new int[]{2568, 2569});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public InstanceCreatingSender(Class<? extends HermesService> clazz, ObjectWrapper caller) {
        super(clazz, caller);
    }

    /**
     * Native; if the static block fails to bind it, every call throws UnsatisfiedLinkError.
     */
    @Override
    protected native MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers);
}
