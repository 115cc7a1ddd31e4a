// Stand-in for the consent SDK's info-update success listener: b runs once the update succeeded.
package w5;

public interface b_2 {
    void b();
}
