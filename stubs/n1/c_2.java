// Stand-in for a library parameters class, one role per kind: kind 12 is the billing client's
// pending-purchases parameters, kind 24 the consent information request parameters.
package n1;

public class c_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
