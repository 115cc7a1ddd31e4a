// Stand-in for the data transport's critical section: b runs under the synchronization guard.
package k3;

public interface b_2 {
    Object b();
}
