// Stand-in for a library class that R8 merged with others; kind 2 holds a purchase's obfuscated
// account id in l.
package f7;

public class t_2 {
    public final Object l;
    public final int kind;

    public t_2(Object l, int kind) {
        this.l = l;
        this.kind = kind;
    }
}
