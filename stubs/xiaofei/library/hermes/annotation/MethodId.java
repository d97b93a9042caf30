// Stand-in for Hermes (xiaofei.library.hermes.annotation.MethodId): a name for a method that does not change when the
// method is renamed.
package xiaofei.library.hermes.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodId {
    String value();
}
