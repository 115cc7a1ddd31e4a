// Stand-in for the consent SDK's form error: a code (1 internal error, 2 no network, 3 invalid
// operation) and a message.
package w5;

public final class e_2 {
    public final int a;
    public final String b;

    public e_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
