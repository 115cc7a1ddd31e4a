// Stand-in for the lifecycle library's Observer: m is told each new value.
package androidx.lifecycle;

public interface z_2 {
    void m(Object value);
}
