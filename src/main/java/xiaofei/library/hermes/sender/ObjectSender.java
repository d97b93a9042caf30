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
 * Sender to handle methods that invoke on normal objects.
 *
 */
public class ObjectSender extends Sender {

    // Binds the native members of this class through the hotfix helper.
    static {
        fixHelper.fixfunc(new int[]{4566, 4567});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Adds no state of its own; the service class and caller go to Sender unchanged.
     */
    public ObjectSender(Class<? extends HermesService> clazz, ObjectWrapper caller) {
        super(clazz, caller);
    }

    /**
     * Native; if the static block fails to bind it, every call throws UnsatisfiedLinkError.
     */
    @Override
    protected native MethodWrapper getMethodWrapper(Method method, ParameterWrapper[] parameterWrappers);
}
