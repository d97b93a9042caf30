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
 * Same shape as ObjectSender: only getMethodWrapper is replaced, and it is bound natively.
 */
public class UtilityGettingSender extends Sender {

    // Binds the native members of this class through the hotfix helper.
    static {
        fixHelper.fixfunc(new int[]{2275, 2276});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public UtilityGettingSender(Class<? extends HermesService> clazz, ObjectWrapper caller) {
        super(clazz, caller);
    }

    /**
     * Native; an unbound method throws UnsatisfiedLinkError when called.
     */
    @Override
    protected native MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers);
}
