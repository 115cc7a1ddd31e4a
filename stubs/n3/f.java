// Stand-in for a library class that R8 merged with others, one role per kind: kind 1 is the ads
// SDK's ad request builder.
package n3;

public class f {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }
}
