// Stand-in for Hermes (xiaofei.library.hermes.util.Triple): three values kept together.
package xiaofei.library.hermes.util;

public class Triple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triple(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
