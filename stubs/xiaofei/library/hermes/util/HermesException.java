// Stand-in for Hermes (xiaofei.library.hermes.util.HermesException): a class or method could not be resolved.
package xiaofei.library.hermes.util;

public class HermesException extends Exception {
    public HermesException(String message) {
        super(message);
    }
}
